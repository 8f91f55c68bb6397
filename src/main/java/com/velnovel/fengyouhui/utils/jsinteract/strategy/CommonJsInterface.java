/*
 * Handles general JavaScript bridge actions for the app's web pages. One handle method picks a
 * branch by action name and reads params as a JSON map where a branch needs it. Most branches
 * answer at once through respond, which is inherited from BaseJsStrategy. The token branches
 * instead park the JsCallback in a static AppConstants field and reply once a LoginViewModel
 * callback fires; sendTokenCallback moves that reply to the UI thread and clears loginBridge
 * afterwards. Navigation branches start MainActivity and post EventBus events, and the
 * login-related branches set element 0 of the caller's completionFlags array to true.
 */
package com.velnovel.fengyouhui.utils.jsinteract.strategy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel;
import com.velnovel.fengyouhui.activity.model.MessageEvent;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseWebViewFragment;
import com.velnovel.fengyouhui.bean.eventsBean.FamilyRefreshEvent;
import com.velnovel.fengyouhui.ble.ActivityUtils;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ClassroomUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.utils.jsbridge.BridgeWebView;
import com.velnovel.fengyouhui.utils.jsbridge.BridgeWebViewClient;
import com.velnovel.fengyouhui.utils.jsbridge.JsCallback;
import com.velnovel.fengyouhui.utils.jsdispatch.JsStrategy;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CommonJsInterface extends BaseJsStrategy implements JsStrategy {

    /**
     * Tab names a page may send as tabName in switchTab. They map to MainActivity positions 0, 1,
     * 3 and 4, and any other name falls back to 0.
     */
    private final String homeTab = "TAB_HOME";
    private final String mallTab = "TAB_MALL";
    private final String msgTab = "TAB_MSG";
    private final String myTab = "TAB_MY";

    /**
     * One LoginViewModel per strategy instance, used for refreshToken in updateToken and for
     * requestToken in token.
     */
    private final LoginViewModel loginManager = new LoginViewModel();

    /**
     * callback and completionFlags are stored on the base fields first, so every respond call in
     * this invocation answers this request. Branches that answer later park the callback in a
     * static AppConstants field, because their result arrives in a lambda after handle returns.
     */
    @Override
    public void handle(Context context, BridgeWebView webView, String action, String params, JsCallback callback, boolean[] completionFlags) {
        this.callback = callback;
        this.completionFlags = completionFlags;
        Log.e("CommonJsInterface", "action:" + action + "---" + params + "---" + callback);
        if ("updateToken".equals(action)) {
            // Each reply path below that uses payBridge sets it back to null, so the page is
            // answered at most once through it.
            AppConstants.payBridge = callback;
            AppConstants.pendingPaymentId = action;
            String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
            // With no stored token there is nothing to refresh, so the login screen opens and the
            // request is marked settled without sending a reply.
            if (TextUtils.isEmpty(token)) {
                LoginViewModel.loginHelper.launchLogin(context);
                if (completionFlags != null) {
                    completionFlags[0] = true;
                }
            } else {
                // The lambda treats its string three ways: empty or null means log in again, the
                // exact text INVALID_SESSION means the session was rejected, and anything else is
                // used as the new token. isEmpty runs first, so a null value never reaches equals.
                loginManager.refreshToken(tokenOrError -> {
                    if (TextUtils.isEmpty(tokenOrError)) {
                        LoginViewModel.loginHelper.launchLogin(context);
                        if (completionFlags != null) {
                            completionFlags[0] = true;
                        }
                    } else if (tokenOrError.equals("INVALID_SESSION")) {
                        // Local login state is cleared before the login screen opens, and the page
                        // then gets a fail result that names INVALID_SESSION.
                        ClassroomUtils.logout(context, "logout");
                        ToastUtils.showShort("登录过期，请重新登录");
                        LoginViewModel.loginHelper.launchLogin(context);
                        if (AppConstants.payBridge != null) {
                            AppConstants.payBridge.onCallBack(LoginViewModel.loginHelper.buildUpdateTokenJson("fail", false, "INVALID_SESSION"));
                            AppConstants.payBridge = null;
                        }
                        AppConstants.pendingPaymentId = null;
                        if (completionFlags != null) {
                            completionFlags[0] = true;
                        }
                    } else {
                        // Cookies are synced with the new token before the success reply is sent.
                        LoginViewModel.loginHelper.syncCookies(context, tokenOrError);
                        if (AppConstants.payBridge != null) {
                            AppConstants.payBridge.onCallBack(LoginViewModel.loginHelper.buildUpdateTokenJson("success", true, ""));
                            AppConstants.payBridge = null;
                        }
                        AppConstants.pendingPaymentId = null;
                        if (completionFlags != null) {
                            completionFlags[0] = true;
                        }
                    }
                });
            }
        } else if ("injectFinished".equals(action)) {
            // Marks the bridge script as loaded in the web view. No reply is sent for this action.
            webView.setInjected(true);
            Log.e("CommonJsInterface", "execute:  JS注入成功 action =" + action);
        } else if ("token".equals(action)) {
            boolean isLogin = (boolean) SpUtils.getPreference(context, AppConstants.loginStateKey, false);
            Fragment page = findVisibleFragment(context);
            // Only a logged-in user on a URL that isOwnHost accepts gets a real token. The visible
            // fragment's url is passed as a second value for that check, or null when the fragment
            // is not a BaseWebViewFragment. Any other caller gets an empty token and an empty
            // globalUserCode at once.
            if (!isLogin || !BridgeWebViewClient.isOwnHost(webView.getUrl(), page instanceof BaseWebViewFragment ? ((BaseWebViewFragment) page).url : null)) {
                respond("token", "", "globalUserCode", "");
                return;
            }
            AppConstants.loginBridge = callback;
            // The reply waits for requestToken, and sendTokenCallback delivers it through
            // loginBridge.
            loginManager.requestToken((token, globalUserCode) -> sendTokenCallback(context, token, globalUserCode));
        } else if ("userId".equals(action)) {
            // Answers with an empty string when no primaryUserId has been stored.
            String userId = (String) SpUtils.getPreference(context, "primaryUserId", "");
            respond("userId", userId);
        } else if ("reLogin".equals(action)) {
            Map<String, Object> reLoginParamMap = null;
            if (!TextUtils.isEmpty(params)) {
                // A null map is passed to startLogin when params are empty.
                reLoginParamMap = JsonUtils.fromJsonMap(params);
            }
            // Login starts with the source h5. The callback is kept in shareBridge and the flag is
            // set, and no reply is sent from this handler.
            ClassroomUtils.startLogin(context, "h5", reLoginParamMap);
            AppConstants.pendingPhone = action;
            AppConstants.shareBridge = callback;
            if (completionFlags != null) {
                completionFlags[0] = true;
            }
        } else if ("version".equals(action)) {
            String versionName = App.getVersionName(App.getInstance());
            respond("version", versionName);
        } else if ("close".equals(action)) {
            ((Activity) context).finish();
            // The cast above requires context to be an Activity. The reply is sent after finish
            // has been requested.
            respond();
        } else if ("back".equals(action)) {
            // Only a visible BaseWebViewFragment can go back; when there is none, the page still
            // gets a reply.
            Fragment fragment = findVisibleFragment(context);
            if (fragment != null) {
                if (fragment instanceof BaseWebViewFragment) {
                    ((BaseWebViewFragment) fragment).goBackOrFinish();
                }
            }
            respond();
        } else if ("backHome".equals(action)) {
            if (!TextUtils.isEmpty(params)) {
                Map<String, Object> backMap = JsonUtils.fromJsonMap(params);
                int backPosition = -1;
                if (backMap != null && backMap.get("position") != null) {
                    // Position goes through String and then Double, so a numeric 2.0 and the text
                    // "2" both become int 2. Non-numeric text throws NumberFormatException, which
                    // is not caught here.
                    backPosition = Double.valueOf(String.valueOf(backMap.get("position"))).intValue();
                }
                // A missing or negative position skips navigation but still replies. CLEAR_TOP
                // brings MainActivity forward, and the event carries the tab index.
                if (backPosition >= 0) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                    EventBus.getDefault().post(new MessageEvent(-1, backPosition));
                }
            }
            respond();
        } else if ("slidingState".equals(action)) {
            if (!TextUtils.isEmpty(params)) {
                Map<String, Object> slidingStateMap = JsonUtils.fromJsonMap(params);
                boolean slidingEnable = true;
                if (slidingStateMap != null && slidingStateMap.get("state") != null) {
                    // A state that is not a Boolean throws ClassCastException here. A missing
                    // state leaves swiping enabled.
                    slidingEnable = (boolean) slidingStateMap.get("state");
                }
                Fragment fragment = findVisibleFragment(context);
                if (fragment != null) {
                    if (fragment instanceof BaseWebViewFragment) {
                        ((BaseWebViewFragment) fragment).setBackNavEnabled(slidingEnable);
                    }
                }
            }
            respond();
        } else if ("returnSpecifiedRoute".equals(action)) {
            if (!TextUtils.isEmpty(params)) {
                Map<String, Object> routeMap = JsonUtils.fromJsonMap(params);
                int route = 0;
                boolean slidingEnable = true;
                if (routeMap != null && routeMap.get("specifiedRoute") != null) {
                    // Example: specifiedRoute 1 or 1.0 becomes route 1 and enables back
                    // navigation. Any other number, or a missing key (route stays 0), disables it.
                    route = (int) Double.valueOf(String.valueOf(routeMap.get("specifiedRoute"))).doubleValue();
                }
                if (route == 1) {
                    slidingEnable = true;
                } else {
                    slidingEnable = false;
                }
                webView.setWebViewFragmentDisableNavBackEnable(slidingEnable);
            }
            respond();
        } else if ("webViewBridgeToAppRefresh".equals(action)) {
            // Only posts the refresh event; no reply is sent.
            EventBus.getDefault().post(new FamilyRefreshEvent());
        } else if ("marketType".equals(action)) {
            // Release builds report "1", all other builds an empty string.
            if (ApiUrls.isRelease) {
                respond("marketType", "1");
            } else {
                respond("marketType", "");
            }
        } else if ("switchTab".equals(action)) {
            // With empty params position stays 0, so the home tab is chosen.
            int position = 0;
            if (!TextUtils.isEmpty(params)) {
                Map<String, Object> tabMap = JsonUtils.fromJsonMap(params);
                String tabName = homeTab;
                if (tabMap != null && tabMap.get("tabName") != null) {
                    tabName = tabMap.get("tabName").toString();
                }
                // Example: TAB_MSG gives 3 and TAB_MY gives 4. This mapping never produces
                // position 2, and unknown names go to 0.
                if (tabName.equals(mallTab)) {
                    position = 1;
                } else if (tabName.equals(msgTab)) {
                    position = 3;
                } else if (tabName.equals(myTab)) {
                    position = 4;
                } else {
                    position = 0;
                }
            }
            // Runs even when params are empty, so switchTab always brings MainActivity forward.
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            EventBus.getDefault().post(new MessageEvent(-1, position));
            respond();
        } else if (action.equals("setInterfaceOrientations")) {
            Map<String, Object> screenOrientationMap = null;
            // This default is used when params are empty or orientations is missing or blank. The
            // chosen text is posted unchanged with event code 35, and no reply is sent.
            String screenOrientation = "[portrait]";
            if (!TextUtils.isEmpty(params)) {
                screenOrientationMap = JsonUtils.fromJsonMap(params);
                if (screenOrientationMap != null && screenOrientationMap.get("orientations") != null && !TextUtils.isEmpty(screenOrientationMap.get("orientations").toString())) {
                    screenOrientation = screenOrientationMap.get("orientations").toString();
                }
            }
            EventBus.getDefault().post(new MessageEvent(35, screenOrientation));
        }
    }

    /**
     * 在主线程把 token 和 globalUserCode 回传给 JS
     */
    private void sendTokenCallback(Context context, String token, Integer globalUserCode) {
        // Example: a globalUserCode of 1024 gives "1024". A null code falls back to the stored
        // globalUserCode preference, or to "" when none is stored.
        String userCode = String.valueOf(globalUserCode == null ? SpUtils.getPreference(context, "globalUserCode", "") : globalUserCode);
        if (context == null) {
            return;
        }
        Activity activity = (Activity) context;
        // A destroyed Activity gets no reply, and loginBridge is left as it is.
        if (ActivityUtils.isActivityDestroyed(activity)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null loginBridge at this point means nothing is sent.
                if (AppConstants.loginBridge == null) {
                    return;
                }

                Map<String, Object> map = new HashMap<>();
                map.put("token", token);
                map.put("globalUserCode", userCode);
                AppConstants.loginBridge.onCallBack(JsonUtils.toJson3(map));
                // Cleared after use, so a single token request gets one answer.
                AppConstants.loginBridge = null;
            }
        });
    }
}
