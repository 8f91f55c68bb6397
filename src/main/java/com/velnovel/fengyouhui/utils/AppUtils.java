/*
 * Small app-wide helpers: dialing a number, reading the installed version name, checking which
 * activity or process is in front, testing strings for emptiness, and loading an HTML string into
 * a WebView. The methods share no state. getVersionName reads the package through the App
 * singleton, and the others use the Context or WebView the caller passes.
 */
package com.velnovel.fengyouhui.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velnovel.fengyouhui.app.App;

import java.util.List;

public class AppUtils {

    public static void callPhone(Context context, String phone) {
        if (null != phone) {
            // ACTION_CALL dials at once instead of opening the dialer, so it needs the CALL_PHONE
            // permission. An empty phone passes the null check and launches with a bare "tel:"
            // URI.
            context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
        }
    }

    public static String getVersionName() {
        try {
            PackageManager packageManager = App.getInstance().getPackageManager();
            // Flag 0 asks for no extra package data, since versionName is all that is read. If the
            // lookup fails, the trace is printed and null is returned, so callers must handle
            // null.
            PackageInfo packInfo = packageManager.getPackageInfo(App.getInstance().getPackageName(),
                    0);
            return packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 校验是否最顶部activity界面
     *
     * @param cls     某个activity的类
     * @param context 上下文
     * @return true：在最顶部，false：不在最顶部
     */
    public static boolean isTopActivity(Class cls, Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                // Asks for only the most recent task, and its topActivity is compared by fully
                // qualified class name. A null topActivity throws inside the try, which yields
                // false.
                List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
                if (runningTaskInfo != null && runningTaskInfo.size() > 0) {
                    ActivityManager.RunningTaskInfo taskInfo = runningTaskInfo.get(0);
                    if (taskInfo != null) {
                        return taskInfo.topActivity.getClassName().equals(cls.getName());
                    }
                }
            }
        } catch (Exception e) {
            //ignore
            return false;
        }
        return false;
    }

    //判断当前应用程序处于前台还是后台
    public static boolean isAppForeground(Context context) {
        // There is no try here. A null ActivityManager throws instead of returning false.
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    // A match needs both foreground importance and a process name equal to the
                    // package name, so a foreground process named with a suffix such as ":remote"
                    // does not count.
                    if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && context.getPackageName().equals(process.processName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isEmpty(String string) {
        // Because "".equals runs first, a null string is never dereferenced. Null and "" give
        // true, while " " gives false.
        return "".equals(string) || string == null;
    }

    public static void loadHtmlData(WebView webView, String html) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Lets network images load once the page finishes. The client is set before any
                // loading below, so this callback sees that load.
                webView.getSettings().setBlockNetworkImage(false);
            }
        });
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        try {
            // Any exception from this call is swallowed so the HTML still loads.
            webView.getSettings().setSavePassword(false);
        } catch (Exception e) {
        }
        // about:blank is the base for any relative URLs in the HTML, and text/html with utf-8 tell
        // the WebView how to read the string.
        webView.loadDataWithBaseURL("about:blank", html, "text/html", "utf-8", null);
        SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webView, "about:blank", html, "text/html", "utf-8", null);
        // The colour has zero alpha, so the WebView background is transparent and the host view
        // shows through.
        webView.setBackgroundColor(Color.parseColor("#00000000"));
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }
}
