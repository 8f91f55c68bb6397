/*
 * Handles status-bar bridge actions from a web page: each action parses its JSON params, checks
 * the colour strings, and applies the change to the first visible fragment, but only when it is a
 * BaseWebViewFragment. Every action except statusHeight replies with an empty respond(), even when
 * the check failed or no such fragment was found; statusHeight replies with the bar height under
 * "height". The context must be an AppCompatActivity, because findVisibleFragment casts it.
 */
package com.velnovel.fengyouhui.utils.jsinteract.strategy;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.velnovel.fengyouhui.base.BaseWebViewFragment;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.utils.jsbridge.BridgeWebView;
import com.velnovel.fengyouhui.utils.jsbridge.JsCallback;
import com.velnovel.fengyouhui.utils.jsdispatch.JsStrategy;

import app.logging.Logger2;

import java.util.List;
import java.util.Map;

public class StatusBarStrategy extends BaseJsStrategy implements JsStrategy {
    @Override
    public void handle(Context context, BridgeWebView webView, String action, String params, JsCallback callback, boolean[] completionFlags) {
        this.callback = callback;
        this.completionFlags = completionFlags;
        Logger2.debug("ShareJsInterface action:" + action + ",params:" + params);
//		改变背景色
        if ("statusBarBgColor".equals(action)) {
            Map paramMap = null;
            if (!TextUtils.isEmpty(params)) {
                paramMap = JsonUtils.fromJsonMap(params);
            }
            String colorStr = null;
            if (paramMap != null) {
                // A "bgColor" that is not a string throws ClassCastException.
                colorStr = (String) paramMap.get("bgColor");
            }
            if (TextUtils.isEmpty(colorStr)) {
                PromptUtils.showToast(context, "颜色代码不能为空");
            } else {
                Fragment fragment = findVisibleFragment(context);
                if (fragment != null && fragment instanceof BaseWebViewFragment) {
                    ((BaseWebViewFragment) fragment).setStatusBarColor(colorStr);
                }
            }
            // Replies even after the empty-colour toast, so the page is always answered.
            respond();
        } else if ("statusBarFontColor".equals(action)) {
//		改变字体
            Map paramMap = null;
            if (!TextUtils.isEmpty(params)) {
                paramMap = JsonUtils.fromJsonMap(params);
            }
            String colorStr = null;
            if (paramMap != null) {
                colorStr = (String) paramMap.get("fontColor");
            }
            if (TextUtils.isEmpty(colorStr)) {
                PromptUtils.showToast(context, "颜色代码不能为空");
            } else {
                // Only the exact string "highLight" gives false, and that flag is passed to
                // setStatusBarDarkFont; any other value, e.g. "black", gives true.
                boolean isLightFont = "highLight".equals(colorStr) ? false : true;

                Fragment fragment = findVisibleFragment(context);
                if (fragment != null && fragment instanceof BaseWebViewFragment) {
                    ((BaseWebViewFragment) fragment).setStatusBarDarkFont(isLightFont);
                }
            }
            respond();
        } else if ("statusBarColor".equals(action)) {
//		改变布局背景色+改变字体颜色
            Map paramMap = null;
            if (!TextUtils.isEmpty(params)) {
                paramMap = JsonUtils.fromJsonMap(params);
            }
            String bgColor = null, fontColor = null;
            if (paramMap != null) {
                bgColor = (String) paramMap.get("bgColor");
                fontColor = (String) paramMap.get("fontColor");
            }
            // Both colours are required; if either is empty, nothing is changed.
            if (TextUtils.isEmpty(bgColor) || TextUtils.isEmpty(fontColor)) {
                PromptUtils.showToast(context, "颜色代码不能为空");
            } else {
                boolean isLightFont = "highLight".equals(fontColor) ? false : true;
                Fragment fragment = findVisibleFragment(context);
                if (fragment != null && fragment instanceof BaseWebViewFragment) {
                    ((BaseWebViewFragment) fragment).setStatusBarColorAndDarkFont(bgColor, isLightFont);
                }
            }
            respond();
        } else if ("statusBarShowState".equals(action)) {
//		全屏显示+隐藏
            Map fullScreenMap = null;
            if (!TextUtils.isEmpty(params)) {
                fullScreenMap = JsonUtils.fromJsonMap(params);
            }
            boolean isShow = false;
            if (fullScreenMap != null) {
                // "state" is read as a JSON boolean. A missing key leaves it false.
                Object state = fullScreenMap.get("state");
                if (state != null) {
                    // A string such as "true" throws ClassCastException here, while statusBarEvent
                    // treats any non-boolean as false.
                    isShow = (boolean) state;
                }
            }
            Fragment fragment = findVisibleFragment(context);
            if (fragment != null && fragment instanceof BaseWebViewFragment) {
                ((BaseWebViewFragment) fragment).setFullScreen(isShow);
            }
            respond();
        } else if ("statusBarEvent".equals(action)){
            Map paramMap = null;
            if (!TextUtils.isEmpty(params)) {
                paramMap = JsonUtils.fromJsonMap(params);
            }
            String bgColor = null, fontColor = null;
            boolean isShow = false;
            if (paramMap != null) {
                bgColor = (String) paramMap.get("bgColor");
                fontColor = (String) paramMap.get("fontColor");
                // A missing "state" leaves it false.
                isShow = Boolean.TRUE.equals(paramMap.get("state"));
            }
            // When a colour is missing, "state" is ignored as well and the full-screen mode stays
            // as it was.
            if (TextUtils.isEmpty(bgColor) || TextUtils.isEmpty(fontColor)) {
                PromptUtils.showToast(context, "颜色代码不能为空");
            } else {
                boolean isLightFont = "highLight".equals(fontColor) ? false : true;
                Fragment fragment = findVisibleFragment(context);
                if (fragment != null && fragment instanceof BaseWebViewFragment) {
                    ((BaseWebViewFragment) fragment).setStatusBarColorAndDarkFont(bgColor, isLightFont);
                    ((BaseWebViewFragment) fragment).setFullScreen(isShow);
                }
            }
            respond();
        }else if ("statusHeight".equals(action)){
            // Casts the context to Activity, so a non-Activity context throws ClassCastException.
            respond("height", ImmersionBar.getStatusBarHeight((Activity) context));
        }
    }

    @Override
    public Fragment findVisibleFragment(Context context) {
        AppCompatActivity activity = (AppCompatActivity) context;
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
