/*
 * Binds SpellGroupBean entries to list rows that show a portrait, a user name, an action button,
 * the number of people still missing and a live countdown to the team end time. Each row's
 * countdown is a CountDownTimer kept on the name view's tag and cancelled when the row is rebound.
 * The timer is also stored in countDownTimers so that cancelAllTimers can stop all of them. The
 * current time comes from serverTime and localTime, which should be set before binding.
 */
package com.velnovel.fengyouhui.adapter.mall;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.mallbean.SpellGroupBean;
import com.velnovel.fengyouhui.callback.SpellGroupClickListener;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.views.CircleImageView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class SpellGroupAdapter extends CommonAdapter<SpellGroupBean> {
    /**
     * Passed with localTime to DateUtils.correctedTime on each bind to get the time the countdowns
     * start from. Both values stay 0 until their setters are called.
     */
    private long serverTime;
    private long localTime;
    /**
     * Keyed by the hash code of the row's name view, so a recycled row replaces its own entry
     * rather than adding a new one.
     */
    private SparseArray<CountDownTimer> countDownTimers = new SparseArray<>();

    public SpellGroupAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    /**
     * Cancels every stored timer but leaves the entries in the map, and a later rebind starts new
     * timers.
     */
    public void cancelAllTimers() {
        if (countDownTimers == null) {
            return;
        }
        for (int i = 0, length = countDownTimers.size(); i < length; i++) {
            CountDownTimer cdt = countDownTimers.get(countDownTimers.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    @Override
    protected void convert(ViewHolder holder, final SpellGroupBean bean, int position) {
        CircleImageView iv_spell_portrait = (CircleImageView) holder.getView(R.id.iv_spell_portrait);
        final TextView tv_spell_name = (TextView) holder.getView(R.id.tv_spell_name);
        final TextView tv_spell_action = (TextView) holder.getView(R.id.tv_spell_action);
        TextView tv_spell_left = (TextView) holder.getView(R.id.tv_spell_left);
        TextView tv_spell_time = (TextView) holder.getView(R.id.tv_spell_time);
        View view_spell_mask = holder.getView(R.id.view_spell_mask);

        tv_spell_action.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (onBtnClickListener != null) {
                    onBtnClickListener.onBtnClick(bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Only the first row is shown without the mask view.
        view_spell_mask.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        if (ImageLoader.isValidContext(mContext)) {
            Glide.with(mContext).load(bean.getPortrait()).dontAnimate().error(R.mipmap.avatar_default).placeholder(R.mipmap.avatar_default).into(iv_spell_portrait);
        }
        tv_spell_name.setText(bean.getUser_name());
        tv_spell_action.setText(bean.getCollageFlag() == 1 ? "去拼单" : "邀好友");
        tv_spell_left.setText("还差" + bean.getCollageNoEnoughNum() + "人");


        String spellTime = bean.getTeamEndTime();//拼团结束时间;
        //做时间矫正
        long currentTime = DateUtils.correctedTime(serverTime, localTime);
        // The milliseconds left are the parsed team end time minus the corrected current time. A
        // value of zero or less means the team has already ended.
        long millisInFuture = DateUtils.parseDateTime(spellTime) - currentTime;
        // The timer from this view's last bind is kept on the name view's tag. Cancelling it stops
        // a recycled row from running two countdowns that both write to the time text.
        CountDownTimer timer = (CountDownTimer) tv_spell_name.getTag();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // An ended team shows a zero time and gets no timer.
        if (millisInFuture <= 0) {
            tv_spell_time.setText("剩余 00:00:00.0");
            return;
        }
        // The timer ticks every 100 ms so that the tenths digit keeps changing.
        timer = new CountDownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 3,723,450 ms left gives 3723 whole seconds, which is hour 1, minute 2
                // and second 3, and the tenths digit is 450 / 100 = 4, so the text reads
                // 01:02:03.4. Hours are not wrapped at 24.
                long second = (millisUntilFinished / 1000) % 60;
                long minute = (millisUntilFinished / 1000) / 60 % 60;
                long hour = (millisUntilFinished / 1000) / 3600;
                millisUntilFinished = millisUntilFinished % 1000 / 100;
                String HH = hour < 10 ? "0" + hour : hour + "";
                String mm = minute < 10 ? "0" + minute : minute + "";
                String ss = second < 10 ? "0" + second : second + "";
                tv_spell_time.setText("剩余" + HH + ":" + mm + ":" + ss + "." + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                tv_spell_time.setText("剩余 00:00:00.0");
            }
        }.start();
        // Stored on the name view so that the next bind of this row can find and cancel it.
        holder.setTag(R.id.tv_spell_name, timer);
        countDownTimers.put(tv_spell_name.hashCode(), timer);
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    private SpellGroupClickListener onBtnClickListener;

    public void setOnBtnClickListener(SpellGroupClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }
}
