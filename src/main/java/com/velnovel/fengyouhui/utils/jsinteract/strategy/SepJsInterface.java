/*
 * Lets web pages style the separator line of the visible web fragment. handle stores callback and
 * flags, matches sepColor, sepShowState or sepEvent, and reads a JSON map from params. It then
 * calls setSeparatorColor or setSeparatorVisible on the first visible BaseWebViewFragment, which
 * findVisibleFragment finds in the activity's support FragmentManager. Each of the three branches
 * ends with respond even when no such fragment is visible; other action names are ignored without
 * a reply.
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

public class SepJsInterface extends BaseJsStrategy implements JsStrategy {
    @Override
    public void handle(Context context, BridgeWebView webView, String action, String params, JsCallback callback, boolean[] completionFlags) {
        this.callback = callback;
        this.completionFlags = completionFlags;
        Logger2.debug("SepJsInterface action:" + action + ",params:" + params);
        if ("sepColor".equals(action)) {
            Map<String, Object> paramMap = null;
            if (!TextUtils.isEmpty(params)) {
                paramMap = JsonUtils.fromJsonMap(params);
            }
            String sepColor = null;
            if (paramMap != null) {
                // A non-string color throws ClassCastException. A blank color shows a toast and
                // leaves the separator unchanged.
                sepColor = (String) paramMap.get("color");
            }

            if (TextUtils.isEmpty(sepColor)) {
                PromptUtils.showToast(context, "颜色代码不能为空");
            } else {
                Fragment fragment = findVisibleFragment(context);
                if (fragment != null) {
                    if (fragment instanceof BaseWebViewFragment) {
                        ((BaseWebViewFragment) fragment).setSeparatorColor(sepColor);
                    }
                }
            }
            respond();
        } else if ("sepShowState".equals(action)) {     //分隔线显示/隐藏
            Map<String, Object> paramMap = null;
            if (!TextUtils.isEmpty(params)) {
                paramMap = JsonUtils.fromJsonMap(params);
            }
            boolean showState = false;
            if (paramMap != null) {
                // The state is parsed through its text, so boolean true and the string "true" in
                // any letter case both show the line. A missing state becomes "null" and hides it.
                showState = Boolean.parseBoolean(String.valueOf(paramMap.get("state")));
            }

            Fragment fragment = findVisibleFragment(context);
            if (fragment != null) {
                if (fragment instanceof BaseWebViewFragment) {
                    ((BaseWebViewFragment) fragment).setSeparatorVisible(showState);
                }
            }
            respond();
        } else if ("sepEvent".equals(action)) {
            Map<String, Object> paramMap = null;
            if (!TextUtils.isEmpty(params)) {
                paramMap = JsonUtils.fromJsonMap(params);
            }
            String sepColor = null;
            boolean showState = false;
            if (paramMap != null) {
                // There is no blank check here, so a missing color passes null to
                // setSeparatorColor. Visibility follows the same text parsing as sepShowState.
                sepColor = (String) paramMap.get("color");
                showState = Boolean.parseBoolean(String.valueOf(paramMap.get("state")));
            }

            Fragment fragment = findVisibleFragment(context);
            if (fragment != null) {
                if (fragment instanceof BaseWebViewFragment) {
                    ((BaseWebViewFragment) fragment).setSeparatorColor(sepColor);
                    ((BaseWebViewFragment) fragment).setSeparatorVisible(showState);
                }
            }
            respond();
        }
    }

    /**
     * Returns the first non-null visible fragment of the support FragmentManager, or null when
     * none is visible. context must be an AppCompatActivity, or the cast throws.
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
