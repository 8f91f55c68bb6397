package com.velnovel.fengyouhui.utils.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.velnovel.fengyouhui.base.BaseWebViewFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * X5 web view carrying the JS bridge: the page queues its calls and signals yy://__QUEUE_MESSAGE__/, the
 * app fetches the queue (yy://return/_fetchQueue/[...]), hands each call to the handler registered under
 * its handlerName and sends the handler's answer back to the page's callback.
 */
public class BridgeWebView extends WebView {

    /**
     * Callbacks are stored by function name for scripts run through loadUrl(url, callback), and
     * looked up by responseId for answers found in the queue. Each entry is removed once it has
     * been used.
     */
    private final Map<String, JsCallback> responseCallbacks = new HashMap<>();
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    /**
     * Handles every call whose handlerName is empty or has no registered handler.
     */
    private final BridgeHandler defaultHandler = new DefaultBridgeHandler();
    /**
     * While this list is non-null, answers queued back to the page collect in it instead of being
     * sent; once it is set to null, they are sent at once.
     */
    private List<BridgeMessage> startupMessage = new ArrayList<>();
    private BridgeWebViewClient bridgeWebViewClient;
    private BaseWebViewFragment fragment;
    private boolean injected;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // Every constructor goes through init, so each instance has the bridge client. The client
        // is kept so setFragment can pass the fragment on to it.
        bridgeWebViewClient = new BridgeWebViewClient(this, getContext());
        setWebViewClient(bridgeWebViewClient);
    }

    public void setFragment(BaseWebViewFragment fragment) {
        this.fragment = fragment;
        bridgeWebViewClient.setFragment(fragment);
    }

    /**
     * Does nothing until setFragment has supplied a fragment.
     */
    public void setWebViewFragmentDisableNavBackEnable(boolean routeReturn) {
        if (fragment != null) {
            fragment.setRouteReturnEnabled(routeReturn);
        }
    }

    public boolean isInjected() {
        return injected;
    }

    public void setInjected(boolean injected) {
        this.injected = injected;
    }

    public List<BridgeMessage> getStartupMessage() {
        return startupMessage;
    }

    public void setStartupMessage(List<BridgeMessage> startupMessage) {
        this.startupMessage = startupMessage;
    }

    /**
     * A null handler is ignored, so it cannot clear a name. Registering the same name again
     * replaces the earlier handler.
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * yy://return/{function}/{data}: the page answers a script the app ran through loadUrl(url, callback).
     */
    public void handleReturnData(String url) {
        String functionName = BridgeUtil.getFunctionFromReturnUrl(url);
        JsCallback callback = responseCallbacks.get(functionName);
        String data = BridgeUtil.getDataFromReturnUrl(url);
        if (callback != null) {
            callback.onCallBack(data);
            responseCallbacks.remove(functionName);
        }
    }

    public void loadUrl(String jsUrl, JsCallback returnCallback) {
        loadUrl(jsUrl);
        // The callback is stored under the parsed function name, so two runs of the same function
        // before an answer arrives leave only the later callback.
        responseCallbacks.put(BridgeUtil.parseFunctionName(jsUrl), returnCallback);
    }

    private void queueMessage(BridgeMessage m) {
        if (startupMessage != null) {
            startupMessage.add(m);
        } else {
            dispatchMessage(m);
        }
    }

    public void dispatchMessage(BridgeMessage m) {
        String messageJson = m.toJson();
        //escape special characters for json string
        messageJson = messageJson.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
        messageJson = messageJson.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");
        messageJson = messageJson.replaceAll("(?<=[^\\\\])(\')", "\\\\\'");
        String javascriptCommand = String.format(BridgeUtil.JS_HANDLE_MESSAGE_FROM_JAVA, messageJson);
        // loadUrl must run on the main thread, so a call from any other thread is posted to the
        // view's message queue.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadUrl(javascriptCommand);
        } else {
            post(() -> loadUrl(javascriptCommand));
        }
    }

    public void flushMessageQueue() {
        // Called from any other thread, it returns without fetching and without a later retry, so
        // the caller must be on the main thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            return;
        }
        loadUrl(BridgeUtil.JS_FETCH_QUEUE_FROM_JAVA, data -> {
            List<BridgeMessage> list = BridgeMessage.toArrayList(data);
            for (BridgeMessage m : list) {
                String responseId = m.getResponseId();
                // An entry with a responseId answers a call the app sent. Its callback runs once
                // with the response data and is removed, and the entry is not passed to any
                // handler.
                if (!TextUtils.isEmpty(responseId)) {
                    JsCallback function = responseCallbacks.remove(responseId);
                    if (function != null) {
                        function.onCallBack(m.getResponseData());
                    }
                    continue;
                }
                JsCallback responseFunction;
                String callbackId = m.getCallbackId();
                // A call with a callbackId gets a response function that queues the handler's data
                // back with that callbackId as its responseId. Without a callbackId, whatever the
                // handler answers is dropped.
                if (!TextUtils.isEmpty(callbackId)) {
                    responseFunction = responseData -> {
                        BridgeMessage responseMsg = new BridgeMessage();
                        responseMsg.setResponseId(callbackId);
                        responseMsg.setResponseData(responseData);
                        queueMessage(responseMsg);
                    };
                } else {
                    responseFunction = responseData -> {
                    };
                }
                BridgeHandler handler = defaultHandler;
                // For example, a call with handlerName share and no handler registered under that
                // name falls back to defaultHandler.
                if (!TextUtils.isEmpty(m.getHandlerName()) && messageHandlers.get(m.getHandlerName()) != null) {
                    handler = messageHandlers.get(m.getHandlerName());
                }
                handler.handle(m.getFunctionName(), m.getData(), responseFunction);
            }
        });
    }
}
