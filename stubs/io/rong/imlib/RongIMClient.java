// Stand-in for the RongCloud IM client (io.rong.imlib.RongIMClient). No IM server is reached: connect
// accepts any non-empty token, and every sent message is handed back, on the main thread, to the
// registered receive listeners as the server's echo would be.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static OnReceiveMessageListener receiveMessageListener;
    private static final List<OnReceiveMessageWrapperListener> wrapperListeners = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    private String currentUserId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, ConnectCallback callback) {
        INSTANCE.doConnect(token, callback);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void addOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        if (listener != null && !wrapperListeners.contains(listener)) {
            wrapperListeners.add(listener);
        }
    }

    private void doConnect(String token, ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            status = ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT;
            if (callback != null) mainHandler.post(() -> callback.onError(ErrorCode.RC_CONN_TOKEN_INCORRECT));
            return;
        }
        status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
        // The token itself becomes the user id that is passed to onSuccess and stamped on sent
        // messages as the sender. The real client gets the user id from the server.
        currentUserId = token;
        if (callback != null) mainHandler.post(() -> callback.onSuccess(currentUserId));
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void disconnect() {
        status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
        currentUserId = null;
    }

    /**
     * Sends a message; while connected it is delivered back to the receive listeners.
     */
    public void sendMessage(Message message, SendMessageCallback callback) {
        if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            if (callback != null) mainHandler.post(() -> callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE));
            return;
        }
        message.setSenderUserId(currentUserId);
        message.setSentTime(System.currentTimeMillis());
        mainHandler.post(() -> {
            if (callback != null) callback.onSuccess(message);
            if (receiveMessageListener != null) receiveMessageListener.onReceived(message, 0);
            for (OnReceiveMessageWrapperListener listener : new ArrayList<>(wrapperListeners)) {
                listener.onReceived(message, 0, false, false);
            }
        });
    }

    public enum ErrorCode {
        RC_CONN_TOKEN_INCORRECT, RC_NET_UNAVAILABLE
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            UNCONNECTED, CONNECTING, CONNECTED, NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public abstract static class OnReceiveMessageWrapperListener {
        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);
    }
}
