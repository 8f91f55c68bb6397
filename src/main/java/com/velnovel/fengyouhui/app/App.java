package com.velnovel.fengyouhui.app;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import com.velnovel.fengyouhui.utils.SensorsTracker;
import com.velnovel.fengyouhui.views.pop.NewChatMsgPop;

import com.dratezo.call.common.CallVideoManager;
import com.dratezo.model_network.BaseDto;
import com.dratezo.model_network.http.NetworkClient;
import com.dratezo.model_network.http.callback.StringResponseCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnovel.fengyouhui.activity.model.MessageEvent;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.BottomUrlBean;
import org.greenrobot.eventbus.EventBus;

import com.model_middle.AppModelHolder;
import com.model_middle.provider.LogoutProvider;
import com.model_middle.provider.MessageProvider;
import com.model_middle.provider.StorageProvider;
import com.model_middle.provider.TrackProvider;
import com.model_middle.web.WebViewManager;
import com.velnovel.fengyouhui.webscript.JsEvaluator;
import com.velnovel.fengyouhui.webscript.KeyValueStore;
import com.velnovel.fengyouhui.webscript.LogoutHandler;
import com.velnovel.fengyouhui.webscript.MessageDisplay;
import com.velnovel.fengyouhui.webscript.TrackingBridge;
import com.lzy.okhttputils.model.HttpHeaders;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dratezo.model_network.HttpEngine;
import com.lormevan.yunjiankang.util.Utils;
import com.netease.nimlib.sdk.NIMClient;
import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.api3.UrlConfig;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

import okhttp3.Call;
import okhttp3.Interceptor;

/**
 * The Application: keeps the started activities, the paging sizes the requests send, the screen size,
 * the WeChat API, and starts the stores and SDKs once the user has agreed to the privacy policy.
 */
public class App extends Application {

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    public static App instance;
    public static IWXAPI wxApi;
    /** Headers that every OkHttpUtils request carries (the user's token once logged in). */
    public static HttpHeaders n = new HttpHeaders();

    /** Rows a list page asks for. */
    public static int pageCount = 10;
    public static int page_Count = 10;
    public static int pageSize = 10;
    public static int PAGE_SIZE = 10;
    public static int PAGE_COUNT = 10;
    public static String pageCountText = String.valueOf(pageCount);
    public static String pageLimit = String.valueOf(pageSize);

    public static int screenW;
    public static int screenWidth;
    public static int screenHeight;
    public static boolean hardwareDecode = true;
    public static String tempImagePath;

    private static boolean sdkReady;

    /** Every created activity that is not yet destroyed, oldest first. */
    public Stack<Activity> activityStack = new Stack<>();
    /** Activities of one flow (a login, a consultation) that finishActivities closes together. */
    public List<Activity> activityList = new ArrayList<>();
    public boolean notifyOnMessage = true;
    /** The pop-up at the top of the screen that shows an incoming chat message; MainActivity makes it. */
    public NewChatMsgPop chatMsgPop;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        Utils.init(this);
        AppStaticConfig.getInstance().loadDomainNames();
        HttpEngine.getInstance().initialize(UrlConfig.getMapiBaseUrl(), this, Collections.<Interceptor>emptyList());
        initScreenSize();
        tempImagePath = new File(getCacheDir(), "temp_image.jpg").getAbsolutePath();
        // The call module follows every screen from the first one (its current activity, background state, call page).
        CallVideoManager.get().initLifecycle(this);
        // The web module's providers and the bridge its pages call through.
        AppModelHolder.registerProvider(MessageProvider.class, new MessageDisplay());
        AppModelHolder.registerProvider(LogoutProvider.class, new LogoutHandler());
        AppModelHolder.registerProvider(TrackProvider.class, new TrackingBridge());
        AppModelHolder.registerProvider(StorageProvider.class, new KeyValueStore());
        WebViewManager.getInstance().setJsBridge(new JsEvaluator());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityStack.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityStack.remove(activity);
                activityList.remove(activity);
            }
        });
    }

    /**
     * Starts what may only run after the privacy agreement: the WeChat API and the live chat-room SDK. Before the agreement this
     * does nothing unless forced.
     */
    public void initSdkIfConfigured(boolean force) {
        boolean agreed = getSharedPreferences("share_data", Context.MODE_PRIVATE)
                .getBoolean(AppConstants.agreeAgreementKey, false);
        if (!force && !agreed && !AppStaticConfig.getInstance().isAgreed()) {
            return;
        }
        AppStaticConfig.getInstance().setAgreed(true);
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true);
            wxApi.registerApp(WECHAT_APP_ID);
            NIMClient.init(this, null, null);
        }
    }

    /** Ties this device's push channel to the signed-in user, so that the user's pushes reach it. */
    public void reportPushToken(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            JPushInterface.setAlias(this, userId, null);
        }
    }

    /** At a logout: this device stops receiving pushes. */
    public void stopPush() {
        JPushInterface.stopPush(this);
    }

    /** After a login: analytics and the push channel follow the new user. */
    public void updateUserId(String userId) {
        SensorsTracker.getInstance().login(userId);
        reportPushToken(userId);
    }

    /**
     * Loads the bottom tab bar (names, H5 urls and Lottie animations) unless it is loaded already or
     * forced; writes each animation to files/bottomicon/Nanim.json for the tab bar and posts
     * MessageEvent 9 when the tabs are there.
     */
    public void fetchBottomIcon(boolean force, Context context, String from) {
        if (!force && com.velnovel.fengyouhui.base.AppConstants.bottomUrlBeans != null) {
            return;
        }
        NetworkClient.get().url(ApiUrls.APP_BOTTOM_ICON).tag(context).build().execute(new StringResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Type type = new TypeToken<BaseDto<List<BottomUrlBean>>>() {
                }.getType();
                BaseDto<List<BottomUrlBean>> dto = new Gson().fromJson(response, type);
                List<BottomUrlBean> tabs = dto == null ? null : dto.getResult();
                if (tabs == null || tabs.isEmpty()) {
                    return;
                }
                File dir = new File(getFilesDir(), "bottomicon");
                dir.mkdirs();
                for (int i = 0; i < tabs.size(); i++) {
                    String animation = tabs.get(i).getAnimation();
                    if (!TextUtils.isEmpty(animation)) {
                        try (FileWriter writer = new FileWriter(new File(dir, (i + 1) + "anim.json"))) {
                            writer.write(animation);
                        } catch (IOException e) {
                            // the tab keeps its built-in animation
                        }
                    }
                }
                com.velnovel.fengyouhui.base.AppConstants.bottomUrlBeans = tabs;
                EventBus.getDefault().post(new MessageEvent(9, from));
            }
        });
    }

    public static void setSdkReady(boolean ready) {
        sdkReady = ready;
    }

    public static boolean isSdkReady() {
        return sdkReady;
    }

    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void setActivity(Activity activity) {
        addActivity(activity);
    }

    /** Finishes the activities gathered by addActivity. */
    public void finishActivities() {
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }

    /** Finishes every started activity, which ends the app's screens. */
    public void finishAllActivities(int exitCode) {
        finishAllActivities();
    }

    public void finishAllActivities() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
        activityList.clear();
    }

    /** The newest started activity of that class, or null. */
    public <T extends Activity> T findActivity(Class<T> cls) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (cls.isInstance(activity)) {
                return cls.cast(activity);
            }
        }
        return null;
    }

    public static void initScreenSize() {
        DisplayMetrics metrics = instance.getResources().getDisplayMetrics();
        screenW = metrics.widthPixels;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppVersionName(Context context) {
        return getVersionName(context);
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAndroidVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    /** A meta-data value of the application element of the manifest, or "" when there is none. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no such package: no value
        }
        return "";
    }

    public static String getMetaValue(Context context, String key) {
        return getMetaData(context, key);
    }

    /** Opens this app's page in an app market; without a market, in the browser. */
    public static void openAppMarket(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Uri web = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
            context.startActivity(new Intent(Intent.ACTION_VIEW, web).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** The score page is this app's page in the market. */
    public static void openScorePage(Context context) {
        openAppMarket(context);
    }
}
