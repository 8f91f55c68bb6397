/*
 * Extends the X5 WebChromeClient to do three jobs for one BridgeWebView: re-inject the JavaScript
 * bridge as each page nears completion, open a camera-or-gallery image picker for page file
 * inputs, and show HTML5 video fullscreen over the activity's decor view. Progress callbacks feed
 * handleProgress, which arms RetryInjectTask once per load. The task polls the web view's injected
 * flag on the main looper and reloads the bridge script until the flag is set or its retry limit
 * passes. File chooser callbacks are kept in public fields, so the activity's result handling can
 * deliver the chosen Uri later, and progress, titles and fullscreen changes are posted as EventBus
 * MessageEvents. The context must be an Activity, since it is cast for permissions, activity
 * results, orientation and the decor view.
 */
package com.velnovel.fengyouhui.utils.jsbridge;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.velnovel.fengyouhui.activity.model.MessageEvent;
import com.velnovel.fengyouhui.base.BaseWebViewFragment;
import com.velnovel.fengyouhui.utils.floatwindow.PermissionHelper;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 拓展WebChromeClient方法
 */
public class BridgeWebChromeClient extends WebChromeClient {
    private Context context;
    private BridgeWebView webView;
    private BaseWebViewFragment fragment;
    private FullscreenHolder fullscreenHolder;
    /**
     * The view currently shown fullscreen; non-null means fullscreen is active, and
     * onHideCustomView clears it.
     */
    private View customView;
    /**
     * File Uri the camera is told to write to; it is public so the code handling the activity
     * result can find the captured photo.
     */
    public Uri cameraImageUri;
    //openFileChooser回调上传文件
    public ValueCallback<Uri> uploadMessage;
    //onShowFileChooser回调上传文件
    public ValueCallback<Uri[]> uploadMessageArray;

    /**
     * True once injection has started for the current load; it is reset whenever progress is 90 or
     * below, so each load starts injection at most once.
     */
    private boolean injectStarted;

    /**
     * Created lazily on the first progress callback and reused for every later load.
     */
    private RetryInjectTask retryTask;

    //每100ms重新注入一次bridge脚本，直到注入成功或超过重试次数
    private static class RetryInjectTask implements Runnable {
        private Handler handler;
        /**
         * Attempts made in the current run; cancelRetry resets it to 0 so the next start gets a
         * full set.
         */
        private int retryCount;
        private BridgeWebChromeClient chromeClient;

        RetryInjectTask(BridgeWebChromeClient chromeClient) {
            this.chromeClient = chromeClient;
            // Bound to the main looper, so injection runs on the UI thread whatever thread calls
            // start.
            handler = new Handler(Looper.getMainLooper());
        }

        private void cancelRetry() {
            handler.removeCallbacks(this);
            retryCount = 0;
        }

        public void start() {
            handler.post(this);
        }

        @Override
        public void run() {
            // Continues while the bridge is not ready and retryCount is at most 100. Counts 0
            // through 100 pass, so there are at most 101 injections 100 ms apart, about ten
            // seconds, before it gives up.
            if (!chromeClient.isBridgeReady() && retryCount <= 100) {
                Log.e("Bridge app前端 ：", "retry to inject bridge at [page]:+" + chromeClient.getCurrentUrl() +
                        ",retry time:" + retryCount);
                chromeClient.injectBridgeScript();
                retryCount++;
                handler.postDelayed(this, 100);
            } else {
                // Reached either when the page reports the bridge injected or when the limit
                // passes; both stop the loop and reset the count.
                cancelRetry();
            }
        }
    }

    private String getCurrentUrl() {
        return webView == null ? "" : webView.getUrl();
    }

    private boolean isBridgeReady() {
        // Ready means the web view's own injected flag is set. handleProgress clears that flag
        // before starting retries, so the loop cannot stop on a flag left over from the previous
        // page.
        return webView != null && webView.isInjected();
    }

    private void injectBridgeScript() {
        if (webView == null) {
            return;
        }
        // Loads the named local bridge script into the current page; the retry loop calls this
        // repeatedly until isBridgeReady turns true.
        BridgeUtil.loadLocalJs(webView, "WebViewJavascriptBridge.js");
    }

    public BridgeWebChromeClient(Context context, BridgeWebView webView, BaseWebViewFragment fragment) {
        this.context = context;
        this.webView = webView;
        this.fragment = fragment;
    }


    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // Both chooser entry points store their callback and share openImageChooser; whichever
        // field is set later receives the result, or null.
        uploadMessage = uploadMsg;
        openImageChooser();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
        uploadMessageArray = uploadMsg;
        openImageChooser();
        // Returning true tells the web view that the callback is now owned here and will be
        // invoked later.
        return true;
    }

    private void openImageChooser() {
        // Camera and storage permissions are requested first, and the chooser is built only after
        // a grant. A denied request still answers the page, because both callbacks then get null.
        PermissionHelper.getInstance().requestPermissions(
                (Activity)context,
                new PermissionHelper.PermissionResultListener() {
                    @Override
                    public void resultStats(boolean isLegal) {
                        if(isLegal){
                            new Handler().post(new Runnable(){
                                @Override
                                public void run() {
                                    // The target file sits in the external Pictures directory and
                                    // is named IMG_ plus a timestamp, so photos taken in different
                                    // seconds get distinct names.
                                    String IMAGE_DIRECTORY = String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
                                    String timeStamp = String.valueOf(DateFormat.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA)));
                                    String imageFileName = "IMG_" + timeStamp + ".jpg";
                                    File imageFile = new File(IMAGE_DIRECTORY + imageFileName);
                                    cameraImageUri = Uri.fromFile(imageFile);
                                    final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                                    // The chooser's main entry picks an existing image from the
                                    // media store, and the camera intent is added as an extra
                                    // initial choice, so gallery apps and the camera appear in one
                                    // list.
                                    Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    Intent chooserIntent = Intent.createChooser(pickIntent, "Image Chooser");
                                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});
                                    ((Activity)(context)).startActivityForResult(chooserIntent, 9001);
                                }
                            });
                        }else{
                            // Delivering null ends the page's pending file request; the fields are
                            // nulled so a later result cannot reuse a finished callback.
                            if (uploadMessage != null) {
                                uploadMessage.onReceiveValue(null);
                                uploadMessage = null;
                            }
                            if (uploadMessageArray != null) {
                                uploadMessageArray.onReceiveValue(null);
                                uploadMessageArray = null;
                            }
                        }
                    }
                },
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(null, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Every progress step is posted with code 6 before the injection bookkeeping runs.
        EventBus.getDefault().post(new MessageEvent(6, newProgress));

        handleProgress(newProgress);
    }


    /**
     * Example: a load reporting 10, 60, 95 and 100 starts injection once, at 95, because at 100
     * injectStarted is already true. The next load's first report at 90 or below re-arms it.
     */
    private void handleProgress(int newProgress) {
        if (retryTask == null) {
            retryTask = new RetryInjectTask(this);
        }
        if (newProgress <= 90) {
            injectStarted = false;
            return;
        }
        if (!injectStarted) {
            injectStarted = true;
            if (null != webView) {
                // Clearing the flag first makes the retry loop wait for this page to confirm
                // injection.
                webView.setInjected(false);
            }
            //只对http 和https的opage注入js
            if (!TextUtils.isEmpty(webView.getUrl())
                    && (webView.getUrl().startsWith("http:") || webView.getUrl().startsWith("https:"))) {
                retryTask.start();
            }

        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Empty titles are dropped; the others are posted with code 8 unless the next check skips
        // them.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        //标题以http开头时不改变标题
        if ((!TextUtils.isEmpty(title) && title.toLowerCase().startsWith("http"))) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(8, title));
    }

    //-------------------------视频播放相关的方法

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // The video view is added above everything else in the decor view, and the orientation is
        // unlocked afterwards so the video can follow the sensor.
        showFullscreenView(view, callback);
        //跟随传感器旋转屏幕
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        customView = view;

    }

    private void showFullscreenView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        try {
            // Only one fullscreen view is shown at a time; a second request is dismissed through
            // its own callback instead of stacking another holder.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // Posted with code 18 and true before the view is attached; onHideCustomView posts
            // false.
            EventBus.getDefault().post(new MessageEvent(18, true));
            //添加视频view
            FrameLayout decorView = (FrameLayout) ((Activity) context).getWindow().getDecorView();
            fullscreenHolder = new FullscreenHolder(context);
            fullscreenHolder.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            decorView.addView(fullscreenHolder, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            customView = view;
        } catch (Exception e) {
        }
    }


    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        try {
            // Acts only while a fullscreen view exists, so repeated hide calls do nothing;
            // portrait is restored after the holder is removed.
            if (customView != null) {
                EventBus.getDefault().post(new MessageEvent(18, false));
                removeFullscreenView();
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                customView = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Transparent full-window container for the video view. Returning true from onTouchEvent
     * consumes touches no child handled, so they do not fall through to the page beneath.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.transparent));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    private void removeFullscreenView() {
        // Does nothing if fullscreen was never shown.
        if (fullscreenHolder != null) {
            FrameLayout decorView = (FrameLayout) ((Activity) context).getWindow().getDecorView();
            //移除组件
            decorView.removeView(fullscreenHolder);

        }
    }
}
