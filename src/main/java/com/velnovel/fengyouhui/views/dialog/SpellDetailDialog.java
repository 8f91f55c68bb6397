/*
 * Wraps a plain Dialog that shows one group-buy team: a status label, member avatars, the number
 * of people still missing, a countdown to the team's end time, and an invite button that shares
 * the team's page. The constructor inflates the layout, creates the Dialog and binds the views;
 * setData stores the CollageInfosBean and rebuilds everything. Set the local and server reference
 * times before setData, because the remaining time is computed from them at that moment. The
 * countdown is cancelled on every dismiss path and before each restart.
 */
package com.velnovel.fengyouhui.views.dialog;

import com.velnovel.fengyouhui.R;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.movement.ShareInfoList;
import com.velnovel.fengyouhui.bean.mallbean.OrderDetailsBean;
import com.velnovel.fengyouhui.bean.mallbean.SpellGroupUserBean;
import com.velnovel.fengyouhui.api2.ShareHelper;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.views.CircleImageView;

import java.util.List;

public class SpellDetailDialog implements View.OnClickListener {

    protected View contentView;
    private Dialog dialog;
    private Context context;
    private OrderDetailsBean.CollageInfosBean mData;
    private ImageView mIvClose;
    private TextView mTvStatus;
    private TextView mTvTime;
    private TextView mTvPeople;
    private LinearLayout mLlSpellUser;
    private TextView mTvInviteFriend;
    /**
     * Indexed by team_order_status, so the status must be 0, 1 or 2; 0 is the open state that
     * shows the timer and the invite button.
     */
    private String[] spellStatus = {"拼团中", "拼团成功", "拼团未成功"};
    private CountDownTimer mCountDownTimer;
    /**
     * Recorded together with the server time below and passed to DateUtils.correctedTime to get
     * the "now" the countdown measures from.
     */
    private long mLatestLocalTime;   //最后更新时的本地时间
    private long mCollageSysTime;  //最后更新时的服务器时间
    private ShareHelper mShareEngine;

    public SpellDetailDialog(Context context) {
        this.context = context;
        this.contentView = LayoutInflater.from(context).inflate(R.layout.dialog_spell_detail, null);
        // The cast requires the context to be an Activity.
        mShareEngine = new ShareHelper((Activity) context);
        initWindow();
        initView();
    }

    /**
     * Appends the item_spell_user_empty view, with no extra margin, as the final slot once the row
     * holds five avatars.
     */
    private void addEllipsisView() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_spell_user_empty, mLlSpellUser, false);
        mLlSpellUser.addView(view);
    }

    /**
     * A null member loads the default portrait resource instead of a URL; this is how empty seats
     * are drawn. Each avatar gets a 7 dp left margin and a 39 dp square size.
     */
    private void addSpellUser(SpellGroupUserBean teamChildListBean) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_spell_user, mLlSpellUser, false);
        mLlSpellUser.addView(view);

        CircleImageView cvWillHeader = view.findViewById(R.id.civ_avatar);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DensityUtils3.dpToPx(7), 0, 0, 0);
        view.setLayoutParams(layoutParams);

        //同时改变头像dialog
        ViewGroup.LayoutParams params = cvWillHeader.getLayoutParams();
        params.width = DensityUtils3.dpToPx(39);
        params.height = DensityUtils3.dpToPx(39);
        cvWillHeader.setLayoutParams(params);
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                .load(teamChildListBean != null ? teamChildListBean.getPortrait() : Integer.valueOf(R.drawable.icon_default_portrait))
                .dontAnimate())
                .placeholder(R.drawable.head_placeholder))
                .error(R.drawable.head_placeholder))
                .into(cvWillHeader);
    }

    /**
     * Fills the row in order: the leader with an orange border and label, then members, then empty
     * seats for open teams. At most five avatars appear; where a sixth would go, the ellipsis view
     * is added instead.
     */
    private void handleSpellUser(OrderDetailsBean.CollageInfosBean data) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_spell_user, mLlSpellUser, false);
        CircleImageView mIvHeader = view.findViewById(R.id.civ_avatar);
        TextView mTvLabel = view.findViewById(R.id.tv_spell_user_tip);

        //同时改变头像dialog
        ViewGroup.LayoutParams params = mIvHeader.getLayoutParams();
        params.width = DensityUtils3.dpToPx(39);
        params.height = DensityUtils3.dpToPx(39);
        mIvHeader.setLayoutParams(params);
        mIvHeader.setBorderColor(Color.parseColor("#FF6232"));
        mIvHeader.setBorderWidth(DensityUtils3.dpToPx(1));

        mTvLabel.setVisibility(View.VISIBLE);
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(data.getTeamer_portrait())
                .dontAnimate())
                .placeholder(R.drawable.head_placeholder))
                .error(R.drawable.head_placeholder))
                .into(mIvHeader);
        // The leader goes in first so the child-count checks below include it.
        mLlSpellUser.addView(view);

        List<SpellGroupUserBean> teamChildListBeen = data.getTeam_child_list();
        if (teamChildListBeen != null) {
            for (int i = 0; i < teamChildListBeen.size(); i++) {
                // Example: a leader plus 6 members gives leader, 4 members and an ellipsis, then
                // the loop stops with six children.
                if (mLlSpellUser.getChildCount() == 5) {
                    addEllipsisView();
                    break;
                }
                SpellGroupUserBean teamChildListBean = teamChildListBeen.get(i);
                addSpellUser(teamChildListBean);
            }
        }

        // Empty seats are drawn only for open teams (status 0), one per missing person.
        if (data.getTeam_order_status() == 0) {
            for (int i = 0; i < data.getCollageNoEnoughNum(); i++) {
                if (mLlSpellUser.getChildCount() >= 5) {
                    // Checking for exactly 5 avoids a second ellipsis when the member loop already
                    // left six children. Example: a leader, 1 member and 5 missing gives three
                    // empty seats, then an ellipsis.
                    if (mLlSpellUser.getChildCount() == 5) {
                        addEllipsisView();
                    }
                    return;
                }
                addSpellUser(null);
            }
        }
    }

    /**
     * Ticks every 100 ms so the tenths digit moves. Whole days count in the hour, so 90,000,000 ms
     * (25 h) shows 25 : 00 : 00 . 0. 12,345 ms shows tenths 3.
     */
    private void initCountTimer(long leftTime) {
        mCountDownTimer = new CountDownTimer(leftTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                long second = millisUntilFinished / 1000;
                long hour = second / 3600;
                long minute = (second / 60) % 60;
                second = second % 60;
                long mSec = millisUntilFinished % 1000 / 100;
                String comHour = (hour < 10) ? "0" + hour : "" + hour;
                String comMin = (minute < 10) ? "0" + minute : "" + minute;
                String comSecond = (second < 10) ? "0" + second : "" + second;
                mTvTime.setText("距结束 " + comHour + " : " + comMin + " : " + comSecond + " . " + mSec);
            }

            @Override
            public void onFinish() {
                mTvTime.setText("距结束 00 : 00 : 00 . 0");
            }
        };
    }

    /**
     * Does nothing while mData is null.
     */
    private void initData() {
        if (mData != null) {
            int teamOrderStatus = mData.getTeam_order_status();
            mTvInviteFriend.setVisibility(teamOrderStatus == 0 ? View.VISIBLE : View.GONE);
            mTvTime.setVisibility(teamOrderStatus == 0 ? View.VISIBLE : View.GONE);
            // The people text is hidden only for status 1; it is grey for open teams and
            // orange-red otherwise.
            mTvPeople.setVisibility(teamOrderStatus == 1 ? View.GONE : View.VISIBLE);
            mTvPeople.setTextColor(Color.parseColor(teamOrderStatus == 0 ? "#606060" : "#FF6232"));
            mTvStatus.setText(spellStatus[teamOrderStatus]);
            // Clears the old avatars so repeated setData calls do not stack rows.
            mLlSpellUser.removeAllViews();
            handleSpellUser(mData);

            if (teamOrderStatus == 0) {
                SpanUtils spanUtils = new SpanUtils();
                spanUtils.append("还差").append("" + mData.getCollageNoEnoughNum()).setForegroundColor(Color.parseColor("#FF3A16")).append("人");
                mTvPeople.setText(spanUtils.create());

                long startTimeLong = DateUtils.parseDateTime(mData.getTeamEndTime());
                // Remaining milliseconds are the parsed end time minus what correctedTime returns
                // for the stored local and server stamps. For example, an end of 1,000,000 and a
                // corrected time of 970,000 starts a 30,000 ms timer.
                long leftCheckTime = startTimeLong - DateUtils.correctedTime(mLatestLocalTime, mCollageSysTime);
                // If the end time has passed, this cancels any running timer and shows zeros
                // instead of starting a new one.
                if (leftCheckTime <= 0) {
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                    mTvTime.setText("距结束 00 : 00 : 00 . 0");
                    return;
                }

                // The previous timer is cancelled before it is replaced, or two timers would write
                // to the same TextView.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                initCountTimer(leftCheckTime);
                mCountDownTimer.start();
            } else if (teamOrderStatus == 2) {
                mTvPeople.setText("款项将原路返回");
            }
        }
    }

    private void initView() {
        mIvClose = contentView.findViewById(R.id.iv_close);
        mTvStatus = contentView.findViewById(R.id.tv_spell_status);
        mTvTime = contentView.findViewById(R.id.clip_coupon_time);
        mTvPeople = contentView.findViewById(R.id.tv_spell_people);
        mLlSpellUser = contentView.findViewById(R.id.ll_spell_user);
        mTvInviteFriend = contentView.findViewById(R.id.tv_invite_friend);

        mIvClose.setOnClickListener(this);
        mTvInviteFriend.setOnClickListener(this);
    }

    /**
     * Cancels the timer first. The dialog's own dismiss listener cancels it again, which covers
     * closes that bypass this method, such as cancel.
     */
    public void dismiss() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        dialog.dismiss();
    }

    /**
     * Null until an open team with time left has been set.
     */
    public CountDownTimer getCountDownTimer() {
        return mCountDownTimer;
    }

    /**
     * Uses the ImPushDialogStyle theme. The listener stops the countdown on any dismissal, not
     * only through dismiss().
     */
    protected void initWindow() {
        dialog = new Dialog(context, R.style.ImPushDialogStyle);
        dialog.setContentView(contentView);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
            }
        });
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_invite_friend:
                // Closes first, then shares the team's image, title, description and link through
                // ShareHelper.shareWebpage, passing 0 and an empty string as the other arguments.
                dismiss();
                if (mData != null) {
                    ShareInfoList mShareDetail = new ShareInfoList();
                    mShareDetail.setImageUrl(mData.getCollageImgUrl());
                    mShareDetail.setTitle(mData.getCollageTitle());
                    mShareDetail.setDescription(mData.getCollageContent());
                    mShareDetail.setUrl(mData.getCollageUrl());
                    mShareEngine.shareWebpage(0, mShareDetail, "");
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setData(OrderDetailsBean.CollageInfosBean data) {
        this.mData = data;
        initData();
    }

    /**
     * Sets the width to a fraction of the default display width and the y offset to minus 20 dp;
     * for example, 0.8 on a 1080 px display gives 864 px.
     */
    public void setDialogWidth(float percent) {
        //获取定义一个Display类型的变量，获取系统默认的Service
        Display display = ((WindowManager) context.getSystemService(Service.WINDOW_SERVICE)).getDefaultDisplay();
        //获取对话框的当前参数值
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (display.getWidth() * percent);
        p.y = -DensityUtils3.dpToPx(20);
        dialog.getWindow().setAttributes(p);
    }

    /**
     * Pair this with setLatestServerTime before setData, since both feed the countdown there.
     */
    public void setLatestLocalTime(long mLatestLocalTime) {
        this.mLatestLocalTime = mLatestLocalTime;
    }

    public void setLatestServerTime(long mCollageSysTime) {
        this.mCollageSysTime = mCollageSysTime;
    }

    public void show() {
        dialog.show();
    }
}
