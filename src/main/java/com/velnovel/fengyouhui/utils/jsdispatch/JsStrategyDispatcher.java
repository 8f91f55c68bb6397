/*
 * Holds an ordered chain of bridge-call handlers and runs each call through it. dispatch tries the
 * handlers in registration order, sharing a one-element boolean array, and once a handler sets it
 * the rest are skipped. A call that no handler claims ends here with no effect.
 */
package com.velnovel.fengyouhui.utils.jsdispatch;

import android.content.Context;

import com.velnovel.fengyouhui.utils.jsbridge.BridgeWebView;
import com.velnovel.fengyouhui.utils.jsbridge.JsCallback;
import com.velnovel.fengyouhui.utils.jsinteract.strategy.BleJsInterface;
import com.velnovel.fengyouhui.utils.jsinteract.strategy.SchemeJsInterface;
import com.velnovel.fengyouhui.utils.jsinteract.strategy.BusinessJsInterface;
import com.velnovel.fengyouhui.utils.jsinteract.strategy.CommonJsInterface;
import com.velnovel.fengyouhui.utils.jsinteract.strategy.ImagePickerJsInterface;
import com.velnovel.fengyouhui.utils.jsinteract.strategy.NavBarJsInterface;
import com.velnovel.fengyouhui.utils.jsinteract.strategy.OpenPageJsInterface;
import com.velnovel.fengyouhui.utils.jsinteract.strategy.SepJsInterface;
import com.velnovel.fengyouhui.utils.jsinteract.strategy.ShareStrategy;
import com.velnovel.fengyouhui.utils.jsinteract.strategy.StatusBarStrategy;

import java.util.ArrayList;
import java.util.List;

public class JsStrategyDispatcher {

    /**
     * Created eagerly at class load, so getInstance needs no locking; the constructor is public,
     * so other instances with their own lists can also exist.
     */
    private static JsStrategyDispatcher instance = new JsStrategyDispatcher();
    private List<JsStrategy> strategies = new ArrayList<>();

    /**
     * Registration order is priority: an earlier handler that claims a function name hides later
     * ones.
     */
    public JsStrategyDispatcher() {
        register(new CommonJsInterface());
        register(new ImagePickerJsInterface());
        register(new OpenPageJsInterface());
        register(new ShareStrategy());
        register(new NavBarJsInterface());
        register(new StatusBarStrategy());
        register(new SepJsInterface());
        register(new BusinessJsInterface());
        register(new BleJsInterface());
        register(new SchemeJsInterface());
    }

    public static JsStrategyDispatcher getInstance() {
        return instance;
    }

    public void dispatch(Context context, BridgeWebView webView, String functionName, String data, final JsCallback jsCallback) {
        // An array so handlers can write the flag back; it is checked before each handler, so the
        // handler that sets it still runs to its end.
        boolean[] isDeal = new boolean[1];
        for (JsStrategy strategy : strategies) {
            if (isDeal[0]) {
                return;
            }
            strategy.handle(context, webView, functionName, data, jsCallback, isDeal);
        }
    }

    /**
     * Null is ignored, and this is returned so calls can be chained.
     */
    public JsStrategyDispatcher register(JsStrategy jsStrategy) {
        if (jsStrategy != null) {
            strategies.add(jsStrategy);
        }

        return this;
    }

}
