/*
 * Shows a bottom-anchored promotional dialog for one HomeBoothsResource: a banner with rounded
 * corners loaded from its background URL, an optional subtitle, and a countdown whose two text
 * fields refresh once a second. onCreate inflates the layout, sizes the banner and reports an
 * exposure event; isHome picks that event's ID and page name. startTime runs a CountDownTimer for
 * startTimes milliseconds. The dialog closes and blanks the same two SpUtils preference keys in
 * three cases: the timer finishes, the close image is tapped, or the banner leads to a jump.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsResource;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.jump.RouteHelper;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.SensorsTracker;

public class PersionalRecommendedGoodsDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private HomeBoothsResource homeBoothsResource;
    private boolean isHome;
    private TextView tvItem0, tvItem1, tvItem2;
    private ImageView ivItem0, ivItem1;
    private CountDownTimer countDownTimer;
    /**
     * Length of the countdown in milliseconds, passed straight to CountDownTimer. It is never
     * reduced, so every call to startTime counts down the full amount again.
     */
    private long startTimes;//倒计时时间

    private PersionalRecommendedGoodsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The resource must be non-null, because onCreate and onClick read it without checks. isHome
     * also chooses the page name ("APP首页" or "我的") sent with every tracking event.
     */
    public PersionalRecommendedGoodsDialog(Activity context, boolean isHome, HomeBoothsResource homeBoothsResources, long starttimes) {
        this(context, R.style.AnimBottomDialogGoods);

        this.activity = context;
        this.isHome = isHome;
        this.homeBoothsResource = homeBoothsResources;
        this.startTimes = starttimes;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_persional_recommended_goods_dialog);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(attributes);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tvItem0 = findViewById(R.id.tv_item0);
        tvItem1 = findViewById(R.id.tv_item1);
        tvItem2 = findViewById(R.id.tv_item2);
        ivItem0 = findViewById(R.id.iv_item0);
        ivItem1 = findViewById(R.id.iv_item1);
        ivItem0.setOnClickListener(this);
        ivItem1.setOnClickListener(this);
        // The banner is resized only when a background URL exists. Its height is (screen width
        // minus 40dp) / 1.1, truncated: on a 1080 px screen where 40dp is 120 px, that is 960 /
        // 1.1 = 872 px, and the width is the full 1080 px.
        if (!TextUtils.isEmpty(homeBoothsResource.getBgmUrl()) && ivItem1 != null) {
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams layoutParams = ivItem1.getLayoutParams();
            double higth = screenWidth - DensityUtils3.dpToPx(40);
            layoutParams.height = (int) (higth / 1.1);
            layoutParams.width = screenWidth;
            ivItem1.setLayoutParams(layoutParams);
            Glide.with(activity).load(homeBoothsResource.getBgmUrl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(ivItem1);
        }

        // When getSubName is empty or null, the subtitle keeps the layout's default text.
        if (!TextUtils.isEmpty(homeBoothsResource.getSubName()) && tvItem2 != null) {
            tvItem2.setText(String.valueOf(homeBoothsResource.getSubName()));
        }
        if (isHome) {
            SensorsTracker.obtainInstance().trackExposure("17_001_020_000_02", "患者APP主端_APP首页_推荐栏位_无点位_曝光", "position_name", String.valueOf(homeBoothsResource.getName()), "element_id", String.valueOf(homeBoothsResource.getId()), "popup_type", "转化商品", "pageName", "APP首页");
        } else {
            SensorsTracker.obtainInstance().trackExposure("17_019_011_000_02", "患者APP主端_APP首页_推荐栏位_无点位_曝光", "position_name", String.valueOf(homeBoothsResource.getName()), "element_id", String.valueOf(homeBoothsResource.getId()), "popup_type", "转化商品", "pageName", "我的");
        }
    }

    /**
     * Cancels and drops any running timer first, so repeated calls never leave two timers writing
     * to the same fields. The new timer ticks every 1000 ms.
     */
    public void startTime() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(startTimes, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left go to DateUtils.formatHms and the result is split on ":".
                    // Only a three-part result is shown: the middle part in tvItem0 and the last
                    // part in tvItem1. If formatHms returned "00:02:05" for 125 seconds, the
                    // fields would read "02" and "05". The null checks make ticks that arrive
                    // before onCreate do nothing.
                    String time = DateUtils.formatHms((int) (millisUntilFinished / 1000));
                    if (tvItem0 != null && tvItem1 != null) {
                        if (!TextUtils.isEmpty(time) && time.contains(":")) {
                            String[] timeType = time.split(":");
                            if (timeType.length == 3) {
                                tvItem0.setText(String.valueOf(timeType[1]));
                                tvItem1.setText(String.valueOf(timeType[2]));
                            }
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // When the time runs out, the dialog closes itself and clears both stored
                    // start-time preferences, the same reset the close and jump taps perform.
                    if (countDownTimer != null) countDownTimer.cancel();
                    dismiss();
                    SpUtils.putPreference(activity, AppConstants.personalStartTimeKey, "");
                    SpUtils.putPreference(activity, AppConstants.personalStartTimeShowKey, "");
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Cancels the timer but keeps the reference and leaves the preferences as they are. A later
     * startTime restarts from the full startTimes.
     */
    public void stopTime() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // iv_item0 closes the dialog and records a close click. iv_item1 acts only when a jump URL
        // is present: it routes using the resource's jump type, URL, mini-program ID and two
        // flags, then closes the dialog. Without a jump URL it shows a toast and the dialog stays
        // open.
        switch (view.getId()) {
            case R.id.iv_item0:
                dismiss();
                if (isHome) {
                    SensorsTracker.obtainInstance().trackClick("17_001_020_002_01", "患者APP主端_APP首页_推荐栏位_无点位_曝光", "position_name", String.valueOf(homeBoothsResource.getName()), "element_id", String.valueOf(homeBoothsResource.getId()), "popup_type", "转化商品", "pageName", "APP首页");
                } else {
                    SensorsTracker.obtainInstance().trackClick("17_019_011_002_01", "患者APP主端_APP首页_推荐栏位_无点位_曝光", "position_name", String.valueOf(homeBoothsResource.getName()), "element_id", String.valueOf(homeBoothsResource.getId()), "popup_type", "转化商品", "pageName", "我的");
                }
                SpUtils.putPreference(activity, AppConstants.personalStartTimeKey, "");
                SpUtils.putPreference(activity, AppConstants.personalStartTimeShowKey, "");
                break;
            case R.id.iv_item1:
                if (!TextUtils.isEmpty(homeBoothsResource.getJumpUrl())) {
                    if (isHome) {
                        SensorsTracker.obtainInstance().trackClick("17_001_020_001_01", "患者APP主端_APP首页_推荐栏位_无点位_曝光", "position_name", String.valueOf(homeBoothsResource.getName()), "element_id", String.valueOf(homeBoothsResource.getId()), "popup_type", "转化商品", "pageName", "APP首页");
                    } else {
                        SensorsTracker.obtainInstance().trackClick("17_019_011_001_01", "患者APP主端_APP首页_推荐栏位_无点位_曝光", "position_name", String.valueOf(homeBoothsResource.getName()), "element_id", String.valueOf(homeBoothsResource.getId()), "popup_type", "转化商品", "pageName", "我的");
                    }
                    RouteHelper.routeByJumpType(activity, homeBoothsResource.getJumpType(), homeBoothsResource.getJumpUrl(), homeBoothsResource.getWxAppId(),
                            homeBoothsResource.getLoginRequired(), homeBoothsResource.getNativeHeadRequired());
                    dismiss();
                    SpUtils.putPreference(activity, AppConstants.personalStartTimeKey, "");
                    SpUtils.putPreference(activity, AppConstants.personalStartTimeShowKey, "");
                } else {
                    PromptUtils.showToast(activity, "暂无跳转数据");
                }
                break;
        }
        // Every click that reaches the end of the switch is reported to the Sensors auto-track
        // helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
