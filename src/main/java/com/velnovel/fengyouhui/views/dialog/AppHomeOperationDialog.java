/*
 * Full-screen modal showing an operations image described by a HomeBoothsResource. The constructor
 * parses the resource's binding JSON to get an image ratio, falling back to "598*800", and
 * initView sizes the image to that ratio and wires the close button and the image click. Clicking
 * the image tracks the click, routes through RouteHelper with the resource's jump fields and then
 * dismisses. The image itself is loaded only in show(), through Glide. A non-GIF image that fails
 * to load dismisses the dialog. getDataBean exposes the resource through the HomeDialog override.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.content.Context;
import android.graphics.Bitmap;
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

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsResource;
import com.velnovel.fengyouhui.home.bean.HealthADBinding;
import com.velnovel.fengyouhui.jump.RouteHelper;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.ScreenUtils;
import com.velnovel.fengyouhui.utils.SensorsTracker;

public class AppHomeOperationDialog extends HomeDialog {

    private final MainActivity mActivity;
    private final HomeBoothsResource mOpenAdvBean;
    private ImageView ivShowPic;
    private HealthADBinding adBinding;

    public AppHomeOperationDialog(Context context, @NonNull HomeBoothsResource openAdvBean, int priority) {
        super(context, R.style.OpeningAnimDialogStyle);
        // Stores the caller's priority in the mPriority field inherited from HomeDialog.
        this.mPriority = priority;
        // The context must be a MainActivity, because the cast throws ClassCastException for any
        // other type.
        mActivity = (MainActivity) context;
        mOpenAdvBean = openAdvBean;

        // A parse failure is swallowed and leaves adBinding null. The checks below then replace it
        // with an empty binding and fill in the "598*800" ratio whenever the ratio is null or
        // empty.
        if(openAdvBean.getBinding()!=null && !openAdvBean.getBinding().isEmpty()){
            try{
                adBinding = GsonUtils.fromJson(openAdvBean.getBinding(), HealthADBinding.class);
            }catch (Exception e){

            }
        }else{
            adBinding = new HealthADBinding();
        }
        if(adBinding==null)adBinding = new HealthADBinding();
        if(adBinding.getResolutionRatio()==null || adBinding.getResolutionRatio().isEmpty())adBinding.setResolutionRatio("598*800");

        initView();
    }

    private void configSize() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // The window fills the screen, and the layout positions the image and close button
            // within it.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    private void initView() {
        View rootView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_app_home_operation, null);
        ImageView ivClose = rootView.findViewById(R.id.iv_close);
        ivShowPic = rootView.findViewById(R.id.iv_show_pic);

        ivClose.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ivShowPic.setOnClickListener(v -> {
            if (mOpenAdvBean == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // The element_id is the resource module id turned into text through string
            // concatenation.
            SensorsTracker.obtainInstance().trackClick(
                    "17_001_012_000_01",
                    "患者APP主端_APP首页_弹窗_无点位_点击",
                    "popup_type", "运营后台配置弹窗", "position_name", mOpenAdvBean.getName(),"element_id",""+mOpenAdvBean.getResourceModuleId());
            // 打开推广页
            RouteHelper.routeByJumpType(
                    mActivity,
                    mOpenAdvBean.getJumpType(),
                    mOpenAdvBean.getJumpUrl(),
                    mOpenAdvBean.getWxAppId(),
                    mOpenAdvBean.getLoginRequired(),
                    mOpenAdvBean.getNativeHeadRequired());
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Example: on a 1080 px screen at 3x density the width is 1080 − 180 = 900 px, and
        // "598*800" gives a height of (int)(900 / 598 × 800) = 1204 px. The height stays
        // WRAP_CONTENT if the ratio has fewer than two parts, a zero second part or parts that do
        // not parse as numbers.
        String ratio = adBinding.getResolutionRatio();
        if (!TextUtils.isEmpty(ratio)) {
            String[] rs = ratio.split("\\*");
            ViewGroup.LayoutParams layoutParams = ivShowPic.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth() - DensityUtils3.dp2px(60);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            try {
                if (rs.length >= 2) {
                    int whRatio = Integer.parseInt(rs[1]);
                    float widthRatio = Float.parseFloat(rs[0]);
                    if (whRatio != 0) {
                        layoutParams.height = (int) (layoutParams.width / widthRatio * whRatio);
                        ivShowPic.setLayoutParams(layoutParams);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        configSize();
    }

    @Override
    public Object getDataBean() {
        return mOpenAdvBean;
    }

    @Override
    public void show() {
        // The image is requested only after super.show(), and ivShowPic already exists because the
        // constructor ran initView. An empty URL loads nothing, and the dialog is shown without an
        // image.
        super.show();

        String imgUrl = mOpenAdvBean.getBgmUrl();
        if (!TextUtils.isEmpty(imgUrl)) {
            // A URL counts as a GIF if it ends with lowercase ".gif" or contains uppercase ".GIF"
            // anywhere.
            if (imgUrl.endsWith(".gif") || imgUrl.contains(".GIF")) {
                // 将资源加载为gif动画资源
                try {
                    Glide.with(mActivity)
                            .asGif().load(imgUrl)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(ivShowPic);
                } catch (Exception e) {
                    Glide.with(mActivity)
                            .load(imgUrl).dontAnimate().into(ivShowPic);
                }
            } else {
                // Non-GIF images are decoded as a centre-cropped bitmap into a custom target. A
                // load failure dismisses the dialog, so a broken image never leaves an empty popup
                // on screen.
                Glide.with(mActivity).asBitmap()
                        .load(imgUrl).dontAnimate()
                        .centerCrop()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                dismiss();
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (ivShowPic != null) {
                                    ivShowPic.setImageBitmap(resource);
                                }
                            }
                        });
            }
        }
    }
}
