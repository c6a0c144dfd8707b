/*
 * Turns the AGS connectivity manager into a message channel scoped to one session and one device
 * role. The constructor picks opposite send and receive action names for phone and glasses, so one
 * side's send action is the other side's receive action for the same session. It then registers a
 * receive callback on the receive action. Outgoing strings leave through sendDataAsync as
 * AGSRequireData carrying a generated traceId, and incoming payloads reach the single
 * ReceiveListener tagged with the sender's traceId. connect and disconnect only flip a local flag
 * and report the new state to the listener; the manager is not involved.
 */
package com.pelrilia.glasses.ui.render.internal.network;

import android.util.Log;

import com.pelrilia.glasses.ui.render.internal.helper.RoleDetector;
import com.teldedor.connectivity.OnReceivedListener;
import com.teldedor.connectivity.manager.AGSConnectivityManager;
import com.teldedor.connectivity.mode.AGSRequireData;
import com.teldedor.connectivity.mode.AGSResponseData;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Real network channel implementation based on AGSConnectivityManager.
 * Used for cross-device communication.
 */
public class RealChannel implements INetworkChannel {

    private static final String TAG = "RealChannel";
    /**
     * Both actions get the session id appended. For session "abc", a phone sends on
     * AGS_RENDER_PUSH_RENDER_abc and listens on AGS_RENDER_UPLOAD_RENDER_abc, and glasses do the
     * reverse.
     */
    private static final String ACTION_PUSH = "AGS_RENDER_PUSH_RENDER";
    private static final String ACTION_UPLOAD = "AGS_RENDER_UPLOAD_RENDER";

    private final String sessionId;
    private final String action;
    private final String recAction;

    private final AGSConnectivityManager connectivityManager;
    /**
     * Holds one listener at a time: each setReceiveListener call replaces it and destroy clears
     * it. The receive callback reads it when data arrives, so payloads that arrive while it is
     * null are acknowledged but dropped.
     */
    private ReceiveListener receiveListener;
    /**
     * Local flag only: it is never driven by the manager, so it reflects the last connect or
     * disconnect call and not the real link.
     */
    private boolean isConnected = false;

    // Sequence for generated message ids
    private final AtomicLong sequenceGenerator = new AtomicLong(0);

    /**
     * Constructor with default sessionId
     */
    public RealChannel() {
        this("default-session");
    }

    /**
     * @param sessionId Session id used to build the send and receive actions
     */
    public RealChannel(String sessionId) {
        this.connectivityManager = AGSConnectivityManager.getInstance();
        // A null id falls back to the same value as the no-argument constructor, so both produce
        // the same action names.
        this.sessionId = sessionId != null ? sessionId : "default-session";

        // Choose send and receive actions by device role
        boolean isPhone = RoleDetector.isPhone();
        if (isPhone) {
            this.action = ACTION_PUSH + "_" + this.sessionId;
            this.recAction = ACTION_UPLOAD + "_" + this.sessionId;
        } else {
            this.action = ACTION_UPLOAD + "_" + this.sessionId;
            this.recAction = ACTION_PUSH + "_" + this.sessionId;
        }
        // Must run after action and recAction are assigned, because the listener is registered
        // under recAction.
        setupReceiveListener();

        Log.i(TAG, "RealChannel created with sessionId: " + this.sessionId + ", action: " + this.action);
    }

    private String generateMessageId() {
        // For example, the third id generated on a phone in session "abc" is
        // "AGS_RENDER_PUSH_RENDER_abc-3".
        return action + "-" + sequenceGenerator.incrementAndGet();
    }
    /**
     * Registers a listener for incoming data on recAction
     */
    private void setupReceiveListener() {
        OnReceivedListener receivedListener = new OnReceivedListener() {
            @Override
            public AGSResponseData onReceiveData(AGSRequireData data) {
                try {
                    if (receiveListener != null) {
                        String receivedData = data.data;
                        if (receivedData != null) {
                            // Use traceId as messageId
                            String messageId = data.traceId;
                            // The peer's sendDataAsync fills traceId with its own generated id. A
                            // local id is made only when the sender left traceId empty.
                            if (messageId == null) {
                                messageId = generateMessageId();
                            }
                            Log.d(TAG, "Received data, length: " + receivedData.length());

                            // Debug: Check for HANDSHAKE_RESPONSE in incoming data
                            if (receivedData.contains("\"type\":\"HANDSHAKE_RESPONSE\"")) {
                                Log.e(TAG, "\ud83c\udfaf [NETWORK] ====== HANDSHAKE_RESPONSE RECEIVED FROM NETWORK! ======");
                                Log.e(TAG, "\ud83c\udfaf [NETWORK] Message content preview: " + receivedData.substring(0, Math.min(100, receivedData.length())));
                            }

                            receiveListener.onDataReceived(receivedData, messageId);
                        }
                    }

                    // Every call that does not throw returns this fixed acknowledgement, including
                    // calls whose data was dropped; null is returned only after an exception.
                    AGSResponseData response = new AGSResponseData();
                    response.data = "{\"status\":\"received\"}";
                    return response;

                } catch (Exception e) {
                    Log.e(TAG, "Failed to handle received data", e);
                    return null;
                }
            }
        };


        connectivityManager.addReceivedListener(recAction, receivedListener);
    }

    @Override
    public void connect() throws Exception {
        try {
            // No call reaches the manager here; the state change goes straight to the current
            // listener, if any.
            isConnected = true;
            Log.i(TAG, "Channel connected");
            if (receiveListener != null) {
                receiveListener.onConnectionStateChanged(true);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to connect", e);
            throw e;
        }
    }

    @Override
    public void destroy() {
        Log.i(TAG, "Destroying RealChannel");
        // Runs before the listener is cleared, so the listener still receives the false connection
        // state.
        disconnect();
        receiveListener = null;
    }

    @Override
    public void disconnect() {
        isConnected = false;
        Log.i(TAG, "Channel disconnected");
        if (receiveListener != null) {
            receiveListener.onConnectionStateChanged(false);
        }
    }

    @Override
    public String getChannelName() {
        return "RealChannel-" + action;
    }

    @Override
    public boolean isConnected() {
        return isConnected;
    }

    /**
     * Sends data asynchronously and returns a generated message id
     */
    @Override
    public String sendData(String data) {
        // The returned id is used only in the two log callbacks below; the caller gets it back at
        // once, before the result is known.
        String messageId = generateMessageId();
        sendDataAsync(data, new SendCallback() {
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "Send success, messageId: " + messageId);
            }

            @Override
            public void onFailure(String error) {
                Log.e(TAG, "Send failed, messageId: " + messageId + ", error: " + error);
            }
        });
        return messageId;
    }

    /**
     * Sends data through AGSConnectivityManager on this channel's action
     */
    @Override
    public void sendDataAsync(String data, SendCallback callback) {
        try {
            String messageId = generateMessageId();
            // A null data string throws here; the catch below turns that into onFailure.
            Log.d(TAG, "Async sending data, length: " + data.length());

            if (connectivityManager == null) {
                Log.w(TAG, "ConnectivityManager is null, network not available.");
                if (callback != null) {
                    callback.onFailure("Network not available");
                }
                return;
            }

            // Build the request
            AGSRequireData requireData = new AGSRequireData();
            requireData.type = AGSRequireData.AGSRequireType.AGS_DEVICE.getType();
            requireData.action = action;
            requireData.data = data;
            // The id travels as traceId, so the receiving RealChannel reports it as the messageId.
            requireData.traceId = messageId;

            // Log the message header
            Log.d(TAG, "=== AGSRequireData Message Header ===");
            Log.d(TAG, "type: " + requireData.type);
            Log.d(TAG, "action: " + requireData.action);
            Log.d(TAG, "data.length: " + (requireData.data != null ? requireData.data.length() : 0));
            Log.d(TAG, "data content: " + (requireData.data != null ? requireData.data.substring(0, Math.min(100, requireData.data.length())) + "..." : "null"));
            Log.d(TAG, "traceId: " + requireData.traceId);
            Log.d(TAG, "====================================");

            // onSuccess follows as soon as asyncSendData returns, which means the request was
            // handed to the manager, not that it was delivered.
            connectivityManager.asyncSendData(requireData);
            Log.d(TAG, "Data async sent initiated, messageId: " + messageId);

            if (callback != null) {
                callback.onSuccess(messageId);
            }

        } catch (Exception e) {
            Log.e(TAG, "Exception in async send", e);
            if (callback != null) {
                callback.onFailure(e.getMessage());
            }
        }
    }

    @Override
    public void setReceiveListener(ReceiveListener listener) {
        // Replaces any earlier listener; passing null stops delivery to listeners.
        this.receiveListener = listener;
        Log.d(TAG, "Receive listener set: " + (listener != null));
    }
}
