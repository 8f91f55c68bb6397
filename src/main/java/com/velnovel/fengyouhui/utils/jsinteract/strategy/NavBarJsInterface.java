/*
 * Lets web pages restyle the toolbar of the visible web fragment through bridge actions. handle
 * stores callback and flags, picks a branch by action name, turns params into a map with
 * JsonUtils, and applies colours, visibility, menu items, navigation type or title. These changes
 * go to the first visible BaseWebViewFragment found by findVisibleFragment; when none is visible
 * the change is dropped. The colour, visibility and status branches still call respond, while
 * navigationBarButtons, navBarType and navBarTitle send no reply.
 */
package com.velnovel.fengyouhui.utils.jsinteract.strategy;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.velnovel.fengyouhui.base.BaseWebViewFragment;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.utils.jsbridge.BridgeWebView;
import com.velnovel.fengyouhui.utils.jsbridge.JsCallback;
import com.velnovel.fengyouhui.utils.jsdispatch.JsStrategy;

import app.logging.Logger2;

import java.util.List;
import java.util.Map;

public class NavBarJsInterface extends BaseJsStrategy implements JsStrategy {

    /**
     * callback and completionFlags are stored on the base fields before branching, so that respond
     * answers this request.
     */
    @Override
    public void handle(Context context, BridgeWebView webView, String action, String params, JsCallback callback, boolean[] completionFlags) {
        this.callback = callback;
        this.completionFlags = completionFlags;
        Logger2.debug("NavBarJsInterface action:" + action);
        if ("navBarBgColor".equals(action)) {
            Map<String, Object> paramMap = null;
            if (!TextUtils.isEmpty(params)) {
                paramMap = JsonUtils.fromJsonMap(params);
            }
            String bgColor = null;
            if (paramMap != null) {
                // The cast throws ClassCastException if bgColor is not a string, for example a
                // number.
                bgColor = (String) paramMap.get("bgColor");
            }

            // A blank or missing colour shows a toast instead of changing anything, but the page
            // is still answered.
            if (TextUtils.isEmpty(bgColor)) {
                PromptUtils.showToast(context, "颜色代码不能为空");
            } else {
                Fragment fragment = findVisibleFragment(context);
                if (fragment != null) {
                    if (fragment instanceof BaseWebViewFragment) {
                        ((BaseWebViewFragment) fragment).setToolbarBackgroundColor(bgColor);
                    }
                }
            }
            respond();

        } else if ("navBarFontColor".equals(action)) {
            Map<String, Object> paramMap = null;
            if (!TextUtils.isEmpty(params)) {
                paramMap = JsonUtils.fromJsonMap(params);
            }
            String fontColor = null;
            if (paramMap != null) {
                fontColor = (String) paramMap.get("fontColor");
            }

            if (TextUtils.isEmpty(fontColor)) {
                PromptUtils.showToast(context, "颜色代码不能为空");
            } else {
                Fragment fragment = findVisibleFragment(context);
                if (fragment != null) {
                    if (fragment instanceof BaseWebViewFragment) {
                        ((BaseWebViewFragment) fragment).setToolbarTitleColor(fontColor);
                    }
                }
            }
            respond();
        } else if ("navBarColor".equals(action)) {
            Map<String, Object> paramMap = null;
            if (!TextUtils.isEmpty(params)) {
                paramMap = JsonUtils.fromJsonMap(params);
            }
            String bgColor = null;
            String fontColor = null;
            if (paramMap != null) {
                bgColor = (String) paramMap.get("bgColor");
                fontColor = (String) paramMap.get("fontColor");
            }

            // Both colours must be present; if either one is blank, neither is applied.
            if (TextUtils.isEmpty(bgColor) || TextUtils.isEmpty(fontColor)) {
                PromptUtils.showToast(context, "颜色代码不能为空");
            } else {
                Fragment fragment = findVisibleFragment(context);
                if (fragment != null) {
                    if (fragment instanceof BaseWebViewFragment) {
                        ((BaseWebViewFragment) fragment).setToolbarColors(bgColor, fontColor);
                    }
                }
            }
            respond();
        } else if ("navBarShowState".equals(action)) {     //表头导航栏显示/隐藏
            Map<String, Object> paramMap = null;
            if (!TextUtils.isEmpty(params)) {
                paramMap = JsonUtils.fromJsonMap(params);
            }
            boolean showState = false;
            if (paramMap != null) {
                // Only a JSON boolean true shows the toolbar. The string "true", a missing key or
                // empty params all hide it.
                showState = Boolean.TRUE.equals(paramMap.get("state"));
            }

            Fragment fragment = findVisibleFragment(context);
            if (fragment != null) {
                if (fragment instanceof BaseWebViewFragment) {
                    ((BaseWebViewFragment) fragment).setToolbarVisible(showState);
                }
            }
            respond();
        } else if ("navBarEvent".equals(action)) {
            Map<String, Object> paramMap = null;
            if (!TextUtils.isEmpty(params)) {
                paramMap = JsonUtils.fromJsonMap(params);
            }
            String bgColor = null;
            String fontColor = null;
            boolean showState = false;
            if (paramMap != null) {
                // Unlike navBarColor there is no blank check, so null colours reach
                // setToolbarColors whenever the keys are missing.
                bgColor = (String) paramMap.get("bgColor");
                fontColor = (String) paramMap.get("fontColor");
                showState = Boolean.TRUE.equals(paramMap.get("state"));
            }

            Fragment fragment = findVisibleFragment(context);
            if (fragment != null) {
                if (fragment instanceof BaseWebViewFragment) {
                    ((BaseWebViewFragment) fragment).setToolbarColors(bgColor, fontColor);
                    ((BaseWebViewFragment) fragment).setToolbarVisible(showState);
                }
            }
            respond();
        } else if ("navAndStatusShowState".equals(action)) {     //导航和状态栏显示/隐藏
            Map<String, Object> paramMap = null;
            if (!TextUtils.isEmpty(params)) {
                paramMap = JsonUtils.fromJsonMap(params);
            }
            boolean navShowState = false;
            boolean statusShowState = false;
            if (paramMap != null) {
                // Each flag follows the navBarShowState rule: only boolean true counts, so empty
                // params hide both bars.
                navShowState = Boolean.TRUE.equals(paramMap.get("navState"));
                statusShowState = Boolean.TRUE.equals(paramMap.get("statusState"));
            }

            Fragment fragment = findVisibleFragment(context);
            if (fragment != null) {
                if (fragment instanceof BaseWebViewFragment) {
                    ((BaseWebViewFragment) fragment).updateBarLayout(navShowState, statusShowState);
                }
            }
            respond();
        } else if ("navigationBarButtons".equals(action)) {
            Map<String, Object> paramMap = null;
            if (!TextUtils.isEmpty(params)) {
                paramMap = JsonUtils.fromJsonMap(params);
            }
            String type = null;
            List<Map<String, Object>> items = null;
            if (paramMap != null) {
                // Items are cast without checking element types. Only the type right is handled,
                // and any other type does nothing.
                type = (String) paramMap.get("type");    //type:right 表示右侧按钮
                items = (List<Map<String, Object>>) paramMap.get("params");
            }
            // A null items list is passed through when params lack it. No reply is sent for this
            // action.
            if ("right".equals(type)) {

                Fragment fragment = findVisibleFragment(context);
                if (fragment != null) {
                    if (fragment instanceof BaseWebViewFragment) {
                        ((BaseWebViewFragment) fragment).addMenuItems(items);
                    }
                }
            }
        } else if ("navBarType".equals(action)) {

            // Parse and cast failures in this branch are caught and only logged, and no path in it
            // sends a reply.
            try {
                Map<String, Object> paramMap = null;
                if (!TextUtils.isEmpty(params)) {
                    paramMap = JsonUtils.fromJsonMap(params);
                }
                String navType = null;
                if (paramMap != null && paramMap.get("navType") != null) {
                    navType = String.valueOf(paramMap.get("navType"));
                }
                if (TextUtils.isEmpty(navType)) {
                    // A missing navType ends handling without a reply.
                    return;
                }
                // Example: navType sent as 2.0 or "2" becomes the text and then Double 2.0, giving
                // int 2. Text such as "abc" throws NumberFormatException, which is caught below.
                final int navEnableState = Double.valueOf(navType).intValue();

                Fragment fragment = findVisibleFragment(context);
                // setNavType runs before initImmersionBar2, so the bar is re-initialised after the
                // new type has been stored.
                if (fragment != null) {
                    if (fragment instanceof BaseWebViewFragment) {
                        ((BaseWebViewFragment) fragment).setNavType(navEnableState);
                        ((BaseWebViewFragment) fragment).initImmersionBar2();
                    }
                }
            } catch (Exception e) {
                Logger2.debug("NavBarJsInterface navBarType error:" + e);
            }
        } else if ("navBarTitle".equals(action)) {
            // Any exception here, such as ClassCastException for a non-string navTitle, is
            // swallowed without a log. A missing title passes null to setToolbarTitle.
            try {
                Map<String, Object> paramMap = null;
                if (!TextUtils.isEmpty(params)) {
                    paramMap = JsonUtils.fromJsonMap(params);
                }
                String navTitle = null;
                if (paramMap != null) {
                    navTitle = (String) paramMap.get("navTitle");
                }
                Fragment fragment = findVisibleFragment(context);
                if (fragment != null) {
                    if (fragment instanceof BaseWebViewFragment) {
                        ((BaseWebViewFragment) fragment).setToolbarTitle(navTitle);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Scans the support FragmentManager's fragments in list order and returns the first non-null
     * visible one, or null when none is visible. Only fragments added to that manager are checked,
     * not their child fragments. context must be an AppCompatActivity, or the cast throws.
     */
    @Override
    public Fragment findVisibleFragment(Context context) {
        Fragment visibleFragment = null;
        List<Fragment> fragments = ((AppCompatActivity) context).getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible()) {
                visibleFragment = fragment;
                break;
            }
        }
        return visibleFragment;
    }
}
