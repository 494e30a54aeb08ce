// Stand-in for the RongCloud IM SDK (IMLib): the connection. There is no IM cloud here: connect
// succeeds at once for any non-empty token (the user id is the token's text before the first ':',
// the whole token if it has none; it is the current user until the next connect) and the status listener
// hears every status change.
package io.rong.imlib;

public class RongIMClient {
    private static final RongIMClient sInstance = new RongIMClient();

    private ConnectionStatusListener.ConnectionStatus mStatus = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private ConnectionStatusListener mStatusListener;
    private String mCurrentUserId;

    public static RongIMClient getInstance() {
        return sInstance;
    }

    public static void connect(String token, ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            callback.onTokenIncorrect();
            return;
        }
        int end = token.indexOf(':');
        sInstance.mCurrentUserId = end < 0 ? token : token.substring(0, end);
        sInstance.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        callback.onSuccess(sInstance.mCurrentUserId);
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        sInstance.mStatusListener = listener;
    }

    public String getCurrentUserId() {
        return mCurrentUserId;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return mStatus;
    }

    public void disconnect() {
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus status) {
        mStatus = status;
        if (mStatusListener != null) {
            mStatusListener.onChanged(status);
        }
    }

    public enum ErrorCode {
        UNKNOWN, RC_NET_UNAVAILABLE, NOT_IN_GROUP
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class SendMessageCallback {
        public abstract void onError(Integer messageId, ErrorCode errorCode);

        public abstract void onSuccess(Integer messageId);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT
        }
    }
}
