package com.velnovel.fengyouhui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bumptech.glide.Glide;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewActivity;
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel;
import com.velnovel.fengyouhui.app.App;

import java.util.Map;

/**
 * Ways into the login screen (LoginNewActivity), the logouts that end in it, and the image cache
 * clean-up of the settings screen.
 * <p>
 * The login screen reads: "login_way" (0 app login, 1 guide-page SMS login, 2 guide-page password
 * login), "DetailsFragmentFlag" (where to go after login), "from" (what sent the user; "logout" and
 * "setting" reopen the main screen on back) and "isShowBackButton".
 */
public class ClassroomUtils {

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Intent loginIntent(Context context) {
        return new Intent(context, LoginNewActivity.class).putExtra("isShowBackButton", true);
    }

    /**
     * Opens the login screen from the guide page in one login mode: 1 SMS code, 2 password.
     */
    public static void startLogin(int detailsFragmentFlag, int loginWay, Context context) {
        start(context, loginIntent(context)
                .putExtra("DetailsFragmentFlag", detailsFragmentFlag)
                .putExtra("login_way", loginWay));
    }

    /**
     * Opens the login screen for a page that asked for a new login; the page's options (e.g.
     * isShowBackButton) are passed on as extras.
     */
    public static void startLogin(Context context, String from, Map<String, Object> params) {
        Intent intent = loginIntent(context).putExtra("from", from);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Boolean) {
                    intent.putExtra(entry.getKey(), (Boolean) value);
                } else if (value != null) {
                    intent.putExtra(entry.getKey(), String.valueOf(value));
                }
            }
        }
        start(context, intent);
    }

    public static void toLogin() {
        toLogin(App.getInstance());
    }

    public static void toLogin(Context context) {
        start(context, loginIntent(context));
    }

    public static void toLogin(Context context, String from) {
        start(context, loginIntent(context).putExtra("from", from));
    }

    public static void toLogin(int detailsFragmentFlag, Context context) {
        start(context, loginIntent(context).putExtra("DetailsFragmentFlag", detailsFragmentFlag));
    }

    public static void navigate(Context context) {
        toLogin(context);
    }

    public static void openClassroom(Context context) {
        toLogin(context);
    }

    /**
     * Ends the user's login (the visitor token takes its place) and offers the login screen;
     * from tells it why.
     */
    public static void logout(Context context, String from) {
        SpUtils.jumpToLogin(context, true, true, from);
    }

    public static void handleAction(Context context, String from) {
        logout(context, from);
    }

    public static void navigate(Context context, String from) {
        logout(context, from);
    }

    public static void onEvent(Context context, String from) {
        logout(context, from);
    }

    public static void openPage(Context context, String from) {
        logout(context, from);
    }

    /** After a login step is done: back to the main screen, as the login screen's redirect does. */
    public static void navigateAfterLogin(Context context, String from) {
        start(context, new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("from", from));
    }

    /**
     * Creates the visitor account on this device.
     */
    public static void saveGuestInfo(Context context) {
        LoginViewModel.RegisterCallback.registerVisitor(context);
    }

    public static void initGuest(Context context) {
        saveGuestInfo(context);
    }

    /**
     * Glide's disk cache is cleared on a background thread, as Glide requires.
     */
    public static void clearDiskCache(final Context context) {
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(appContext).clearDiskCache();
            }
        }).start();
    }

    public static void clearMemoryCache(Context context) {
        Glide.get(context).clearMemory();
    }
}
