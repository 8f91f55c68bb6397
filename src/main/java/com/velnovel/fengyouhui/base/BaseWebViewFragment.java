/*
 * Hosts a bridge-enabled web view inside an immersive base fragment, loading either inline HTML or
 * a URL built from the fragment arguments, and letting the loaded page drive the toolbar, the
 * status bar, the menu items and the screen orientation. Factory methods pack the arguments into a
 * Bundle. createView inflates and binds the layout and configures the web view; initData then
 * reads the arguments, appends page parameters to the URL, registers for EventBus and starts the
 * load. Load progress, titles, retries and bar changes arrive as MessageEvent codes on the main
 * thread, and the shared loadError and paused flags decide whether the retry view shows or an
 * event is ignored. onActivityResult completes the chrome client's pending upload callbacks, and
 * the page reaches a few methods through the JsToNative interface.
 */
package com.velnovel.fengyouhui.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.milatro.enviromentswitch.EnvManager;
import com.milatro.enviromentswitch.EnvType;
import com.dratezo.call.R;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.meituan.android.walle.WalleChannelReader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.ecg.EcgClient;
import com.velnovel.fengyouhui.activity.home.GlobalSearchActivity;
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel;
import com.velnovel.fengyouhui.activity.model.MessageEvent;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.config.LogConfig;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.library.file.FileNameUtils;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.DialogFactory;
import com.velnovel.fengyouhui.utils.PageJumper;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.floatwindow.PermissionHelper;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.utils.jsbridge.BridgeWebChromeClient;
import com.velnovel.fengyouhui.utils.jsbridge.BridgeWebView;
import com.velnovel.fengyouhui.utils.jsbridge.BridgeWebViewCache;
import com.velnovel.fengyouhui.utils.jsbridge.BridgeWebViewClient;
import com.velnovel.fengyouhui.utils.jsdispatch.DefaultJsBridgeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Most state lives in the ButterKnife-bound views, the public URL fields and a few flags. The
 * bound fields only hold views between createView and the end of the view lifecycle, which is why
 * several setters check them for null first.
 */
public class BaseWebViewFragment extends ImmersiveLazyFragment {
    /**
     * Null until initImmersionBar2 runs; the bar setters below that check it for null do nothing
     * before then.
     */
    private ImmersionBar immersionBar2;

    /**
     * Set by showRetryView and cleared when a load starts. A progress event of 100 only swaps the
     * retry view back while it is false, and a connectivity event (code 4) only triggers a reload
     * while it is true.
     */
    private boolean loadError;
    /**
     * Holds the pending file-upload callbacks (uploadMessage, uploadMessageArray) and the camera
     * URI that onActivityResult answers, so this must be the same instance that was set on the web
     * view.
     */
    private BridgeWebChromeClient chromeClient;

    @BindView(R.id.toolbar_main_web_view)
    Toolbar toolbar;
    @BindView(R.id.iv_toolbar_back)
    ImageView ivBack;
    @BindView(R.id.iv_toolbar_close)
    ImageView ivToolbarClose;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.v_title_separator)
    View vSep;
    @BindView(R.id.iv_toolbar_menu)
    ImageView ivRightMenu;
    /**
     * Bound in createView and configured at once by initWebView; initData, the event handler and
     * the JsToNative methods all expect it.
     */
    @BindView(R.id.wv_main_content)
    BridgeWebView webView;
    @BindView(R.id.pb_main)
    ProgressBar progressBar;
    /**
     * Shown in place of the web view after a failed or invalid load; tapping it runs
     * retryLoadWeb2.
     */
    @BindView(R.id.rl_retry)
    RelativeLayout rlRetry;
    @BindView(R.id.ll_temp_layout)
    LinearLayout llTempLayout;
    @BindView(R.id.ll_main_container)
    LinearLayout llMainContainer;
    @BindView(R.id.ll_menu_container)
    LinearLayout llMenuContainer;

    @BindView(R.id.tv_item_0)
    TextView tvItem0;
    /**
     * url is rewritten in place by appendParamsToUrl, retryLoadWeb2 and reloadUrl2. A from value
     * of "fragment" hides the back arrow and keeps the close button invisible.
     */
    public String url, title, pageParams, from, htmoContent; //页面链接,标题，页面参数
    /**
     * Read in initData with a default of 1 and switched on by initImmersionBar2 and
     * updateBarLayout; values outside their cases fall to the default branch in the first and
     * change nothing in the second.
     */
    private int navType; //头部样式类型
    /**
     * True only after a progress event of 100; any lower progress value resets it to false.
     */
    public boolean pageLoaded;
    /** The page the web view last started, set by its client; the page's own calls read it on another thread. */
    public volatile String pageUrl;

    /**
     * Mirrors onPause and onResume. Progress and title events are dropped while it is true, so a
     * paused page does not touch the progress bar or the title.
     */
    private boolean paused;

    /**
     * When false, the native back path of goBackOrFinish does nothing, neither going back in
     * history nor finishing; it is not consulted when routeReturnEnabled is true.
     */
    private boolean backNavEnabled = true;

    private final String userAgent = "Mozilla/5.0 (iPhone; CPU iPhone OS 12_2 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Mobile/15E148_CLINICAPP_DOCTOR";


    /**
     * Run once from initViews. Later the close button's visibility follows progress events, and
     * initData sets the back arrow from the from argument.
     */
    private void hideToolbarViews() {
        if (vSep != null) {
            vSep.setVisibility(View.GONE);
        }

        if (ivBack != null) {
            ivBack.setVisibility(View.GONE);
        }

        if (ivToolbarClose != null) {
            ivToolbarClose.setVisibility(View.GONE);
        }
    }

    /**
     * Progress events deliver values from 0 to 100, so the maximum is fixed at 100 to match them.
     */
    private void initProgressBar() {
        progressBar.setMax(100);
        Drawable drawable = getResources().getDrawable(R.drawable.bg_main_pb);
        progressBar.setProgressDrawable(drawable);
    }

    /**
     * Runs from initViews inside createView, so every setting, the JavaScript interface and the
     * bridge handler are in place before initData issues the first load.
     */
    private void initWebView() {
        if (webView != null) {
            webView.setFragment(this);
        }

        // Video parameters are only passed when the X5 extension object is available; otherwise
        // this block is skipped and the engine defaults apply.
        if (webView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏；不设置默认false，
            data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗；不设置默认true，
            data.putInt("DefaultVideoScreen", 1);
            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }

        // A fresh chrome client is created on each call and receives the activity, the web view
        // and this fragment; its upload fields are read and cleared in onActivityResult.
        chromeClient = new BridgeWebChromeClient(getActivity(), webView, this);
        webView.setWebChromeClient(chromeClient);

        //忽略下载请求
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            }
        });

        WebSettings settings = webView.getSettings();
        //允许加载本地文件html  file协议
        settings.setAllowFileAccess(true);

        //缩放操作
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //支持内容重新布局
        // Zoom is enabled here; setBuiltInZoomControls2 later keeps pinch zoom while hiding the
        // on-screen buttons.
        settings.setSupportZoom(true); //支持缩放
        settings.setBuiltInZoomControls(true); //设置内置的缩放控件
        settings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        // JavaScript must be on for both the bridge handler registered below and the JsToNative
        // methods to be reachable from the page.
        settings.setJavaScriptEnabled(true);

        // Exposes only this fragment's @JavascriptInterface methods (getGlobalUserCode, getToken,
        // statusHeight) to the page under the name JsToNative. The two login getters return an
        // empty string unless the host check and the stored login state both pass.
        webView.addJavascriptInterface(this, "JsToNative");

        /**
         * 设置WebView的userAgent
         */
        settings.setUserAgentString(settings.getUserAgentString() + " CLINICAPP_PATIENT/" + App.getVersionName(getContext()) + " market/" + WalleChannelReader.getChannel(getContext()));

        settings.setGeolocationEnabled(true);

        // The cache, database and geolocation stores go into private app directories (mode 0), and
        // the cache size is left unbounded at Long.MAX_VALUE.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setAppCachePath(getActivity().getDir("appcache", 0).getPath());
        settings.setDatabasePath(getActivity().getDir("databases", 0).getPath());
        settings.setGeolocationDatabasePath(getActivity().getDir("geolocation", 0).getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // Overview mode, together with the wide viewport set above, fits wide pages to the screen
        // width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBlockNetworkLoads(false);
        // Any exception from this setter is swallowed so the rest of the setup still runs.
        try {
            webView.getSettings().setSavePassword(false);//防止拦截密码
        } catch (Exception e) {
        }
        // The test is strictly greater than LOLLIPOP, so API 21 itself keeps the engine's default
        // mixed-content behaviour and only API 22 and above get compatibility mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            //https页面只加载http的图片等被动内容，不加载http脚本
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        /**
         * 图片加载
         */
        settings.setBlockNetworkImage(false);

        // On API 11 and above this keeps pinch zoom and hides the zoom buttons; lower levels go
        // through the reflection path.
        setBuiltInZoomControls2();

        // The cookie manager is created and synced before syncTokenCookie writes the login token,
        // and all of this happens before initData makes the first request.
        CookieSyncManager.createInstance(getActivity());

        CookieSyncManager.getInstance().sync();

        // Calls from the page to the "Android" bridge handler are dispatched by
        // DefaultJsBridgeHandler, which receives the activity and the web view to act on.
        webView.registerHandler("Android", new DefaultJsBridgeHandler(getActivity(), webView));

        // Registers the web view in a cache keyed by the activity; onDestroy clears that entry for
        // the same activity before destroying the view.
        BridgeWebViewCache.getInstance().cacheView(webView, getActivity());

        syncTokenCookie();
    }

    /**
     * The outer and inner checks test the same version, so on API 11 and above only the settings
     * path runs, and the reflection fallback is reached only below API 11.
     */
    private void setBuiltInZoomControls2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            int apiVer = Build.VERSION.SDK_INT;
            if (apiVer >= Build.VERSION_CODES.HONEYCOMB) {
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setDisplayZoomControls(false);
            }
        } else {
            setZoomButtonsControllerFallback();
        }
    }

    /**
     * Looks up getZoomButtonsController on the platform WebView class by reflection; any exception
     * is caught and its stack trace printed.
     */
    private void setZoomButtonsControllerFallback() {
        try {
            Class superClass = Class.forName("android.webkit.WebView");
            java.lang.reflect.Method sMethod = superClass.getMethod("getZoomButtonsController");
            ZoomButtonsController zoomButtonsController = (ZoomButtonsController) sMethod.invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 实例化当前fragment
     *
     * @param title
     * @param navType
     * @return
     */
    public static BaseWebViewFragment newInstance(String title, int navType, String htmoContent) {
        // Builds a fragment for inline HTML. URL, from and pageParams are empty, so initData takes
        // the HTML branch when htmoContent is non-empty; otherwise it finds no valid URL and shows
        // the retry view.
        BaseWebViewFragment fragment = new BaseWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("webview_from", "");
        bundle.putString("webview_url", "");
        bundle.putString("webview_title", title);
        bundle.putInt("webview_navtype", navType);
        bundle.putString("webview_pageparams", "");
        bundle.putString("htmoContent", htmoContent);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 实例化当前fragment
     *
     * @param url
     * @param title
     * @param navType
     * @return
     */
    public static BaseWebViewFragment newInstance(String from, String url, String title, int navType, String pageParams) {
        // Builds a URL-loading fragment. If pageParams is a non-empty JSON object, initData
        // appends its entries to url as query parameters.
        BaseWebViewFragment fragment = new BaseWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("webview_from", from);
        bundle.putString("webview_url", url);
        bundle.putString("webview_title", title);
        bundle.putInt("webview_navtype", navType);
        bundle.putString("webview_pageparams", pageParams);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static BaseWebViewFragment newInstance2(String url, String from, String title, int navType, String pageParams) {
        // Produces the same Bundle as the five-argument newInstance; only the order of url and
        // from differs, so callers must match it.
        BaseWebViewFragment fragment = new BaseWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("webview_url", url);
        bundle.putString("webview_from", from);
        bundle.putString("webview_title", title);
        bundle.putInt("webview_navtype", navType);
        bundle.putString("webview_pageparams", pageParams);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Called by the base fragment to build its content view. Binding and initViews must happen
     * here because initViews uses the progress bar, the web view and the toolbar views
     * immediately.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_webview, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * Binds the fields again against the view that the base class returns from its own
     * onCreateView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * Each call creates a new chrome client and registers the bridge handler and the cache entry
     * again, and it resets loadError to false.
     */
    public void initViews() {
        loadError = false;
        initProgressBar();
        initWebView();

        hideToolbarViews();

        // The right-hand menu opens the hotline dialog; only navType 7 makes it visible, in
        // initImmersionBar2.
        ivRightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                showServiceHotlineDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 联系客服
     */
    private void showServiceHotlineDialog() {
        // Confirming starts a CALL_PHONE permission request and dials only when it is granted; a
        // denial shows a toast instead. The trailing arguments are passed through to the dialog
        // factory unchanged.
        DialogFactory.showConfirmDialog(getActivity(), "客户服务热线", "服务时间：工作日9:00-22:00", "拨打",
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        PermissionHelper.getInstance().requestPermissions(getActivity(), new PermissionHelper.PermissionResultListener() {
                            @Override
                            public void resultStats(boolean pass) {
                                if (pass) {
                                    AppUtils.callPhone(getActivity(), "4001234567");
                                } else {
                                    PromptUtils.showToast(getActivity(), "你拒绝了授权，无法拨打电话！");
                                }
                            }
                        }, Manifest.permission.CALL_PHONE);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, "取消", null, false, 0.75f);
    }


    @Override
    protected void initData() {
        // Set before anything else here, so isInitialized reports true even if a later step
        // throws; onDestroyView clears it.
        initialized = true;
        // The isRegistered check stops a repeated call from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (getArguments() != null) {
            if (LogConfig.debugEnabled) {
                Log.e("==", "BaseWebViewFragment initData()    getArguments().getString(WEBVIEW_URL)  before  url== " + url);
            }
            // Missing string keys read as null; a missing navType falls back to 1.
            url = getArguments().getString("webview_url");
            from = getArguments().getString("webview_from");
            title = getArguments().getString("webview_title");
            navType = getArguments().getInt("webview_navtype", 1);
            pageParams = getArguments().getString("webview_pageparams");

            // htmoContent is only overwritten when the key exists, so instances built without it
            // keep whatever value the field already holds.
            if (getArguments().containsKey("htmoContent")) {
                htmoContent = getArguments().getString("htmoContent");
            }
            // Must follow the pageParams read, because it rewrites url before the debug log and
            // the load below.
            appendParamsToUrl();

            if (LogConfig.debugEnabled) {
                Log.e("==", "BaseWebViewFragment initData()    getArguments().getString(WEBVIEW_URL)  after  url== " + url);
            }
        }

        // Both the pixel format and the hardware-acceleration flag apply to the host activity's
        // whole window, not only this fragment; any exception from setting the flag is ignored.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getActivity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }


        // tvItem0 is shown only for one channel name combined with a URL containing a specific
        // chat path; every other case, including no channel or an empty URL, hides it.
        if (WalleChannelReader.getChannel(getActivity()) == null) {
            tvItem0.setVisibility(View.GONE);
        } else if (WalleChannelReader.getChannel(getActivity()).equals("huawei")) {
            if (url != null && !TextUtils.isEmpty(url)) {
                if (url.contains("clinicapp.example/consult-client-taro/chat?diagnoseId")) {
                    tvItem0.setVisibility(View.VISIBLE);
                } else {
                    tvItem0.setVisibility(View.GONE);
                }
            } else {
                tvItem0.setVisibility(View.GONE);
            }
        } else {
            tvItem0.setVisibility(View.GONE);
        }


        //有htmlContent的直接展示htmlContent
        if (webView != null && !TextUtils.isEmpty(htmoContent)) {
            // Inline HTML takes priority over any URL and is loaded with no base URL and no
            // history URL, as UTF-8 text/html.
            String mimeType = "text/html";
            String encoding = "utf-8";
            webView.loadDataWithBaseURL(null, String.valueOf(htmoContent), mimeType, encoding, null);
            // Each load is also passed to the analytics helper with the same arguments.
            SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webView, null, String.valueOf(htmoContent), mimeType, encoding, null);
        } else if (webView != null && checkUrlValid("initData")) {
            // The stored token is sent as both the token and the authorization header, with
            // globalUserCode alongside; a missing stored value is sent as an empty string.
            String token = (String) SpUtils.get(App.getInstance(), AppConstants.tokenKey, "");
            String globalUserCode = String.valueOf(SpUtils.get(App.getInstance(), "globalUserCode", ""));
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("token", token);
            headerMap.put("authorization", token);
            headerMap.put("globalUserCode", globalUserCode);
            webView.loadUrl(url, headerMap);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url, headerMap);
        } else {
            // Reached when the web view is not bound, or when url is empty or about:blank.
            showRetryView();
        }
        // A non-empty title argument stays in place, because the page's title event (code 8) only
        // applies while title is empty.
        refreshTitle();
        if (!TextUtils.isEmpty(pageParams)) {
            // Page params are also stored in a persisted map keyed by
            // FileNameUtils.getFileName(url), so a later fragment whose URL yields the same key
            // replaces the earlier entry. The else branch creates the map when the stored value
            // comes back null.
            HashMap<String, String> pageParamsMap = (HashMap<String, String>) SpUtils.get(getActivity(), "webview_pageparams", new HashMap<String, String>());
            if (pageParamsMap != null) {
                pageParamsMap.put(FileNameUtils.getFileName(url), pageParams);
                SpUtils.put(getActivity(), "webview_pageparams", pageParamsMap);
            } else {
                pageParamsMap = new HashMap<>();
                pageParamsMap.put(FileNameUtils.getFileName(url), pageParams);
                SpUtils.put(getActivity(), "webview_pageparams", pageParamsMap);
            }
        }

        // A from value of "fragment" hides the back arrow; any other value, including null, shows
        // it.
        if ("fragment".equals(from)) {
            ivBack.setVisibility(View.GONE);
        } else {
            ivBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新toolbar以及状态栏的高度
     *
     * @param isHide
     * @param isStatusBarShow
     */
    public void updateBarLayout(boolean isHide, boolean isStatusBarShow) {
        // A true isHide actually shows the toolbar and makes it the title bar; false hides it and
        // makes llTempLayout the title bar. A false isStatusBarShow hides the status bar and pulls
        // the toolbar up by the status-bar height, so a 24px status bar gives a top margin of -24.
        // navType values outside 1 to 7, such as 998 and 999, change nothing.
        switch (navType) {
            case 1:
                if (isHide) {
                    immersionBar2.titleBar(toolbar, true);
                } else {
                    immersionBar2.titleBar(llTempLayout, true);
                }

                if (toolbar != null) {
                    toolbar.setVisibility(isHide ? View.VISIBLE : View.GONE);
                }

                if (immersionBar2 != null) {
                    if (!isStatusBarShow) {
                        immersionBar2.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).fitsSystemWindows(false);
                        immersionBar2.init();
                    } else {
                        immersionBar2.hideBar(BarHide.FLAG_SHOW_BAR).fitsSystemWindows(false);
                        immersionBar2.init();
                    }
                }

                if (isHide) {
                    ((LinearLayout.LayoutParams) toolbar.getLayoutParams()).topMargin = isStatusBarShow ? 0 : -ImmersionBar.getStatusBarHeight(getActivity());
                    ((LinearLayout.LayoutParams) llTempLayout.getLayoutParams()).topMargin = 0;
                } else {
                    ((LinearLayout.LayoutParams) toolbar.getLayoutParams()).topMargin = isStatusBarShow ? 0 : -ImmersionBar.getStatusBarHeight(getActivity());
                    ((LinearLayout.LayoutParams) llTempLayout.getLayoutParams()).topMargin = isStatusBarShow ? ImmersionBar.getStatusBarHeight(getActivity()) : 0;
                }
                break;
            case 2:
                if (isHide) {
                    immersionBar2.titleBar(toolbar, true);
                } else {
                    immersionBar2.titleBar(llTempLayout, true);
                }

                if (toolbar != null) {
                    toolbar.setVisibility(isHide ? View.VISIBLE : View.GONE);
                }

                if (immersionBar2 != null) {
                    if (!isStatusBarShow) {
                        immersionBar2.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).fitsSystemWindows(false);
                        immersionBar2.init();
                    } else {
                        immersionBar2.hideBar(BarHide.FLAG_SHOW_BAR).fitsSystemWindows(false);
                        immersionBar2.init();
                    }
                }

                if (isHide) {
                    ((LinearLayout.LayoutParams) toolbar.getLayoutParams()).topMargin = isStatusBarShow ? 0 : -ImmersionBar.getStatusBarHeight(getActivity());
                    ((LinearLayout.LayoutParams) llTempLayout.getLayoutParams()).topMargin = 0;
                } else {
                    ((LinearLayout.LayoutParams) toolbar.getLayoutParams()).topMargin = isStatusBarShow ? 0 : -ImmersionBar.getStatusBarHeight(getActivity());
                    ((LinearLayout.LayoutParams) llTempLayout.getLayoutParams()).topMargin = isStatusBarShow ? ImmersionBar.getStatusBarHeight(getActivity()) : 0;
                }
                break;
            case 3:
                if (isHide) {
                    immersionBar2.titleBar(toolbar, true);
                } else {
                    immersionBar2.titleBar(llTempLayout, true);
                }

                if (toolbar != null) {
                    toolbar.setVisibility(isHide ? View.VISIBLE : View.GONE);
                }

                if (immersionBar2 != null) {
                    if (!isStatusBarShow) {
                        immersionBar2.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).fitsSystemWindows(false);
                        immersionBar2.init();
                    } else {
                        immersionBar2.hideBar(BarHide.FLAG_SHOW_BAR).fitsSystemWindows(false);
                        immersionBar2.init();
                    }
                }

                // Unlike cases 1, 2, 5 and 7, a visible toolbar here always gets a zero top
                // margin, even when the status bar is hidden.
                if (isHide) {
                    ((LinearLayout.LayoutParams) toolbar.getLayoutParams()).topMargin = 0;
                    ((LinearLayout.LayoutParams) llTempLayout.getLayoutParams()).topMargin = 0;
                } else {
                    ((LinearLayout.LayoutParams) toolbar.getLayoutParams()).topMargin = isStatusBarShow ? 0 : -ImmersionBar.getStatusBarHeight(getActivity());
                    ((LinearLayout.LayoutParams) llTempLayout.getLayoutParams()).topMargin = isStatusBarShow ? ImmersionBar.getStatusBarHeight(getActivity()) : 0;
                }
                break;
            case 4:
                if (isHide) {
                    immersionBar2.titleBar(toolbar, true);
                } else {
                    immersionBar2.titleBar(llTempLayout, true);
                }

                if (toolbar != null) {
                    toolbar.setVisibility(isHide ? View.VISIBLE : View.GONE);
                }

                if (immersionBar2 != null) {
                    if (!isStatusBarShow) {
                        immersionBar2.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).fitsSystemWindows(false);
                        immersionBar2.init();
                    } else {
                        immersionBar2.hideBar(BarHide.FLAG_SHOW_BAR).fitsSystemWindows(false);
                        immersionBar2.init();
                    }
                }

                // Same zero-margin rule as case 3 when the toolbar is visible.
                if (isHide) {
                    ((LinearLayout.LayoutParams) toolbar.getLayoutParams()).topMargin = 0;
                    ((LinearLayout.LayoutParams) llTempLayout.getLayoutParams()).topMargin = 0;
                } else {
                    ((LinearLayout.LayoutParams) toolbar.getLayoutParams()).topMargin = isStatusBarShow ? 0 : -ImmersionBar.getStatusBarHeight(getActivity());
                    ((LinearLayout.LayoutParams) llTempLayout.getLayoutParams()).topMargin = isStatusBarShow ? ImmersionBar.getStatusBarHeight(getActivity()) : 0;
                }
                break;
            case 5:
                if (isHide) {
                    immersionBar2.titleBar(toolbar, true);
                } else {
                    immersionBar2.titleBar(llTempLayout, true);
                }

                if (toolbar != null) {
                    toolbar.setVisibility(isHide ? View.VISIBLE : View.GONE);
                }

                if (immersionBar2 != null) {
                    if (!isStatusBarShow) {
                        immersionBar2.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).fitsSystemWindows(false);
                        immersionBar2.init();
                    } else {
                        immersionBar2.hideBar(BarHide.FLAG_SHOW_BAR).fitsSystemWindows(false);
                        immersionBar2.init();
                    }
                }

                if (isHide) {
                    ((LinearLayout.LayoutParams) toolbar.getLayoutParams()).topMargin = isStatusBarShow ? 0 : -ImmersionBar.getStatusBarHeight(getActivity());
                    ((LinearLayout.LayoutParams) llTempLayout.getLayoutParams()).topMargin = 0;
                } else {
                    ((LinearLayout.LayoutParams) toolbar.getLayoutParams()).topMargin = isStatusBarShow ? 0 : -ImmersionBar.getStatusBarHeight(getActivity());
                    ((LinearLayout.LayoutParams) llTempLayout.getLayoutParams()).topMargin = isStatusBarShow ? ImmersionBar.getStatusBarHeight(getActivity()) : 0;
                }
                break;
            case 6:
                if (isHide) {
                    immersionBar2.titleBar(toolbar, true);
                } else {
                    immersionBar2.titleBar(llTempLayout, true);
                }

                if (toolbar != null) {
                    toolbar.setVisibility(isHide ? View.VISIBLE : View.GONE);
                }

                if (immersionBar2 != null) {
                    if (!isStatusBarShow) {
                        immersionBar2.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).fitsSystemWindows(false);
                        immersionBar2.init();
                    } else {
                        // Only navType 6 turns fitsSystemWindows back on when the status bar is
                        // shown.
                        immersionBar2.hideBar(BarHide.FLAG_SHOW_BAR).fitsSystemWindows(true);
                        immersionBar2.init();
                    }
                }

                // In case 6, llTempLayout never gets the status-bar top margin; it stays 0 in both
                // branches.
                if (isHide) {
                    ((LinearLayout.LayoutParams) toolbar.getLayoutParams()).topMargin = isStatusBarShow ? 0 : -ImmersionBar.getStatusBarHeight(getActivity());
                    ((LinearLayout.LayoutParams) llTempLayout.getLayoutParams()).topMargin = 0;
                } else {
                    ((LinearLayout.LayoutParams) toolbar.getLayoutParams()).topMargin = isStatusBarShow ? 0 : -ImmersionBar.getStatusBarHeight(getActivity());
                    ((LinearLayout.LayoutParams) llTempLayout.getLayoutParams()).topMargin = 0;
                }
                break;
            case 7:
                if (isHide) {
                    immersionBar2.titleBar(toolbar, true);
                } else {
                    immersionBar2.titleBar(llTempLayout, true);
                }

                if (toolbar != null) {
                    toolbar.setVisibility(isHide ? View.VISIBLE : View.GONE);
                }

                if (immersionBar2 != null) {
                    if (!isStatusBarShow) {
                        immersionBar2.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).fitsSystemWindows(false);
                        immersionBar2.init();
                    } else {
                        immersionBar2.hideBar(BarHide.FLAG_SHOW_BAR).fitsSystemWindows(false);
                        immersionBar2.init();
                    }
                }

                if (isHide) {
                    ((LinearLayout.LayoutParams) toolbar.getLayoutParams()).topMargin = isStatusBarShow ? 0 : -ImmersionBar.getStatusBarHeight(getActivity());
                    ((LinearLayout.LayoutParams) llTempLayout.getLayoutParams()).topMargin = 0;
                } else {
                    ((LinearLayout.LayoutParams) toolbar.getLayoutParams()).topMargin = isStatusBarShow ? 0 : -ImmersionBar.getStatusBarHeight(getActivity());
                    ((LinearLayout.LayoutParams) llTempLayout.getLayoutParams()).topMargin = isStatusBarShow ? ImmersionBar.getStatusBarHeight(getActivity()) : 0;
                }
                break;
        }
    }

    /**
     * 设置toolbar的背景色
     *
     * @param color
     */
    public void setToolbarBackgroundColor(String color) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse; "#FF0000"
        // or "red" parse, but "#GG0000" does not. The empty check only skips null and empty
        // strings.
        if (toolbar != null && !TextUtils.isEmpty(color)) {
            toolbar.setBackgroundColor(Color.parseColor(color));
        }
    }

    /**
     * 设置toolbar的背景色与文字颜色
     *
     * @param backgroundColor toolbar背景
     * @param fontColor       toolbar文字颜色
     */
    public void setToolbarColors(String backgroundColor, String fontColor) {
        // The two colours are applied independently, so an empty background colour still lets a
        // valid font colour through, and the reverse.
        if (toolbar != null && !TextUtils.isEmpty(backgroundColor)) {
            toolbar.setBackgroundColor(Color.parseColor(backgroundColor));
        }

        if (tvToolbarTitle != null && !TextUtils.isEmpty(fontColor)) {
            tvToolbarTitle.setTextColor(Color.parseColor(fontColor));
        }
    }

    /**
     * 设置toolbar的字体颜色
     *
     * @param color
     */
    public void setToolbarTitleColor(String color) {
        if (tvToolbarTitle != null && !TextUtils.isEmpty(color)) {
            tvToolbarTitle.setTextColor(Color.parseColor(color));
        }
    }


    /**
     * 设置状态栏颜色
     *
     * @param color
     */
    @SuppressLint("ResourceType")
    public void setStatusBarColor(String color) {
        // The colour string goes straight to ImmersionBar, and init must follow for the change to
        // reach the window.
        if (immersionBar2 != null && !TextUtils.isEmpty(color)) {
            immersionBar2.statusBarColor(color);
            immersionBar2.init();
        }
    }

    /**
     * 设置状态栏颜色和状态栏的icon颜色
     *
     * @param statusbarColor
     * @param statusbarFontColor
     */
    public void setStatusBarColorAndDarkFont(String statusbarColor, boolean statusbarFontColor) {
        // When a colour is given, init runs twice: once for the colour and once for the dark-font
        // flag, which is applied even when the colour is empty.
        if (immersionBar2 != null && !TextUtils.isEmpty(statusbarColor)) {
            immersionBar2.statusBarColor(statusbarColor);
            immersionBar2.init();
        }

        if (immersionBar2 != null) {
            immersionBar2.statusBarDarkFont(statusbarFontColor);
            immersionBar2.init();
        }
    }

    /**
     * 设置状态栏icon颜色
     *
     * @param statusbarFontColor
     */
    public void setStatusBarDarkFont(boolean statusbarFontColor) {
        // true asks for dark status-bar icons; the change only reaches the window after init.
        if (immersionBar2 != null) {
            immersionBar2.statusBarDarkFont(statusbarFontColor);
            immersionBar2.init();
        }
    }

    /**
     * 是否隐藏全部bar
     *
     * @param isHide
     */
    public void setToolbarVisible(boolean isHide) {
        // A true argument shows the toolbar and turns fitsSystemWindows off; false hides the
        // toolbar, turns fitsSystemWindows on and resets the toolbar's top margin to 0.
        if (immersionBar2 != null) {
            immersionBar2.fitsSystemWindows(!isHide);
            immersionBar2.init();
        }

        if (toolbar != null) {
            toolbar.setVisibility(isHide ? View.VISIBLE : View.GONE);
        }

        if (!isHide) {
            ((LinearLayout.LayoutParams) toolbar.getLayoutParams()).topMargin = 0;
        }
    }

    @Override
    public void initImmersionBar2() {
        // Overrides the base hook that sets up the bars for each navType. Cases 1, 7, 998 and 999
        // reuse an existing ImmersionBar; all other cases create a new one, which replaces any
        // earlier instance.
        switch (navType) {
            case 1:
                if (immersionBar2 == null) {
                    immersionBar2 = ImmersionBar.with(getActivity());
                }
                immersionBar2.statusBarDarkFont(true)
                        .titleBar(toolbar, true)
                        .statusBarColor(R.color.white)
                        .fitsSystemWindows(true)
                        .keyboardEnable(true)
                        .init();
                toolbar.setVisibility(View.VISIBLE);
                break;
            case 2:
                immersionBar2 = ImmersionBar.with(getActivity());
                immersionBar2.statusBarDarkFont(false)
                        .titleBar(toolbar, true)
                        .statusBarColor(R.color.black)
                        .fitsSystemWindows(true)
                        .keyboardEnable(true)
                        .init();
                toolbar.setVisibility(View.VISIBLE);
                break;
            case 3:
                immersionBar2 = ImmersionBar.with(getActivity());
                immersionBar2.statusBarDarkFont(true)
                        .statusBarColor(R.color.white)
                        .keyboardEnable(true);
                // Cases 3 and 4 set the colours without calling init; setToolbarVisible(false)
                // then turns on fitsSystemWindows, calls init once for all of these settings, and
                // hides the toolbar.
                setToolbarVisible(false);
                break;
            case 4:
                immersionBar2 = ImmersionBar.with(getActivity());
                immersionBar2.statusBarDarkFont(false)
                        .statusBarColor(R.color.black)
                        .keyboardEnable(true);
                setToolbarVisible(false);
                break;
            case 5:
                immersionBar2 = ImmersionBar.with(getActivity());
                // The status bar is transparent, the window is not fitted to system windows, and
                // the toolbar is gone.
                immersionBar2.statusBarDarkFont(true)
                        .titleBar(toolbar, false)
                        .fitsSystemWindows(false)
                        .transparentStatusBar()
                        .keyboardEnable(true)
                        .init();
                toolbar.setVisibility(View.GONE);
                break;
            case 6:
                immersionBar2 = ImmersionBar.with(getActivity());
                // The status bar is hidden and the toolbar is gone.
                immersionBar2.statusBarDarkFont(true)
                        .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                        .keyboardEnable(true)
                        .init();
                toolbar.setVisibility(View.GONE);
                break;
            case 7:
                if (immersionBar2 == null) {
                    immersionBar2 = ImmersionBar.with(getActivity());
                }
                immersionBar2.statusBarDarkFont(true)
                        .titleBar(toolbar, true)
                        .statusBarColor(R.color.white)
                        .fitsSystemWindows(true)
                        .keyboardEnable(true)
                        .init();
                toolbar.setVisibility(View.VISIBLE);
                // navType 7 is the only case that shows the right-hand menu button wired to the
                // hotline dialog.
                ivRightMenu.setVisibility(View.VISIBLE);
                break;
            case 998:
                if (immersionBar2 == null) {
                    immersionBar2 = ImmersionBar.with(getActivity());
                }
                immersionBar2.statusBarDarkFont(true)
                        .statusBarColor(R.color.white)
                        .fitsSystemWindows(true)
                        .init();
                toolbar.setVisibility(View.VISIBLE);
                break;
            case 999:
                if (immersionBar2 == null) {
                    immersionBar2 = ImmersionBar.with(getActivity());
                }
                immersionBar2.statusBarDarkFont(true)
                        .statusBarColor(R.color.white)
                        .fitsSystemWindows(true)
                        .init();
                toolbar.setVisibility(View.VISIBLE);
                // Removes the toolbar's standard children and puts a custom search-and-home layout
                // in their place.
                toolbar.removeAllViews();

                final View item = LayoutInflater.from(getActivity()).inflate(R.layout.view_toolbar_knowledge, null);
                toolbar.addView(item, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                LinearLayout llToolbarSearch = item.findViewById(R.id.ll_toolbar_search);
                ImageView ivHome = item.findViewById(R.id.iv_toolbar_home);
                llToolbarSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(), GlobalSearchActivity.class).putExtra("source", "knowledge"));
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                ivHome.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // CLEAR_TOP returns to an existing MainActivity instance by clearing the
                        // activities above it; a MessageEvent(-1, 3) is then posted to every
                        // subscriber.
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        EventBus.getDefault().post(new MessageEvent(-1, 3));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            default:
                // Any other navType, including 0, creates a new bar coloured from tag_final and
                // shows the toolbar.
                immersionBar2 = ImmersionBar.with(getActivity());
                immersionBar2.statusBarDarkFont(true)
                        .titleBar(toolbar, false)
                        .statusBarColor(R.color.tag_final)
                        .fitsSystemWindows(true)
                        .keyboardEnable(true)
                        .init();
                toolbar.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 9001 and 16061 are handled; any other code, and any result other than
        // OK or CANCELED, does nothing. On OK, 9001 delivers the chosen files and 16061 rechecks
        // the camera or audio permission. On cancel, both codes answer any pending upload callback
        // with null so the page's file input is released, and 16061 still rechecks the permission.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 9001:

                    handleFileChooseResult(requestCode, resultCode, data);
                    break;

                case 16061:

                    handleCameraAudioPermissionResult(requestCode);
                    break;
                default:
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {

            switch (requestCode) {
                case 9001:
                case 16061:
                    // Each callback is answered once and then cleared, so a later result cannot
                    // call it a second time.
                    if (chromeClient.uploadMessage != null) {
                        chromeClient.uploadMessage.onReceiveValue(null);
                        chromeClient.uploadMessage = null;
                    }

                    if (chromeClient.uploadMessageArray != null) {
                        chromeClient.uploadMessageArray.onReceiveValue(null);
                        chromeClient.uploadMessageArray = null;
                    }

                    if (requestCode == 16061) {
                        handleCameraAudioPermissionResult(requestCode);
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 处理原生a监测访问麦克风，照相机结果数据
     *
     * @param requestCode
     */
    private void handleCameraAudioPermissionResult(int requestCode) {
        // AppConstants.pendingOrderId selects the permission: "video" asks for CAMERA, "audio" for
        // RECORD_AUDIO, and any other value leaves the permission string empty. The outcome goes
        // back through the stored bridge callback as JSON with result "success" and data.status
        // set to "authorized" or "notAuthorized".
        if (requestCode == 16061) {
            if (!TextUtils.isEmpty(AppConstants.pendingOrderId) && AppConstants.commentBridge != null) {
                String permisison = "";

                if ("video".equals(AppConstants.pendingOrderId)) {
                    permisison = Manifest.permission.CAMERA;
                } else if ("audio".equals(AppConstants.pendingOrderId)) {
                    permisison = Manifest.permission.RECORD_AUDIO;
                }
                // Both maps are captured by the listener. result is "success" in both branches and
                // only data.status differs, so a denial sends result success with status
                // notAuthorized.
                Map result = new HashMap();
                Map data = new HashMap();

                String finalPermisison = permisison;
                PermissionHelper.getInstance().requestPermissions(getActivity(), new PermissionHelper.PermissionResultListener() {
                    @Override
                    public void resultStats(boolean pass) {
                        if (pass) {
                            data.put("status", "authorized");
                            result.put("result", "success");
                            result.put("data", data);
                            AppConstants.commentBridge.onCallBack(JsonUtils.toJson3(result));
                        } else {
                            data.put("status", "notAuthorized");
                            result.put("result", "success");
                            result.put("data", data);
                            AppConstants.commentBridge.onCallBack(JsonUtils.toJson3(result));
                        }
                    }
                }, finalPermisison);
            }
        }
    }

    /**
     * With intent data, a pending multi-file callback takes precedence over the single-file one.
     * With no data, the result is treated as a camera capture, and the camera URI saved by the
     * chrome client is delivered as a one-element array.
     */
    private void handleFileChooseResult(int requestCode, int resultCode, Intent data) {
        //选择文件
        if (data != null) {
            if (chromeClient.uploadMessage == null && chromeClient.uploadMessageArray == null) {
                return;
            }
            // Every call of this method comes from the RESULT_OK branch of onActivityResult, so
            // result is the intent's single data URI.
            Uri result = resultCode != Activity.RESULT_OK ? null : data.getData();
            if (chromeClient.uploadMessageArray != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else {
                if (chromeClient.uploadMessage != null) {
                    chromeClient.uploadMessage.onReceiveValue(result);
                    chromeClient.uploadMessage = null;
                }
            }
        } else {
            //拍照返回
            Uri[] results = new Uri[]{chromeClient.cameraImageUri};
            chromeClient.uploadMessageArray.onReceiveValue(results);
            chromeClient.uploadMessageArray = null;
        }
    }


    /**
     * 多选文件选择回调
     */
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        // Multi-select results come as ClipData, but a non-null data string then replaces that
        // array with a single URI; a result carrying both a data URI and two clip items delivers
        // only the data URI. With neither, null is delivered, which the web view treats as a
        // cancelled choice.
        if (requestCode == 9001 && chromeClient.uploadMessageArray != null) {
            Uri[] datas = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    datas = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        Uri uri = item.getUri();
                        datas[i] = uri;
                    }
                }
                if (dataString != null)
                    datas = new Uri[]{Uri.parse(dataString)};
            }
            chromeClient.uploadMessageArray.onReceiveValue(datas);
            chromeClient.uploadMessageArray = null;
        }
    }

    @Override
    public void onDestroy() {
        // The cache entry for this activity is cleared before the web view is destroyed, and the
        // fragment's own onDestroy runs last.
        EcgClient.INSTANCE.disableNotifyDelayed();
        BridgeWebViewCache.getInstance().clearCache(getActivity());
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * 替换url参数
     */
    private String replaceUrlParam2(String url, String paramName, String paramValue) {
        // Replaces the value after the first paramName= found and keeps everything from the next &
        // onwards. With value 9, a=1&extime=5&b=2 becomes a=1&extime=9&b=2, and ?extime=5 at the
        // end becomes ?extime=9. An empty url or value, or a missing key, returns url unchanged.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(paramValue)) {
            String paramKey = paramName + "=";
            int paramStartIndex = url.indexOf(paramKey);

            if (paramStartIndex != -1) {
                int paramEndIndex;
                StringBuilder sb = new StringBuilder();
                sb.append(url.substring(0, paramStartIndex))
                        .append(paramName)
                        .append("=")
                        .append(paramValue);


                //这里URL可能有多个参数
                paramEndIndex = url.indexOf("&", paramStartIndex);
                if (paramEndIndex != -1) {
                    sb.append(url.substring(paramEndIndex));
                }
                url = sb.toString();

                if (LogConfig.debugEnabled) {
                    Log.e("==", "BaseWebViewFragment   replaceUrlParam()   url  == " + url);
                }
            }
        }
        return url;
    }

    /**
     * 处理参数拼接
     */
    private void appendParamsToUrl() {
        // Parses pageParams as a JSON object and appends each entry as key=value, using ? for the
        // first parameter and & after it; keys already present as key= are skipped. For example,
        // /p?id=1 with {"id":2,"tab":"a"} becomes /p?id=1&tab=a. Values are appended without URL
        // encoding, and a null value appears as the text null.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(pageParams)) {
            Map<String, Object> params = JsonUtils.fromJsonToStringMap(pageParams);
            if (params != null && !params.isEmpty()) {
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    String value = String.valueOf(params.get(key));
                    if (!url.contains(key + "=")) {
                        url = url + (url.contains("?") ? "&" : "?") + key + "=" + value;
                    }
                }
            }
        }
    }

    /**
     * 重新加载url
     */
    private void retryLoadWeb2() {
        // Re-syncs the token cookie, then gives the URL a fresh extime timestamp so each retry
        // requests a distinct address: an existing extime value is replaced, otherwise
        // extime=<millis> is appended. The new URL is first assigned through a javascript: URL and
        // then loaded directly, both without the auth headers that initData sends.
        if (LogConfig.debugEnabled) {
            Log.e("==", "BaseWebViewFragment  retryLoadWeb()  before  url  == " + url);
        }
        syncTokenCookie();
        if (webView != null) {
            // An empty or about:blank url skips the load and shows the retry view instead;
            // loadError is cleared only when a load is actually attempted.
            if (checkUrlValid("retryLoadWeb")) {
                loadError = false;
                if (!TextUtils.isEmpty(url) && url.contains("extime")) {
                    url = replaceUrlParam2(url, "extime", System.currentTimeMillis() + "");
                    if (LogConfig.debugEnabled) {
                        Log.e("==", "BaseWebViewFragment  retryLoadWeb()  after  extime  url==" + url);
                    }
                } else {
                    url = url + (url.contains("?") ? "&" : "?") + "extime=" + System.currentTimeMillis();
                    if (LogConfig.debugEnabled) {
                        Log.e("==", "BaseWebViewFragment  retryLoadWeb()  after  extime else  url==" + url);
                    }
                }
                webView.loadUrl("javascript:window.location.href=" + url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:window.location.href=" + url);
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
            } else {
                showRetryView();
            }
        }
    }

    /**
     * When true, goBackOrFinish hands navigation to the page's returnSpecifiedRoute function
     * instead of using history or finishing.
     */
    private boolean routeReturnEnabled = false;

    /**
     * routeReturn must not be null, because it is unboxed when assigned to the primitive field.
     */
    public void setRouteReturnEnabled(Boolean routeReturn) {
        this.routeReturnEnabled = routeReturn;
    }

    /**
     * 设置是否显示状态栏（false时隐藏状态栏并上移toolbar）
     *
     * @param isFullScreen
     */
    public void setFullScreen(boolean isFullScreen) {
        // false hides the status bar and shifts the toolbar up by the status-bar height, for
        // example a top margin of -24 for a 24px bar. true shows the bar and fits system windows
        // again, but leaves the toolbar margin as it was.
        if (immersionBar2 != null) {
            if (!isFullScreen) {
                immersionBar2.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).fitsSystemWindows(false);
                immersionBar2.init();
                ((LinearLayout.LayoutParams) toolbar.getLayoutParams()).topMargin = isFullScreen ? 0 : -ImmersionBar.getStatusBarHeight(getActivity());
            } else {
                immersionBar2.hideBar(BarHide.FLAG_SHOW_BAR).fitsSystemWindows(true);
                immersionBar2.init();
            }
        }
    }

    /**
     * WebView重新注射登录信息
     */
    public void syncTokenCookie() {

        // Only a non-empty stored token is written to the web view's cookies through the login
        // helper; with no token, nothing is written or cleared.
        String token = (String) SpUtils.get(getActivity(), AppConstants.tokenKey, "");
        if (!TextUtils.isEmpty(token)) {
            LoginViewModel.loginHelper.syncTokenCookie(getActivity(), token);
        }
    }

    private List<String> menuItems = new ArrayList<>();

    /**
     * 添加自定义toolbar menu item
     */
    public void addMenuItems(final List<Map<String, Object>> items) {
        // Rebuilds the menu from scratch on each call, so items from an earlier call are removed.
        // Each item map supplies its text under name and its icon URL under url.
        if (llMenuContainer != null) {
            llMenuContainer.removeAllViews();
        }

        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                final int position = i;
                Map item = items.get(position);
                if (item != null) {
                    final String itemText = (String) item.get("name");
                    String itemIcon = (String) item.get("url");
                    String itemSelectorType = (String) item.get("buttonType");

                    // The container padding (int_16 at top and bottom, int_18 on the right) is set
                    // again for every item, with the same values each time.
                    int menuIconPadding = (int) getResources().getDimension(R.dimen.int_16);
                    int toolbarPadding = (int) getResources().getDimension(R.dimen.int_18);

                    llMenuContainer.setPadding(0, menuIconPadding, toolbarPadding, menuIconPadding);
                    llMenuContainer.requestLayout();

                    //添加图标与文字
                    final ImageView ivItemMenu = new ImageView(getActivity());
                    final LinearLayout.LayoutParams ivLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    TextView tvItemMenu = new TextView(getActivity());
                    tvItemMenu.setTextColor(0xFF333333);
                    tvItemMenu.setTextSize(16);
                    tvItemMenu.setGravity(Gravity.CENTER);
                    // String.valueOf would show a missing name as the text "null", but the
                    // visibility rules below hide the text view in that case.
                    tvItemMenu.setText(String.valueOf(itemText));
                    LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    tvLayoutParams.leftMargin = SizeUtils.dp2px(4.0f);

                    llMenuContainer.addView(ivItemMenu, ivLayoutParams);
                    llMenuContainer.addView(tvItemMenu, tvLayoutParams);


                    // The icon is fetched from the item's URL, with both the source and the
                    // transformed result cached on disk.
                    Glide.with(getActivity())
                            .load(itemIcon)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivItemMenu);

                    //添加点击事件
                    ivItemMenu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Both the icon and the text call the page's clickNavigationBarItem
                            // with the original item map serialized to JSON; the script's return
                            // value is ignored.
                            StringBuilder jsonData = new StringBuilder("javascript:clickNavigationBarItem(").append(JsonUtils.toJson3(items.get(position))).append(")");
                            webView.evaluateJavascript(jsonData.toString(), new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                }
                            });
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    //添加点击事件
                    tvItemMenu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            StringBuilder jsonData = new StringBuilder("javascript:clickNavigationBarItem(").append(JsonUtils.toJson3(items.get(position))).append(")");
                            webView.evaluateJavascript(jsonData.toString(), new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                }
                            });
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    // Both views show when name and url are set. With only a name, the text shows
                    // and the icon view keeps its current visibility. With only a url, just the
                    // icon shows, and with neither, both are hidden.
                    if (!TextUtils.isEmpty(itemText) && !TextUtils.isEmpty(itemIcon)) {
                        tvItemMenu.setVisibility(View.VISIBLE);
                        ivItemMenu.setVisibility(View.VISIBLE);
                    } else if (!TextUtils.isEmpty(itemText)) {
                        tvItemMenu.setVisibility(View.VISIBLE);

                    } else {
                        tvItemMenu.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(itemIcon)) {
                            ivItemMenu.setVisibility(View.VISIBLE);
                        } else {
                            ivItemMenu.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * True from the start of initData until onDestroyView.
     */
    private boolean initialized = false;

    public boolean isInitialized() {
        return initialized;
    }


    @Override
    public void onDestroyView() {
        // Unregistering pairs with the registration in initData, so events stop reaching this
        // fragment once its views are gone.
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        initialized = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 处理EventBus消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Code 6 carries an Integer progress value. At 100 the page is marked loaded, the bar is
        // hidden and, if no error was recorded, the retry view is swapped back for the web view;
        // lower values show and update the bar. The close button is then visible only when the web
        // view has history and from is not "fragment".
        if (event.getCode() == 6) {
            if (paused) {
                return;
            }
            // The cast expects an Integer payload; any other type throws ClassCastException, and
            // null throws when unboxed.
            int progress = (Integer) event.getData();
            if (progressBar != null) {
                if (progress == 100) {
                    pageLoaded = true;
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }

                    // Checking loadError keeps the retry view up when a load reaches 100 after
                    // showRetryView has run.
                    if (!loadError && rlRetry.getVisibility() == View.VISIBLE) {
                        rlRetry.setVisibility(View.GONE);
                        if (webView != null) {
                            webView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    pageLoaded = false;
                    if (progressBar != null) {
                        if (progressBar.getVisibility() == View.GONE) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        progressBar.setProgress(progress);
                    }
                }

                if ("fragment".equals(from)) {
                    if (ivToolbarClose != null) {
                        ivToolbarClose.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (ivToolbarClose != null) {
                        if (webView != null && webView.canGoBack()) {
                            ivToolbarClose.setVisibility(View.VISIBLE);
                        } else {
                            ivToolbarClose.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        } else if (event.getCode() == 7) {
            // Code 7 retries through retryLoadWeb2 with a fresh extime parameter; code 4 below
            // posts it.
            reloadOnRetry();
        } else if (event.getCode() == 8) {
            if (paused) {
                return;
            }
            // Code 8 carries a page title, which is applied only when no title argument was given
            // and the web view is bound.
            String mTitle = (String) event.getData();

            if (TextUtils.isEmpty(title)) {
                if (tvToolbarTitle != null && webView != null) {
                    try {
                        tvToolbarTitle.setText(mTitle);
                    } catch (Exception e) {
                    }
                }
            }
        } else if (event.getCode() == 11) {
            // 不处理
        } else if (event.getCode() == 17) {
            // Code 17 switches to the retry view and sets loadError.
            showRetryView();
        } else if (event.getCode() == 4) {
            // Code 4 acts only when the network is connected and a load has failed. It clears
            // loadError and posts code 7, which reaches every registered subscriber, not just this
            // fragment.
            if (NetworkUtils.isConnected()) {
                if (loadError) {
                    loadError = false;
                    EventBus.getDefault().post(new MessageEvent(7, null));
                }
            }
        } else if (event.getCode() == 18) {
            if (event.getData() != null) {
                // Code 18 carries a Boolean: true hides both system bars, false shows them again.
                boolean ifHide = (boolean) event.getData();
                if (immersionBar2 != null) {
                    if (ifHide) {
                        immersionBar2.hideBar(BarHide.FLAG_HIDE_BAR).init();
                    } else {
                        immersionBar2.hideBar(BarHide.FLAG_SHOW_BAR).init();
                    }
                }
            }
        } else if (event.getCode() == 21) {
            if (event.getData() != null) {
                // Code 21 carries a Boolean and passes its negation to the page's
                // refreshAppRunStauts function, so true is sent as false.
                boolean isBlack = (boolean) event.getData();
                String jsondata = "javascript:refreshAppRunStauts(" + !isBlack + ")";
                webView.evaluateJavascript(jsondata, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        } else if (event.getCode() == 35) {
            // Code 35 carries an orientation string, which setScreenOrientation matches exactly.
            String screenOrientation = (String) event.getData();
            if (screenOrientation != null && !TextUtils.isEmpty(screenOrientation)) {
                setScreenOrientation(screenOrientation);
            }
        }
    }

    /**
     * 屏幕横向切换设置
     *
     * @param direction
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private void setScreenOrientation(String direction) {
        if (getActivity() == null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            return;
        }
        // "[landscapeLeft]" maps to landscape, "[portrait]" or an empty string to portrait,
        // "[landscapeRight]" to reverse landscape, and any other value to full-sensor rotation.
        // Matching is exact and includes the brackets.
        if (direction == null || TextUtils.isEmpty(direction)) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if ("[landscapeLeft]".equals(direction)) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if ("[portrait]".equals(direction)) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if ("[landscapeRight]".equals(direction)) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
    }

    /**
     * Public entry point to the same retry path that the retry view's click uses.
     */
    public void reloadOnRetry() {
        retryLoadWeb2();
    }

    /**
     * Unlike retryLoadWeb2, this loads the given URL as it is, with the auth headers but without
     * an extime parameter or a cookie re-sync, and hides the retry view first. The new url is
     * stored either way; if it is empty or about:blank, the retry view is shown instead.
     */
    public void reloadUrl2(String url) {
        this.url = url;

        if (LogConfig.debugEnabled) {
            Log.e("==", "BaseWebViewFragment   reloadUrl()  url == " + url);
        }
        if (webView != null) {
            if (checkUrlValid("reloadUrl")) {
                loadError = false;
                rlRetry.setVisibility(View.GONE);
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);
                }
                String token = (String) SpUtils.get(App.getInstance(), AppConstants.tokenKey, "");
                String globalUserCode = String.valueOf(SpUtils.get(App.getInstance(), "globalUserCode", ""));
                Map<String, String> headerMap = new HashMap<>();
                headerMap.put("token", token);
                headerMap.put("authorization", token);
                headerMap.put("globalUserCode", globalUserCode);
                webView.loadUrl(url, headerMap);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url, headerMap);
            } else {
                showRetryView();
            }
        }
    }


    /**
     * 显示错误页面
     */
    public void showRetryView() {
        // loadError is set before any view work, so it is recorded even when rlRetry is not bound;
        // any exception is swallowed.
        try {
            loadError = true;
            if (rlRetry != null) {
                rlRetry.setVisibility(View.VISIBLE);
                if (webView != null) {
                    webView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

        }
    }

    @JavascriptInterface
    public String getGlobalUserCode() {
        // JavascriptInterface methods run on a web view thread rather than the main thread, which
        // is why pageUrl is volatile. Returns the stored user code only when
        // BridgeWebViewClient.isOwnHost accepts pageUrl against url and the stored login state is
        // true; otherwise it returns an empty string.
        return BridgeWebViewClient.isOwnHost(pageUrl, url) && (Boolean) SpUtils.get(getActivity(), AppConstants.loginStateKey, false)
                ? (String) SpUtils.get(getActivity(), "globalUserCode", "") : "";
    }

    @JavascriptInterface
    public String getToken() {
        // Uses the same gate as getGlobalUserCode and returns the stored token; a page that fails
        // the host check, or a logged-out user, gets an empty string.
        return BridgeWebViewClient.isOwnHost(pageUrl, url) && (Boolean) SpUtils.get(getActivity(), AppConstants.loginStateKey, false)
                ? (String) SpUtils.get(getActivity(), AppConstants.tokenKey, "") : "";
    }

    @JavascriptInterface
    public int statusHeight() {
        // Returns the status-bar height as ImmersionBar reports it, in pixels rather than CSS
        // units.
        return ImmersionBar.getStatusBarHeight(getActivity());
    }

    /**
     * 设置toolbar下的分割线颜色
     *
     * @param color
     */
    public void setSeparatorColor(String color) {
        // Follows the same parsing rule as the toolbar colour setters: an unparsable string
        // throws.
        if (vSep != null && !TextUtils.isEmpty(color)) {
            vSep.setBackgroundColor(Color.parseColor(color));
        }
    }

    /**
     * 设置toolbar下的分割线是否显示
     *
     * @param visible
     */
    public void setSeparatorVisible(boolean visible) {
        // Unlike the other setters, this one does not check vSep for null, so it must only be
        // called while the view is bound.
        vSep.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the flag so progress and title events are handled again.
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * 改变是否能返回的状态
     *
     * @param enabled
     */
    public void setBackNavEnabled(boolean enabled) {
        // Read by goBackOrFinish; while false, the native back path neither goes back in history
        // nor finishes.
        this.backNavEnabled = enabled;
    }

    /**
     * 返回或关闭(根据当前是否能够返回选择关闭或者返回上一个页面！)
     */
    public void goBackOrFinish() {
        // The checks run in order: page-controlled routing first, then the back-enabled flag, then
        // web history, and finally finishing the activity. With one page of history, the first
        // call goes back and the second finishes.
        if (!routeReturnEnabled) {
            if (backNavEnabled) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finishActivity();
                }
            }
        } else {
            webView.evaluateJavascript("javascript:returnSpecifiedRoute()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }

    /**
     * 获取当前url
     *
     * @return
     */
    public String getCurrentUrl() {
        // Returns the web view's own current URL, which can differ from the url field after
        // in-page navigation; returns null when the view is not bound.
        if (webView != null) {
            return webView.getUrl();
        }
        return null;
    }

    /**
     * 关闭页面
     */
    public void finishActivity() {
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @OnClick({R.id.iv_toolbar_close, R.id.iv_toolbar_back, R.id.rl_retry, R.id.tv_item_0})
    public void onViewClicked(View view) {
        // Close always finishes; back goes through goBackOrFinish; the retry view runs
        // retryLoadWeb2; tvItem0 opens a web page whose address depends on whether the test
        // environment is active.
        switch (view.getId()) {
            case R.id.iv_toolbar_close:
                finishActivity();
                break;
            case R.id.iv_toolbar_back:
                goBackOrFinish();
                break;
            case R.id.rl_retry:
                retryLoadWeb2();
                break;
            case R.id.tv_item_0:
                String itemUrl = "";
                if (EnvManager.getInstance().resolveEnvType() == EnvType.ENV_TEST) {
                    itemUrl = "https://h5.test.clinicapp.example/fe-web-doctor/pages/complaint/patient?type=clinicapp";
                } else {
                    itemUrl = "https://h5.clinicapp.example/fe-web-doctor/pages/complaint/patient?type=clinicapp";
                }
                PageJumper.openWebPage(getActivity(), "", itemUrl, 5, null, false);
                break;

            default:
                break;
        }
    }

    /**
     * 对外更新标题
     */
    public void refreshTitle() {
        // Only a non-empty title is applied, so an empty title argument leaves the page's title
        // events (code 8) in charge.
        if (!TextUtils.isEmpty(title)) {
            if (tvToolbarTitle != null) {
                tvToolbarTitle.setText(title);
            }
        }
    }


    /**
     * 设置标题
     */
    public void setToolbarTitle(String title) {
        // Sets any text, including null or empty, unlike refreshTitle; exceptions are swallowed.
        try {
            if (tvToolbarTitle != null) {
                tvToolbarTitle.setText(title);
            }
        } catch (Exception e) {

        }
    }

    /**
     * A URL is valid when it is non-empty and not about:blank; nothing else is checked. fromType
     * only tags the debug log.
     */
    public boolean checkUrlValid(String fromType) {
        if (LogConfig.debugEnabled) {
            Log.e("==", "BaseWebViewFragment  checkUrlIsValidate()  url == " + url + " use tag = " + fromType);
        }
        return !TextUtils.isEmpty(url) && !"about:blank".equals(url);
    }


    /**
     * Takes effect only if set before initImmersionBar2 or updateBarLayout runs, and initData
     * overwrites it from the arguments.
     */
    public void setNavType(int navType) {
        this.navType = navType;
    }

}
