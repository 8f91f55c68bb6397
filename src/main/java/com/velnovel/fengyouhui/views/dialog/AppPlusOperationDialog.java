/*
 * Shows a full-screen promotional image popup built from an OpenSourceBean. The constructor
 * inflates the layout, wires the close and image clicks, and sizes the image from the bean's "W*H"
 * resolution string. The picture itself is only fetched in show(), after the window is up. GIF
 * URLs go through Glide's GIF path, and other URLs load into a custom target that dismisses the
 * dialog if loading fails. Tapping the image records an analytics click, passes the bean's skip
 * fields to the inherited handleClick, then closes the popup.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.bean.adv.OpenSourceBean;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.ScreenUtils;
import com.velnovel.fengyouhui.utils.SensorsTracker;

import org.json.JSONObject;

public class AppPlusOperationDialog extends HomeDialog {

    /**
     * The constructor casts its context to MainActivity, so this dialog can only be created from
     * that activity; the same reference drives inflation, GIF loading and click routing.
     */
    private final MainActivity mActivity;
    private final OpenSourceBean openSourceBean;
    /**
     * Kept as a field because initView sizes it and show() later loads the picture into it.
     */
    private ImageView ivShowPic;

    public AppPlusOperationDialog(Context context, @NonNull OpenSourceBean openSourceBean, int priority) {
        super(context, R.style.ImPushDialogStyle);

        this.mPriority = priority;
        mActivity = (MainActivity) context;
        this.openSourceBean = openSourceBean;
        // initView runs inside the constructor, so views, listeners and window size are all set
        // before the first show().
        initView();
    }

    @Override
    public Object getDataBean() {
        return openSourceBean;
    }

    /**
     * Both dimensions are MATCH_PARENT, so the window covers the screen and the layout positions
     * the picture itself; initView calls this after setContentView.
     */
    private void configSize() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

            window.setAttributes(layoutParams);
        }

    }

    private void initView() {

        View layout = LayoutInflater.from(mActivity).inflate(R.layout.dialog_app_plus_operation, null);
        ImageView ivClose = layout.findViewById(R.id.iv_mine_remind_dialog_close);
        ivShowPic = layout.findViewById(R.id.iv_app_open_operation_bg);

        ivClose.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Image tap: records a click with the bean's name and id, then hands skip type, page flag,
        // skip URL and request params to handleClick before dismissing.
        ivShowPic.setOnClickListener(v -> {
            JSONObject jsonObject = new JSONObject();
            try {
                if (openSourceBean != null)
                    SensorsTracker.obtainInstance().trackClick("17_001_012_000_01", "患者APP主端_APP首页_弹窗_无点位_点击", "popup_type", "健康+用户弹窗", "position_name", openSourceBean.getName(), "element_id", "" + openSourceBean.getId());
                jsonObject.put("pageName", "示例应用首页");
                jsonObject.put("targetUrl", String.valueOf(openSourceBean.getSkipUrl()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            handleClick(mActivity, openSourceBean.getSkipType(), openSourceBean.getPageFlag(), openSourceBean.getSkipUrl(), openSourceBean.getReqParam());
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        if (openSourceBean != null) {
            String resolutionRatio = openSourceBean.getResolutionRatio();
            if (!TextUtils.isEmpty(resolutionRatio)) {
                // The ratio string is split on a literal '*' (escaped because split takes a
                // regex), e.g. "750*1000" gives ["750", "1000"].
                String[] split = resolutionRatio.split("\\*");

                ViewGroup.LayoutParams layoutParams = ivShowPic.getLayoutParams();
                // Width is screen width minus 60dp; on a 1080px screen at density 3 that is 1080 -
                // 180 = 900px.
                layoutParams.width = ScreenUtils.getScreenWidth() - DensityUtils3.dp2px(60.0F);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                try {
                    if (split.length >= 2) {

                        // Height is parsed as an int and width as a float, so "750*1000" keeps the
                        // aspect ratio: 900 / 750 * 1000 = 1200px tall.
                        int height = Integer.parseInt(split[1]);
                        float width = Float.parseFloat(split[0]);
                        // A zero height, a string with fewer than two parts, or a parse error
                        // caught below all leave the height at WRAP_CONTENT.
                        if (height != 0) {
                            layoutParams.height = (int) (layoutParams.width / width * height);
                            ivShowPic.setLayoutParams(layoutParams);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }


        setContentView(layout);
        // Back press and outside touches are both disabled, so the close icon and the image are
        // the only ways to leave the popup.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        configSize();
    }


    @Override
    public void show() {
        super.show();


        // The image is loaded here rather than in initView, so the fetch starts only once the
        // dialog is actually shown; an empty URL leaves the image blank.
        String url = openSourceBean.getUrl();
        if (!TextUtils.isEmpty(url)) {
            // Matches a lowercase ".gif" suffix or an uppercase ".GIF" anywhere, so "a.GIF?x=1"
            // takes the GIF path while "a.gif?x=1" falls to the static branch.
            if (url.endsWith(".gif") || url.contains(".GIF")) {
                try {  //动图
                    Glide.with(mActivity)
                            .asGif()
                            .load(url)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(ivShowPic);
                } catch (Exception e) {
                    // If the GIF request throws while being built, the same URL is retried as a
                    // plain, non-animated load.
                    Glide.with(mActivity).load(url).dontAnimate()
                            .into(ivShowPic);
                }
            } else {
                // Static images use the application context and a SimpleTarget, so the drawable is
                // set by hand in onResourceReady.
                Glide.with(App.getInstance().getApplicationContext())
                        .load(url)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // A failed load closes the popup instead of leaving an empty frame
                                // on screen.
                                dismiss();
                            }

                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                //静态图
                                if (ivShowPic != null)
                                    ivShowPic.setImageDrawable(resource);
                            }
                        });
            }
        }

    }
}
