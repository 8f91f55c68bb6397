/*
 * Shows a full-width, bottom-anchored promotional popup for new users, taking its image, click
 * target and aspect ratio from a home booth resource. The constructor parses the resource's JSON
 * binding into a HealthADBinding and falls back to a 750*806 ratio. initView then inflates the
 * layout, sizes the image from that ratio and sizes the window to the screen minus the system
 * bars. show() displays the window first and only then loads the image with Glide, so the bottom
 * placeholder and the exposure event wait for the image. Closing and tapping the image are both
 * tracked, and a tap also routes by the resource's jump settings.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsResource;
import com.velnovel.fengyouhui.home.bean.HealthADBinding;
import com.velnovel.fengyouhui.jump.RouteHelper;
import com.velnovel.fengyouhui.utils.SensorsTracker;

import org.apache.commons.lang3.StringUtils;

/**
 * 新人福利弹窗
 */
public class NewcomerWelfareDialog extends HomeDialog {

    /**
     * Runtime class name, used as the log tag when the ratio cannot be parsed.
     */
    private String TAG = this.getClass().getName();
    private final MainActivity mActivity;
    private final HomeBoothsResource mOpenAdvBean;
    private HealthADBinding adBinding;
    private ImageView ivShowPic;
    private TextView tvBottomHolder;

    public NewcomerWelfareDialog(Context context, @NonNull HomeBoothsResource boothsBean, int priority) {
        super(context, R.style.NewcomerWelfareDialogStyle);
        this.mPriority = priority;
        // The context must be a MainActivity or this cast throws; configSize also relies on it for
        // the status bar height.
        this.mActivity = (MainActivity) context;
        this.mOpenAdvBean = boothsBean;
        String binding = boothsBean.getBinding();
        // A null, empty or literal "null" binding is normalized to an empty string before parsing,
        // so the parse is never handed null.
        if (binding == null || "null".equals(binding) || TextUtils.isEmpty(binding)) {
            binding = "";
        }

        try {
            adBinding = GsonUtils.fromJson(binding, HealthADBinding.class);
            // A null parse result and any parse exception both end with a fresh binding whose
            // ratio is "750*806", so initView normally finds a ratio to use.
            if (adBinding == null) {
                adBinding = new HealthADBinding();
            }
            if (adBinding.getResolutionRatio() == null || adBinding.getResolutionRatio().isEmpty()) {
                adBinding.setResolutionRatio("750*806");
            }

        } catch (Exception e) {
            adBinding = new HealthADBinding();
            adBinding.setResolutionRatio("750*806");
        }
        initView();
    }

    /**
     * Pins the window to the bottom at full width and gives both the window and the root view the
     * screen height minus the status bar, and also minus the navigation bar when one is shown;
     * e.g. 2340 − 80 − 130 = 2130 px. Called after setContentView, once the root view sits in the
     * window's content frame.
     */
    private void configSize(View rootView) {
        //设置大小
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;

            if (ImmersionBar.hasNavigationBar(mActivity)) {// 是否有显示 虚拟功能自己
                lp.height = ScreenUtils.getScreenHeight() - mActivity.getStatusBarHeight() - ImmersionBar.getNavigationBarHeight(mActivity);
                rootView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() - mActivity.getStatusBarHeight() - ImmersionBar.getNavigationBarHeight(mActivity)));
            } else {
                lp.height = ScreenUtils.getScreenHeight() - mActivity.getStatusBarHeight();
                rootView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() - mActivity.getStatusBarHeight()));
            }

            dialogWindow.setAttributes(lp);
        }
    }

    private void initView() {
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.dialog_newcomer_welfare, null);
        ImageView cancel = inflate.findViewById(R.id.welfare_iv_cancel);
        ivShowPic = inflate.findViewById(R.id.welfare_iv_show);
        tvBottomHolder = inflate.findViewById(R.id.welfare_iv_bottom_holder);
        // Dismisses first, then records the close click with the booth's name and module id.
        cancel.setOnClickListener(v -> {
            dismiss();

            SensorsTracker.obtainInstance().trackClick("17_001_012_002_01", "患者APP主端_APP首页_弹窗_按钮叉号_点击"
                    , "popup_type", "新人福利", "position_name", mOpenAdvBean.getName(), "element_id", mOpenAdvBean.getResourceModuleId() + "");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ivShowPic.setOnClickListener(v -> {
            if (mOpenAdvBean == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            SensorsTracker.obtainInstance().trackClick("17_001_012_001_01", "患者APP主端_APP首页_弹窗_按钮主体_点击"
                    , "popup_type", "新人福利", "position_name", mOpenAdvBean.getName(), "element_id", mOpenAdvBean.getResourceModuleId() + "");

            // Routing uses the jump type, URL, app id and the login and header flags from the
            // booth resource, and it runs before dismiss().
            RouteHelper.routeByJumpType(mActivity, mOpenAdvBean.getJumpType(), mOpenAdvBean.getJumpUrl(),
                    mOpenAdvBean.getWxAppId(), mOpenAdvBean.getLoginRequired(), mOpenAdvBean.getNativeHeadRequired());
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        String resolutionRatio = adBinding.getResolutionRatio();
        if (!TextUtils.isEmpty(resolutionRatio)) {
            // The ratio is read as width*height, so "750*806" gives width 750 and height 806. The
            // image is as wide as the screen and its height is scaled to match, e.g. 1080 / 750.0
            // × 806 = 1160.64, cast to 1160 px.
            String[] split = resolutionRatio.split("\\*");
            ViewGroup.LayoutParams layoutParams = ivShowPic.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            try {
                // Fewer than two parts, an empty part, a zero height or a number that fails to
                // parse leaves the WRAP_CONTENT height in place; parse failures are logged rather
                // than thrown.
                if (split.length >= 2) {
                    String height = split[1];
                    String width = split[0];
                    if (!TextUtils.isEmpty(height) && !TextUtils.isEmpty(width)) {
                        height = StringUtils.strip(height);
                        width = StringUtils.strip(width);
                        int moduleHeight = Integer.parseInt(height);
                        // Width is parsed as a float so that the height formula does not use
                        // integer division.
                        float moduleWidth = Float.parseFloat(width);
                        // 按宽高比由宽度算出图片高度
                        if (moduleHeight != 0) {
                            layoutParams.height = (int) (layoutParams.width / moduleWidth * moduleHeight);
                            ivShowPic.setLayoutParams(layoutParams);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "initView:  新人福利图片尺寸转换异常 =" + e.getMessage());
            }
        }
        setContentView(inflate);
        // Outside taps and the back key are both disabled, so the user closes the popup only
        // through the close icon or the image.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        configSize(inflate);
    }

    @Override
    public Object getDataBean() {
        // Returns the booth resource this popup was built from.
        return mOpenAdvBean;
    }

    @Override
    public void show() {
        // The window is shown before the image request starts, and the bottom placeholder is made
        // visible only when a load completes.
        super.show();
        String bgmUrl = mOpenAdvBean.getBgmUrl();

        // An empty URL skips loading and leaves the popup without an image.
        if (!TextUtils.isEmpty(bgmUrl)) {
            // A URL counts as a GIF when it ends in lowercase ".gif" or contains ".GIF" anywhere;
            // e.g. "a.gif?x=1" takes the static path.
            if (!bgmUrl.endsWith(".gif") && !bgmUrl.contains(".GIF")) {
                // Static images load through the application context, centre-cropped, with every
                // cache kind kept on disk.
                Glide.with(App.getInstance().getApplicationContext())
                        .load(bgmUrl)
                        .dontAnimate()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget<Drawable>() {

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // A failed static load closes the popup instead of leaving it
                                // empty on screen.
                                dismiss();
                            }

                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                                // Exposure is tracked only once the image is in place.
                                if (ivShowPic != null) {
                                    tvBottomHolder.setVisibility(View.VISIBLE);
                                    ivShowPic.setImageDrawable(resource);
                                    SensorsTracker.obtainInstance().trackExposure("17_001_012_000_02",
                                            "患者APP主端_APP首页_弹窗_无点位_曝光",
                                            "popup_type", "新人福利", "position_name", mOpenAdvBean.getName(),
                                            "element_id", mOpenAdvBean.getResourceModuleId() + "");
                                }
                            }
                        });
            } else {
                try {
                    // The GIF request has no failure callback, so a failed GIF leaves the popup
                    // open without an image.
                    Glide.with(mActivity)
                            .asGif()
                            .load(bgmUrl)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(new SimpleTarget<GifDrawable>() {
                                @Override
                                public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {

                                    if (ivShowPic != null) {
                                        tvBottomHolder.setVisibility(View.VISIBLE);
                                        ivShowPic.setImageDrawable(resource);
                                        SensorsTracker.obtainInstance().trackExposure("17_001_012_000_02",
                                                "患者APP主端_APP首页_弹窗_无点位_曝光",
                                                "popup_type", "新人福利", "position_name", mOpenAdvBean.getName(),
                                                "element_id", mOpenAdvBean.getResourceModuleId() + "");
                                    }
                                }
                            });
                } catch (Exception e) {
                    // If building the GIF request throws, the URL is loaded straight into the
                    // image view, without the placeholder or exposure tracking.
                    Glide.with(mActivity)
                            .load(bgmUrl)
                            .dontAnimate()
                            .into(ivShowPic);
                }
            }
        }

    }
}
