/*
 * Hosts one web page fragment. onCreate reads the URL, origin, title, navigation type, page
 * parameters and inline HTML from intent extras. It then installs a BaseWebViewFragment built from
 * the URL, or from the HTML when the URL is empty. Picked or captured images are compressed,
 * Base64-encoded and sent to the JavaScript callback in AppConstants.chatBridge. Location status
 * goes to AppConstants.shareBridge on resume. onPause and onResume find the cached BridgeWebView
 * by this activity's hash code, tell the page it moved to the background or foreground, and pause
 * or resume ECG uploads while the measuring page is open.
 */
package com.velnovel.fengyouhui.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.dratezo.call.R;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.velnovel.fengyouhui.activity.circle.LGImgCompressor;
import com.velnovel.fengyouhui.activity.ecg.EcgClient;
import com.velnovel.fengyouhui.activity.ecg.EcgDataUpLoad;
import com.velnovel.fengyouhui.ble.BleManager;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.AndroidBug5497Workaround;
import com.velnovel.fengyouhui.utils.AppCheckUtils;
import com.velnovel.fengyouhui.utils.FileBase64;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.utils.jsbridge.BridgeWebView;
import com.velnovel.fengyouhui.utils.jsbridge.BridgeWebViewCache;

import io.reactivex.annotations.Nullable;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 只用来显示h5
 */
public class BaseWebViewActivity extends BaseActivity {

    /**
     * Filled in onCreate from the webview_url, webview_title, htmoContent and webview_from extras;
     * a missing extra leaves null.
     */
    public String url;
    public String title;
    public String htmlContent;
    public String from;

    public String pageParams; //	页面传递的参数
    /**
     * Defaults to 1 when the webview_navtype extra is absent.
     */
    private int navType;
    private ImmersionBar immersionBar;

    /**
     * Sends {isSuccess, msgType, content} as JSON to the pending shareBridge and then clears it,
     * so each bridge gets at most one reply. Nothing is sent when no bridge is set.
     */
    private void callbackToJs(int isSuccess, int msgType, String content) {
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("isSuccess", isSuccess);
        jsonMap.put("msgType", msgType);
        jsonMap.put("content", content);
        if (AppConstants.shareBridge != null) {
            AppConstants.shareBridge.onCallBack(JsonUtils.toJson(jsonMap));
            AppConstants.shareBridge = null;
        }
    }

    /**
     * Casts the context to AppCompatActivity, so any other context throws ClassCastException.
     * Returns the first visible fragment in manager order, or null.
     */
    public Fragment getVisibleFragment(Context context) {
        FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible())
                return fragment;
        }
        return null;
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void initImmersionBar() {
        // Built once and reused on later calls.
        if (immersionBar == null) {
            immersionBar = ImmersionBar.with(this);
        }
        immersionBar.statusBarDarkFont(true).statusBarColor(R.color.white).fitsSystemWindows(true).keyboardEnable(true).init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment sees the result before this activity handles images.
        if (getSupportFragmentManager().getFragments() != null
                && getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        // 取消则直接返回
        if (resultCode == Activity.RESULT_CANCELED) return;
        // Picker results arrive with ImagePicker.RESULT_CODE_ITEMS rather than RESULT_OK, so they
        // are tested first, and only request code 102 is handled.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 102) {//选择返回
                ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (items != null && items.size() > 0) {

                    List<String> imageTexts = new ArrayList<>();

                    // Each file is compressed asynchronously; Luban's ignoreBy(100) leaves files
                    // under 100 KB as they are. Encoded strings are appended in completion order,
                    // not selection order. One reply goes out when the count equals the number
                    // picked, e.g. after the third of 3 images finishes.
                    for (int i = 0; i < items.size(); i++) {
                        File file = new File(items.get(i).path);
                        Luban.with(this)
                                .load(file)
                                .ignoreBy(100)
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        String imageText = FileBase64.encodeFile(file);
                                        if (!TextUtils.isEmpty(imageText)) imageTexts.add(imageText);

                                        if (imageTexts.size() == items.size() && AppConstants.chatBridge != null) {
                                            Map<String, Object> jsonMap = new HashMap<>();
                                            jsonMap.put("imageTexts", imageTexts);
                                            AppConstants.chatBridge.onCallBack(JsonUtils.toJson(jsonMap));
                                            AppConstants.chatBridge = null;
                                            // Both lists are emptied after the reply, and
                                            // chatBridge is set to null, so later completions
                                            // cannot send again.
                                            imageTexts.clear();
                                            items.clear();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                }).launch();

                    }
                }
            }
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A camera photo is added to the gallery and pre-compressed by LGImgCompressor. It
                // is then compressed by Luban and sent as a single imageText value.
                case 1001://拍摄返回
                    ImagePicker.galleryAddPic(this, ImagePicker.getInstance().getTakeImageFile());
                    String path = ImagePicker.getInstance().getTakeImageFile().getAbsolutePath();
                    if (path != null) {
                        File file = new File(LGImgCompressor.getInstance(this).compress(path));
                        Luban.with(this)
                                .load(file)
                                .ignoreBy(100)
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        String imageText = FileBase64.encodeFile(file);

                                        if (!TextUtils.isEmpty(imageText) && AppConstants.chatBridge != null) {
                                            Map<String, Object> jsonMap = new HashMap<>();
                                            jsonMap.put("imageText", imageText);
                                            AppConstants.chatBridge.onCallBack(JsonUtils.toJson(jsonMap));
                                            AppConstants.chatBridge = null;
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                }).launch();

                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // Extras are read before super.onCreate, so the fields are set before layout and
            // fragment setup. Any exception is swallowed, leaving whatever was already assigned.
            if (getIntent() != null) {
                url = getIntent().getStringExtra("webview_url");
                //从哪个页面跳转过来
                from = getIntent().getStringExtra("webview_from");

                // 标题
                title = getIntent().getStringExtra("webview_title");

                navType = getIntent().getIntExtra("webview_navtype", 1);

                pageParams = getIntent().getStringExtra("webview_pageparams");

                Bundle bundle = getIntent().getExtras();
                // Inline HTML is read only when the bundle holds the htmoContent key.
                if (bundle != null && bundle.containsKey("htmoContent")) {
                    htmlContent = bundle.getString("htmoContent");
                }
            }
        } catch (Exception e) {
        }

        super.onCreate(savedInstanceState);
        // A subclass that overrides getLayoutId must still provide R.id.fl_container, because the
        // fragment is placed there below.
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        initImmersionBar();
        new AndroidBug5497Workaround(this);
        initView();

        // 设置透明
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Hardware acceleration is requested only on API 11 and later, and a failure is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                getWindow()
                        .setFlags(
                                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            } catch (Exception e) {
            }// 硬件加速
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        ImmersiveLazyFragment studentFragment;
        // An empty or missing URL falls back to the HTML-content fragment.
        if (!TextUtils.isEmpty(url)) {
            studentFragment = BaseWebViewFragment.newInstance2(url, from, title, navType, pageParams);
        } else {
            studentFragment = BaseWebViewFragment.newInstance(title, navType, htmlContent);
        }
        // Marks the fragment as visible up front so it treats itself as shown from the start.
        studentFragment.setUserVisibleHint(true);
        fragmentTransaction.replace(R.id.fl_container, studentFragment).addToBackStack(null)
                .commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public int getLayoutId() {
        return R.layout.activity_base_webview;
    }

    public void initView() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. A visible BaseWebViewFragment goes back or finishes;
        // any other fragment, or none, means the key does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment fragment = getVisibleFragment(this);
            if (fragment != null && fragment instanceof BaseWebViewFragment) {
                ((BaseWebViewFragment) fragment).goBackOrFinish();
            }
            //拦截返回键
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BridgeWebViewCache bridgeWebViewCache = BridgeWebViewCache.getInstance();
        // The cache key is this activity's hashCode as a string. The same string is compared with
        // the ECG device's extraData to tell whether this activity owns the measurement.
        SoftReference<BridgeWebView> cachedView = bridgeWebViewCache.getCachedView(String.valueOf(this.hashCode()));
        BridgeWebView bridgeWebView = cachedView.get();
        if (bridgeWebView != null) {
            bridgeWebView.evaluateJavascript("javascript:window.toBackground()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });

            WebHistoryItem webHistoryItem = bridgeWebView.copyBackForwardList().getCurrentItem();
            // A page with no current history entry skips the ECG handling.
            if (webHistoryItem == null) {
                return;
            }
            String url = webHistoryItem.getUrl();
            // ECG handling applies only when the current URL contains both page paths.
            if (url.contains("pages/startMeasure/startMeasure") && url.contains("pages/drawEcg/index")) {
                String activityId = EcgClient.INSTANCE.getOrCreateDeviceInfo().extraData;
                if (String.valueOf(this.hashCode()).equals(activityId)) {
                    EcgDataUpLoad.INSTANCE.setInBackground(true);
                    EcgDataUpLoad.INSTANCE.pauseUpload();
                }
                // The BLE registration is dropped for the matching page even when another activity
                // owns the measurement; onResume restores it through resumeActivity on every
                // resume.
                BleManager.getInstance().unregisterActivity(this);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        BleManager.getInstance().resumeActivity(this);
        try {
            // Acts only when a shareBridge is pending for the accessLocation path. msgType 1 means
            // the location service is off, and 2 means both fine and coarse permission are denied.
            // 3 means the service is on and both are granted, and 4 covers the rest, such as only
            // one of the two granted. isSuccess is 0 in every case.
            if (AppConstants.shareBridge != null && "accessLocation".equals(AppConstants.pendingUploadPath)) {
                if (!AppCheckUtils.isLocationEnabled(this)) {
                    callbackToJs(0, 1, "未打开位置信息");
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                    callbackToJs(0, 2, "未获取定位权限");
                } else if (AppCheckUtils.isLocationEnabled(this) &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    callbackToJs(0, 3, "获取定位权限，请重新获取");
                } else {
                    callbackToJs(0, 4, "未知信息");
                }
            }

            BridgeWebViewCache bridgeWebViewCache = BridgeWebViewCache.getInstance();

            // Uses the same hash-code key as onPause to find this activity's cached view.
            SoftReference<BridgeWebView> cachedView = bridgeWebViewCache.getCachedView(String.valueOf(this.hashCode()));
            BridgeWebView bridgeWebView = cachedView.get();
            if (bridgeWebView != null) {
                WebHistoryItem webHistoryItem = bridgeWebView.copyBackForwardList().getCurrentItem();
                if (webHistoryItem == null) {
                    return;
                }
                String url = webHistoryItem.getUrl();
                // The page is told it is in the foreground before any ECG upload resumes.
                bridgeWebView.evaluateJavascript("javascript:window.returnForeground()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                if (url.contains("pages/startMeasure/startMeasure") && url.contains("pages/drawEcg/index")) {
                    String activityId = EcgClient.INSTANCE.getOrCreateDeviceInfo().extraData;
                    // Uploads resume only if this activity is the one recorded as owning the ECG
                    // device.
                    if (String.valueOf(this.hashCode()).equals(activityId)) {
                        EcgDataUpLoad.INSTANCE.setInBackground(false);
                        EcgDataUpLoad.INSTANCE.resumeUpload();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Supplies no extra screen-tracking properties.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }
}
