/*
 * Stores typed values in the private SharedPreferences file "share_data" and drives the switch
 * between login states. Reads and writes go through getPreference and putPreference, which pick
 * the SharedPreferences type from the runtime class of the value. The many short methods are
 * aliases that forward to these, to removePreference or to clear. checkLoginState and jumpToLogin
 * mark the user logged out and swap a non-visitor token for the stored visitor token. They then
 * open one-key login or the login screen.
 */
package com.velnovel.fengyouhui.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.geetest.onelogin.OneLoginHelper;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewActivity;
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.entities.AppConstants;

import java.lang.reflect.Method;

public class SpUtils {

    /**
     * The default's runtime type decides which getter runs: an Integer default reads with getInt,
     * and so on. A null context, a null default or any other type returns null, and
     * SharedPreferences throws ClassCastException if the key holds a different type.
     */
    public static Object getPreference(Context context, String key, Object defaultObject) {
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(
                "share_data", Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    /**
     * get and getParam are plain aliases of getPreference with the same null and type rules.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        return getPreference(context, key, defaultObject);
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        return getPreference(context, key, defaultObject);
    }

    /**
     * Alias of putPreference; the boolean is commit()'s result, or false on null input.
     */
    public static boolean put(Context context, String key, Object object) {
        return putPreference(context, key, object);
    }

    public static void remove(Context context, String key) {
        removePreference(context, key);
    }

    /**
     * Both read the boolean at AppConstants.loginStateKey, defaulting to false.
     */
    public static boolean isLogin(Context context) {
        return isLoginForced(context);
    }

    public static boolean isLoggedIn(Context context) {
        return isLoginForced(context);
    }

    /**
     * The context must be non-null: getPreference would return null, and unboxing it throws
     * NullPointerException.
     */
    public static boolean isFamilyLogin(Context context) {
        return (boolean) getPreference(context, "FamilyLogin", false);
    }

    /**
     * Wipes every value in the "share_data" file, the token and login state included.
     */
    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "share_data", Context.MODE_PRIVATE).edit();
        // Removes every key, the visitor token included, so a later checkLoginState finds an empty
        // token and registers a new visitor.
        editor.clear();
        EditorCompat.commitEditor(editor);
    }

    /**
     * Each method from here to handleFail forwards to clear(), so every one of them wipes the
     * whole file, not only login data.
     */
    public static void clearLogin(Context context) {
        clear(context);
    }

    public static void clearLoginInfo(Context context) {
        clear(context);
    }

    public static void clearUserInfo(Context context) {
        clear(context);
    }

    public static void clearUserData(Context context) {
        clear(context);
    }

    public static void setOutLogin(Context context) {
        clear(context);
    }

    public static void logout(Context context) {
        clear(context);
    }

    public static void handleTokenInvalid(Context context) {
        clear(context);
    }

    public static void handleSessionInvalid(Context context) {
        clear(context);
    }

    public static void handleAuthError(Context context) {
        clear(context);
    }

    public static void onTokenInvalid(Context context) {
        clear(context);
    }

    public static void handleFail(Context context) {
        clear(context);
    }

    /**
     * Same null-context rule as isFamilyLogin, since the cast unboxes the result.
     */
    public static boolean isLoginForced(Context context) {
        return (boolean) SpUtils.getPreference(context, AppConstants.loginStateKey, false);
    }

    // Save preferences
    public static boolean putPreference(Context context,
                                        String key, Object object) {
        // Returns false without writing when the context or the value is null; otherwise the
        // result is commit()'s success flag.
        if (context == null || object == null) {
            return false;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "share_data", Context.MODE_PRIVATE).edit();
        // Types other than String, Integer, Boolean, Float and Long are stored as their toString()
        // text, so reading them back needs a String default.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else
            editor.putString(key, object.toString());
        return EditorCompat.commitEditor(editor);
    }

    /**
     * A null context is ignored; removing an absent key still commits and changes nothing.
     */
    public static void removePreference(Context context, String key) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "share_data", Context.MODE_PRIVATE).edit();
        editor.remove(key);
        EditorCompat.commitEditor(editor);
    }

    // apply() is looked up reflectively, but writes are always committed synchronously
    private static class EditorCompat {
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException unused) {
            }
            return null;
        }

        public static boolean commitEditor(SharedPreferences.Editor editor) {
            // commit() writes to disk before returning and reports whether the write succeeded, so
            // every save here blocks the calling thread.
            return editor.commit();
        }
    }

    /**
     * 重新判断登录状态
     *
     * @param context 当前context
     */
    public static void checkLoginState(Context context) {
        if (context != null) {
            //仅仅设置为未登录状态
            putPreference(context, AppConstants.loginStateKey, false);
            String userId = (String) getPreference(context, AppConstants.tokenKey, "");
            // Three cases follow: an empty token registers a visitor, a token starting with
            // "visitor_" needs nothing more, and any other token, say "u123", is swapped for the
            // stored visitor token before login starts.
            if (userId.isEmpty()) {
                LoginViewModel.RegisterCallback.registerVisitor(context);
            } else if (!userId.startsWith("visitor_")) {
                //切换到游客账号登录
                SpUtils.putPreference(context, AppConstants.tokenKey, SpUtils.getPreference(context, AppConstants.visitorTokenKey, ""));
                // primaryUserId is set to the visitor token too; if no visitor token was saved,
                // both keys end up holding the empty string.
                SpUtils.putPreference(context, "primaryUserId", SpUtils.getPreference(context, AppConstants.visitorTokenKey, ""));

                // One-key login is used only when the pre-fetched OneLogin token is valid and the
                // context is a BaseActivity that is not finishing. Every other case opens
                // LoginNewActivity with the back button shown and a return to the home page on
                // finish.
                if (OneLoginHelper.with().isPreGetTokenResultValidate()) {
                    if (context instanceof BaseActivity && !((BaseActivity) context).isFinishing()) {
                        BaseActivity currentActivity = (BaseActivity) context;
                        currentActivity.getModel(LoginViewModel.class).startOneKeyLogin(context);
                    } else {
                        Intent intent = new Intent(context, LoginNewActivity.class);
                        intent.putExtra("isShowBackButton", true);
                        intent.putExtra("isJumpToHomePageWhenFinish", true);
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, LoginNewActivity.class);
                    intent.putExtra("isShowBackButton", true);
                    intent.putExtra("isJumpToHomePageWhenFinish", true);
                    context.startActivity(intent);
                }

            }
        }
    }

    /**
     * 跳转到登陆页面
     *
     * @param context                     当前context
     * @param isShowBackButton            是否需要展示返回按钮
     * @param isJumpToHomePageWhenFinish  返回后是否重新跳转到首页
     * @param from 标识是从什么地方跳转过来的登录
     */
    public static void jumpToLogin(Context context, boolean isShowBackButton, boolean isJumpToHomePageWhenFinish, String from) {
        // Follows the same flow as checkLoginState but passes the caller's flags and the from tag
        // to LoginNewActivity; the one-key path ignores all three.
        if (context != null) {
            //仅仅设置为未登录状态
            putPreference(context, AppConstants.loginStateKey, false);
            String userId = (String) getPreference(context, AppConstants.tokenKey, "");
            if (userId.isEmpty()) {
                LoginViewModel.RegisterCallback.registerVisitor(context);
            } else if (!userId.startsWith("visitor_")) {
                //切换到游客账号登录
                SpUtils.putPreference(context, AppConstants.tokenKey, SpUtils.getPreference(context, AppConstants.visitorTokenKey, ""));
                SpUtils.putPreference(context, "primaryUserId", SpUtils.getPreference(context, AppConstants.visitorTokenKey, ""));

                if (OneLoginHelper.with().isPreGetTokenResultValidate()) {
                    if (context instanceof BaseActivity && !((BaseActivity) context).isFinishing()) {
                        BaseActivity currentActivity = (BaseActivity) context;
                        currentActivity.getModel(LoginViewModel.class).startOneKeyLogin(context);
                    } else {
                        Intent intent = new Intent(context, LoginNewActivity.class);
                        intent.putExtra("isShowBackButton", isShowBackButton);
                        intent.putExtra("isJumpToHomePageWhenFinish", isJumpToHomePageWhenFinish);
                        intent.putExtra("from", from);
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, LoginNewActivity.class);
                    intent.putExtra("isShowBackButton", isShowBackButton);
                    intent.putExtra("isJumpToHomePageWhenFinish", isJumpToHomePageWhenFinish);
                    intent.putExtra("from", from);
                    context.startActivity(intent);
                }

            }
        }
    }
}
