/*
 * Shows one group-buy order passed in as a serialized detail bean: product image, name, price,
 * joined count, a row of member avatars, and either a live countdown or the final result. onCreate
 * reads the bean, then initView binds the views and initData fills them, choosing the layout by
 * team_order_status. initMembers builds the avatar row, capped at five entries plus an ellipsis
 * view. While the group is still open, startCountDown builds a timer that counts down to
 * team_end_time measured against an estimate of server time, and onDestroy cancels it. The share
 * button hands the bean's share fields to ShareHelper.
 */
package com.velnovel.fengyouhui.activity.mall;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.movement.ShareInfoList;
import com.velnovel.fengyouhui.api2.ShareHelper;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.mallbean.SpellGroupDetailBean;
import com.velnovel.fengyouhui.bean.mallbean.SpellGroupUserBean;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.views.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：拼团详情页面
 */
public class SpellGroupDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;//返回按钮
    private ImageView goodsImage;//商品图片
    private TextView goodsName;//商品名
    private TextView priceText;//拼团价(含单位)
    private TextView joinedCountText;//已拼数量
    private TextView hoursText;//小时倒计时
    private TextView minutesText;//分钟倒计时
    private TextView secondsText;//秒倒计时
    private TextView tenthsText;//十分之一秒倒计时
    private LinearLayout pendingLayout;//拼团中布局
    private TextView resultText;//拼团结果
    private LinearLayout memberContainer;//头像（成员）区域父控件
    private TextView groupBuyingHintText;//文字提示  (拼单中-开始   成功和失败 不需要)
    private TextView shareButton;//下方分享按钮
    /**
     * Null when the "spellGroupDetail" extra is missing; initData then closes the page.
     */
    private SpellGroupDetailBean detailBean;  //拼团详情实体（上个页面传过来的）
    /**
     * Only created when the group is still open and not yet expired, so it can stay null.
     */
    private CountDownTimer countDownTimer;
    private ShareHelper shareHelper;

    //服务器当前时间、页面引用app的时间（界面上时间与服务器时间参照对比）
    private long serverTimeBase, elapsedTimeBase;


    /**
     * Must run before initData, which writes into every one of these views.
     */
    private void initView() {
        backButton = findViewById(R.id.iv_back);
        goodsImage = findViewById(R.id.iv_goodsImg);
        goodsName = findViewById(R.id.tv_goodsName);
        priceText = findViewById(R.id.tv_goodsPrice);
        joinedCountText = findViewById(R.id.tv_hasBuyCount);
        hoursText = findViewById(R.id.tv_time_hour);
        minutesText = findViewById(R.id.tv_time_minute);
        secondsText = findViewById(R.id.tv_time_second);
        tenthsText = findViewById(R.id.tv_time_tenth);
        pendingLayout = findViewById(R.id.ll_hasCutting);
        resultText = findViewById(R.id.tv_result);
        memberContainer = findViewById(R.id.ll_members);
        groupBuyingHintText = findViewById(R.id.tv_needPeople);
        shareButton = findViewById(R.id.tv_share);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    private void initData() {
        // Without a bean there is nothing to show, so the page closes and no view is filled.
        if (detailBean == null) {
            finish();
            return;
        }
        // Type 400 only adds a toast with the bean's description; the page is still filled as
        // usual.
        if (detailBean.getCollage_type_flag() == 400) {  //该类型需给出提示
            Toast.makeText(SpellGroupDetailActivity.this, detailBean.getCollage_type_desc(), Toast.LENGTH_SHORT).show();
        }

        String sysTime = detailBean.getSys_time();

        // With no sys_time, the device wall clock stands in for the server time.
        serverTimeBase = TextUtils.isEmpty(sysTime) ? System.currentTimeMillis() : DateUtils.parseDateTime(sysTime);
        // elapsedRealtime keeps counting even when the user changes the wall clock, which is why
        // it is paired with the server time.
        elapsedTimeBase = SystemClock.elapsedRealtime();

        // Only 0 shows the countdown layout and the hint; any other value shows resultText, which
        // gets text only for 1 and 2.
        int status = detailBean.getTeam_order_status();//拼团状态   0：组团中，1：组团成功，2：未成功
        pendingLayout.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
        resultText.setVisibility(status == 0 ? View.GONE : View.VISIBLE);
        groupBuyingHintText.setVisibility(status == 0 ? View.VISIBLE : View.GONE);

        shareButton.setBackgroundResource(status == 0 ? R.drawable.spellgroup_btn_shape_invite : R.drawable.spellgroup_btn_shape_jointeam);
        // Sharing is only possible while the group is still being formed; in every other state the
        // button shows the join style and is disabled.
        shareButton.setEnabled(status == 0);

        Glide.with(getContext()).load(detailBean.getGoods_img()).transition(DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.icon_pic_square_4_portrait).error(R.drawable.icon_pic_square_4_portrait).into(goodsImage);
        goodsName.setText(detailBean.getGoods_name());
        SpanUtils spanUtils = new SpanUtils();
        // setFontSize applies to the "¥ " just appended, so only the currency sign is 13sp and the
        // price keeps the view's own size.
        spanUtils.append("¥ ").setFontSize(DensityUtils3.sp2px(13)).append(detailBean.getCollage_price());
        priceText.setText(spanUtils.create());
        joinedCountText.setText("已拼" + detailBean.getCollage_num() + "件");

        // The row is cleared first so that the count checks in initMembers start from zero.
        memberContainer.removeAllViews();
        initMembers();
        if (status == 0) {     //如果是组团中状态——需要填写提示文字、初始化倒计时
            SpanUtils counterDownText = new SpanUtils();
            //X人成团，还差Y人
            counterDownText.append(detailBean.getGroup_buying_num() + "").setForegroundColor(Color.parseColor("#FE683A"))
                    .append("人成团，还差").append(detailBean.getNeed_num() + "").setForegroundColor(Color.parseColor("#FE683A")).append("人");
            groupBuyingHintText.setText(counterDownText.create());

            // For example, an end time 3,723,400 ms after the corrected server time gives a diff
            // of 3,723,400, which the timer shows as 01:02:03.4.
            long end = DateUtils.parseDateTime(detailBean.getTeam_end_time());
            long diff = end - DateUtils.correctedTime(elapsedTimeBase, serverTimeBase);

            // When the deadline has already passed, zeros are shown and no timer is created, so
            // countDownTimer stays null.
            if (diff <= 0) { //服务器的时间已经晚于结束时间
                hoursText.setText("00");
                minutesText.setText("00");
                secondsText.setText("00");
                tenthsText.setText("0");
                return;
            }

            // startCountDown only builds the timer, so it still has to be started here.
            startCountDown(diff, hoursText, minutesText, secondsText, tenthsText);
            countDownTimer.start();
        } else if (status == 1) {
            resultText.setText("拼单成功");
        } else if (status == 2) {
            resultText.setText("拼团未成功，款项原路退还");
        }

    }

    /**
     * The leader always comes first, at 41dp with an orange 1dp border and the leader flag shown,
     * followed by members and, while the group is open, empty slots for the people still needed.
     * The row stops at five entries and then gets one ellipsis view. For example, a leader with 6
     * members gives the leader, 4 members and an ellipsis. A leader with 1 member who still needs
     * 5 people gives the leader, 1 member, 3 empty slots and an ellipsis.
     */
    private void initMembers() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View leaderView = inflater.inflate(R.layout.spellgroup_item_member, memberContainer, false);
        CircleImageView avatar = leaderView.findViewById(R.id.scl_header);
        TextView leader = leaderView.findViewById(R.id.tv_header_flag);

        ViewGroup.LayoutParams params = avatar.getLayoutParams();
        params.width = DensityUtils3.dp2px(41);
        params.height = DensityUtils3.dp2px(41);
        avatar.setLayoutParams(params);
        avatar.setBorderColor(Color.parseColor("#FF6232"));
        avatar.setBorderWidth(DensityUtils3.dp2px(1));

        leader.setVisibility(View.VISIBLE);
        Glide.with(getContext()).load(detailBean.getTeamer_portrait()).dontAnimate().placeholder(R.drawable.icon_pic_square_4_portrait).error(R.drawable.icon_pic_square_4_portrait).into(avatar);
        memberContainer.addView(leaderView);

        int needNum;
        List<SpellGroupUserBean> team_child_list = detailBean.getTeam_child_list();//成员集合（团长之外的已拼人数据）

        if (team_child_list != null) {
            for (int i = 0; i < team_child_list.size(); i++) {
                // The check happens before adding, so the leader plus four members fill the row,
                // and a fifth member turns into the ellipsis.
                if (memberContainer.getChildCount() == 5) {
                    addEmptyMemberView();//五个人展示满就开始放省略号
                    break;
                }
                addMemberView(team_child_list.get(i));
            }
        }

        // Finished groups show only the people who actually joined, with no empty slots.
        if (detailBean.getTeam_order_status() != 0) {
            return;
        }
        needNum = detailBean.getNeed_num();
        for (int i = 0; i < needNum; i++) {
            // If the member loop already added the ellipsis the count is 6, so the exact check of
            // 5 keeps a second ellipsis from being added.
            if (memberContainer.getChildCount() >= 5) {
                if (memberContainer.getChildCount() == 5) {
                    addEmptyMemberView();
                }
                break;
            }
            // A null bean makes addMemberView show the add-member image instead of a portrait.
            addMemberView(null);
        }
    }

    private void startCountDown(long diff, final TextView hour, final TextView min, final TextView sec, final TextView ms) {
        // A 100 ms tick interval keeps the tenths digit up to date.
        countDownTimer = new CountDownTimer(diff, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole days count in the hours, so 25 hours remaining shows "25". For example,
                // 3723400 ms displays 01:02:03 with a tenths digit of 4.
                long hours = millisUntilFinished / 1000 / 3600;
                long minutes = millisUntilFinished / 1000 / 60 % 60;
                long second = millisUntilFinished / 1000 % 60;
                // The remainder below one second divided by 100 gives the tenths digit, from 0 to
                // 9.
                long millisecond = millisUntilFinished % 1000 / 100;

                // Values below ten get a leading zero; from 100 hours up, all digits are shown.
                hour.setText(hours < 10 ? "0" + hours : "" + hours);
                min.setText(minutes < 10 ? "0" + minutes : "" + minutes);
                sec.setText(second < 10 ? "0" + second : "" + second);
                // The tenths view is optional, so the timer also works with only three views.
                if (ms != null) {
                    ms.setText(millisecond + "");
                }


            }

            @Override
            public void onFinish() {

                // The last onTick can come shortly before zero is reached, so onFinish sets the
                // display to exactly zero.
                hour.setText("00");
                min.setText("00");
                sec.setText("00");
                if (ms != null) {
                    ms.setText("0");
                }


            }
        };
    }

    /**
     * Adds the ellipsis view that marks the row as capped.
     */
    private void addEmptyMemberView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.spellgroup_item_empty, memberContainer, false);
        memberContainer.addView(view);
    }

    private void addMemberView(SpellGroupUserBean spellGroupUserBean) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View leaderView = inflater.inflate(R.layout.spellgroup_item_member, memberContainer, false);
        memberContainer.addView(leaderView);
        CircleImageView avatar = leaderView.findViewById(R.id.scl_header);

        // Fresh LinearLayout params replace those from the inflated layout, adding a 7dp left gap
        // that the leader view does not have.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DensityUtils3.dp2px(7), 0, 0, 0);
        leaderView.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams params = avatar.getLayoutParams();
        params.width = DensityUtils3.dp2px(41);
        params.height = DensityUtils3.dp2px(41);
        avatar.setLayoutParams(params);
        Glide.with(getContext())
                .load(spellGroupUserBean != null ? spellGroupUserBean.getPortrait() : R.drawable.spellgroup_add_member)
                .dontAnimate()
                .placeholder(R.drawable.icon_pic_square_4_portrait)
                .error(R.drawable.icon_pic_square_4_portrait)
                .into(avatar);

    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "拼单详情");
        properties.put("$title", "拼单详情");
        properties.put("belongTo", "商城模块");
        return properties;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The back arrow closes the page, and the share button shares the group.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_share:
                // The share data is built from the bean's collage fields, so a missing bean just
                // skips sharing.
                if (detailBean != null) {
                    ShareInfoList shareInfoList = new ShareInfoList();
                    shareInfoList.setImageUrl(detailBean.getCollageImgUrl());
                    shareInfoList.setTitle(detailBean.getCollageTitle());
                    shareInfoList.setDescription(detailBean.getCollageContent());
                    shareInfoList.setUrl(detailBean.getCollageUrl());
                    shareHelper.share(0, shareInfoList, "");
                }
                break;
        }
        // Every click is reported to analytics, whichever view was tapped.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spellgroup_detail);
        if (this.isImmersionBarEnabled())
            initImmersionBar();
        setImmersionBar();
        // Read before initView and initData, which both depend on it; it is null if the extra is
        // absent.
        detailBean = (SpellGroupDetailBean) getIntent().getSerializableExtra("spellGroupDetail");
        // Created before any click can arrive, because onClick uses it without a null check.
        shareHelper = new ShareHelper(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check is needed because no timer exists for finished or expired groups.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * 初始化沉浸栏
     */
    protected void setImmersionBar() {
        // Pads the title view below the status bar and uses a white bar with dark icons.
        mImmersionBar.titleBar(R.id.title).statusBarColor(R.color.white).keyboardEnable(true).statusBarDarkFont(true).init();
    }
}
