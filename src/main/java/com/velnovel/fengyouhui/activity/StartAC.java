/*
 * Shows a splash advertisement at launch and then hands off to the main screen. onCreate closes
 * deep-link, brought-to-front and non-root launches. Otherwise initView wires the views and
 * initData uses an ad model cached in MMKV to choose one path: open the guide screen, go straight
 * to MainActivity, or show a cached ad image under a countdown. The countdown, the skip button and
 * a tap on the ad all end in MainActivity, and a tap also routes to the ad's target. The ad image
 * URL is stored in preferences under advOriginalImg once its download succeeds.
 */
package com.velnovel.fengyouhui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dratezo.call.R;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel;
import com.velnovel.fengyouhui.app.AdImageCache;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.app.UrlRouter;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.adv.AdvLocalModel;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.jump.RouteHelper;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.SensorsTracker;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class StartAC extends BaseActivity implements View.OnClickListener {

    private FrameLayout adContainer;
    private ImageView adImageView;
    private TextView skipView;
    private AdImageCache adLoader;
    /**
     * Stays 0 when the package lookup in initData fails.
     */
    private int versionCode = 0;

    private CountDownTimer countDownTimer;
    /**
     * Set only when the ad model has a non-empty image URL; otherwise it is null, which sends the
     * launch to MainActivity.
     */
    private String advUrl;

    private AdvLocalModel advModel = null;

    private void startInitData() {
        initData();
    }

    /**
     * Forwards any extraBundle from the launching intent as pushBundle, then finishes without a
     * transition animation; exceptions raised inside are dropped.
     */
    private void startMainActivity() throws Exception {
        Intent mainAc = new Intent(getApplicationContext(), MainActivity.class);
        try {
            if (getIntent().getBundleExtra("extraBundle") != null) {
                mainAc.putExtra("pushBundle", getIntent().getBundleExtra("extraBundle"));
            }
            startActivity(mainAc);
            finish();
            overridePendingTransition(0, 0);
        } catch (Exception e) {

        }

    }

    /**
     * Downloads asynchronously, and only a successful load records the URL under advOriginalImg,
     * which marks the image as cached for initData. A failure leaves the preference unchanged, so
     * the next launch downloads again.
     */
    private void downloadAdImage(String url) {
        //广告图片不存在，先下载
        adLoader.loadImage(url, new AdImageCache.ImageCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                //图片下载完成
                SpUtils.putPreference(StartAC.this, "advOriginalImg", url);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    private void goToMainSafely() {
        try {
            startMainActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initData() {
        try {
            advModel = MMKV.defaultMMKV().decodeParcelable("new_adv_data", AdvLocalModel.class);
            // Failures are only logged, leaving advModel or versionCode at their previous values.
            PackageInfo packageInfo = App.getInstance().getApplicationContext().getPackageManager().getPackageInfo("com.velnovel.fengyouhui", 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            Log.e("==", "initData:  " + e.getMessage());
        }
        // The first-start flag defaults to true, so an absent value routes to the guide screen
        // after the current version code is saved.
        boolean isAgreeAgreement = (Boolean) SpUtils.getPreference(getApplicationContext(), AppConstants.firstStartKey, true);
        if (isAgreeAgreement) {
            SpUtils.putPreference(getApplicationContext(), "version_code", versionCode);
            Intent guIdeAc = new Intent(getApplicationContext(), GuidedAC.class);
            startActivity(guIdeAc);
            finish();
            return;
        }

        if (null == advModel) {
            goToMainSafely();
            return;
        }

        // A dayFirst ad that is already marked shown (flag 1, set further below) is not shown
        // again.
        if (advModel.getRelationInstance() != null && advModel.getRelationInstance().equals("dayFirst") && advModel.getDayFirstShow() == 1) {
            goToMainSafely();
            return;
        }

        long startTime = advModel.getStart_time();
        long endTime = advModel.getStop_time();
        long currentTime = System.currentTimeMillis();

        // Times are compared as epoch milliseconds. For example, start 1000, stop 2000 and now
        // 2500 fall outside the window, so the ad is skipped. Both bounds are inclusive.
        if (startTime > currentTime || currentTime > endTime) {
            goToMainSafely();
            return;
        }

        // The timer is created here but only started once the ad image is displayed.
        createCountdown();

        adLoader = new AdImageCache(StartAC.this);

        if (!advModel.getBgmUrl().isEmpty()) {
            String adFilePath = (String) SpUtils.getPreference(this, "advOriginalImg", "");
            advUrl = advModel.getBgmUrl();
            // Downloads only when the cached URL differs from the current ad image URL.
            if (!TextUtils.equals(adFilePath, advUrl)) {
                downloadAdImage(advUrl);
            }
        }

        String adFilePath = (String) SpUtils.getPreference(this, "advOriginalImg", "");
        // loadImage reports through a callback. Unless onLoaded has already stored the URL, a
        // launch that just started a download goes straight to MainActivity, and the ad can show
        // on a later launch.
        if (TextUtils.isEmpty(adFilePath) || !TextUtils.equals(adFilePath, advUrl)) {
            goToMainSafely();
            return;
        }

        File file = adLoader.getAdFile();
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        // A missing or undecodable file makes decodeFile return null, and the ad is skipped.
        if (bitmap == null) {
            goToMainSafely();
        } else {
            adImageView.setImageBitmap(bitmap);
            adContainer.setVisibility(View.VISIBLE);
            SensorsTracker.obtainInstance().trackPageViewStart("17_022_000_000_03", "患者APP主端_开屏广告_无区块_无点位_页面浏览开始", "position_name", "开屏广告");
            startCountdown();
            // Persisting flag 1 makes the check near the top of initData skip this ad on following
            // launches.
            if (advModel.getRelationInstance() != null && advModel.getRelationInstance().equals("dayFirst")) {
                advModel.setDayFirstShow(1);
                MMKV.defaultMMKV().encode("new_adv_data", advModel);
            }
        }
    }

    private void initView() {
        adContainer = findViewById(R.id.adContainer);
        adImageView = findViewById(R.id.adImageView);
        skipView = findViewById(R.id.skipView);
        adImageView.setOnClickListener(this);
        skipView.setOnClickListener(this);
    }


    public void createCountdown() {
        // Counts 4000 ms in 1000 ms ticks, and integer division truncates, so 3999 ms left shows
        // "3s". onFinish opens MainActivity unless a skip or tap cancelled the timer first.
        countDownTimer = new CountDownTimer(4000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                skipView.setText(millisUntilFinished / 1000L + "s 跳过");
            }

            @Override
            public void onFinish() {
                try {
                    StartAC.this.startMainActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "广告页");
        properties.put("belongTo", "内容模块");
        return properties;
    }

    @Override
    protected void initImmersionBar() {
        // Makes the system bars transparent over the full-screen ad, with adRootView as the title
        // bar.
        ImmersionBar.with(this)
                .titleBar(findViewById(R.id.adRootView), false)
                .transparentBar()
                .init();

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skipView://跳过倒计时
                cancelCountdown();
                SensorsTracker.obtainInstance().trackClick("17_022_001_000_01", "患者APP主端_开屏广告_跳过_无点位_点击", "position_name", "开屏广告");
                try {
                    startMainActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.adImageView:
                SensorsTracker.obtainInstance().trackClick("17_022_000_000_01", "患者APP主端_开屏广告_无区块_无点位_点击", "position_name", "开屏广告");
                // A tap does nothing beyond tracking when no ad model is loaded. MainActivity is
                // started first so the routed target opens above it. A login or navigation-header
                // flag of 1 means that requirement is set.
                if (advModel != null) {
                    cancelCountdown();
                    Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(mainIntent);
                    finish();
                    boolean isLogin = advModel.getLoginRequired() == 1 ? true : false;
                    boolean needHead = advModel.getNavigationHeadRequired() == 1 ? true : false;
                    RouteHelper.routeByJumpType(this, advModel.getJumpType(), advModel.getJumpUrl(), advModel.getWxAppId(), isLogin, needHead);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_page_activity);

        // The login callback is registered only once the agreement preference is true; that
        // preference defaults to false.
        boolean isAgreeAgreement = (Boolean) SpUtils.getPreference(this, AppConstants.agreeAgreementKey, false);
        if (isAgreeAgreement) {
            LoginViewModel.RegisterCallback.register(this);
        }

        // 带链接的启动、被带到前台的启动和非根activity直接结束
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // A launch carrying a data URI is routed by UrlRouter, and the splash closes
                // without showing.
                if (getIntent().getData() != null) {
                    UrlRouter.routeUri(this, getIntent().getData(), true);
                    finish();
                    return;
                }

                // A brought-to-front launch, or one where this activity is not the task root,
                // joins an existing task, so the splash just closes. Exceptions in this block fall
                // through to normal setup.
                int flag = intent.getFlags();
                if ((flag & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                    finish();
                    return;
                }
            }

            if (!isTaskRoot()) {
                finish();
                return;
            }
        } catch (Exception e) {
        }


        // initView must run before startInitData, because initData may set the ad image and
        // visibility on these views.
        initImmersionBar();
        initView();
        startInitData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from starting MainActivity after this activity is gone.
        cancelCountdown();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 1001, a denial of the first permission shows a toast, and initData runs
        // again either way.
        if (requestCode == 1001) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                PromptUtils.showToastReplacing(this, "未授予存储权限，可能会影响程序正常使用");
            }
            initData();
        }
    }
}
