/*
 * Opens a WebSocket through an OkHttp client whose connect, read and write timeouts and ping
 * interval all share one value in seconds, and passes the frames to a caller's TtsWssListener:
 * binary frames as byte arrays, text frames parsed into AudioStreamControlMsg. The fields
 * webSocket and currentListener track one connection at a time. request cancels any earlier socket
 * before opening a new one. An END control message cancels its socket and clears the fields if
 * that connection is still current. init must run before request, and both constructors call it.
 */
package com.xiaomi.ai.android.helper;

import com.xiaomi.ai.android.utils.HttpClientProvider;
import com.xiaomi.ai.api.common.APIUtils;
import com.xiaomi.ai.log.Logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * wss工具类
 *
 */
public class TtsWssHelper {

    /**
     * The live socket. It is null when none was opened, after cancel or replacement, or after END
     * on the current connection.
     */
    private WebSocket webSocket;
    /**
     * Each callback compares itself to this with == to tell the current connection from replaced
     * ones.
     */
    private WebSocketListener currentListener;
    /**
     * Rebuilt by each init call, and the next request uses the new client.
     */
    private OkHttpClient client;

    public interface TtsWssListener {
        /**
         * A default no-op, so implementers may ignore the open event.
         */
        default void onOpen() {
        }

        void onBinary(byte[] data);

        /**
         * Also called for END, after that socket has already been cancelled.
         */
        void onMessage(AudioStreamControlMsg tts);

        /**
         * Receives the throwable rendered as text, and only for the current connection.
         */
        void onFailure(String errorMsg);
    }

    public TtsWssHelper() {
        // Five seconds for every timeout and for the ping interval.
        init(5);
    }

    public TtsWssHelper(int netTimeout) {
        init(netTimeout);
    }

    /**
     * Clearing the fields keeps this cancel's failure callback from reaching the listener.
     */
    public void cancel() {
        try {
            if (webSocket != null) {
                webSocket.cancel();
                webSocket = null;
                currentListener = null;
            }
        } catch (Exception e) {
            Logger.error("TtsWssHelper", Logger.throwableToString(e));
        }
    }

    public void init(int netTimeout) {
        // One number drives all four settings, so 5 gives a 5 s connect timeout and a ping every 5
        // s.
        client = HttpClientProvider.getInstance().newClientBuilder()
                .connectTimeout(netTimeout, TimeUnit.SECONDS)
                .readTimeout(netTimeout, TimeUnit.SECONDS)
                .writeTimeout(netTimeout, TimeUnit.SECONDS)
                .pingInterval(netTimeout, TimeUnit.SECONDS)
                .build();
    }

    public void request(String url, TtsWssListener listener) {
        // Clearing currentListener first means the cancelled socket's later failure callback no
        // longer matches and is not reported.
        if (null != webSocket) {
            webSocket.cancel();
            webSocket = null;
            currentListener = null;
        }
        Request request = new Request.Builder()
                .url(url)
                .build();
        WebSocketListener webSocketListener = new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                Logger.info("TtsWssHelper", "onOpen webSocket:" + webSocket + ",mWebSocket:" + TtsWssHelper.this.webSocket);
                if (null != listener) {
                    listener.onOpen();
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                Logger.info("TtsWssHelper", "onMessage webSocket:" + text);
                try {
                    if (null != listener) {
                        // A parse error throws IOException, which is logged below, and the frame
                        // is dropped without reaching the listener.
                        AudioStreamControlMsg msg = APIUtils.getObjectMapper().readValue(text, AudioStreamControlMsg.class);
                        // END ends the stream, and the socket is cancelled locally rather than
                        // closed with a handshake.
                        if (msg.getType() == AudioStreamControlMsg.AudioStreamControlType.END) {
                            // The fields are cleared only if this connection is still current, so
                            // an END on a replaced socket cannot wipe a newer one.
                            if (TtsWssHelper.this.currentListener == this) {
                                TtsWssHelper.this.webSocket = null;
                                TtsWssHelper.this.currentListener = null;
                            }
                            webSocket.cancel();
                        }
                        listener.onMessage(msg);
                    }
                } catch (IOException e) {
                    Logger.error("TtsWssHelper", "onMessage webSocket:" + Logger.throwableToString(e));
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                if (null != listener) {
                    // The frame's payload is copied into a plain array for the caller.
                    listener.onBinary(bytes.toByteArray());
                }
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                Logger.error("TtsWssHelper", "onClosed: code=" + code + "reason=" + reason + ", webSocket:" + webSocket + ",mWebSocket:" + TtsWssHelper.this.webSocket);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                Logger.warn("TtsWssHelper", "onClosing: code=" + code + ", reason=" + reason + ", webSocket:" + webSocket + ",mWebSocket:" + TtsWssHelper.this.webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                Logger.error("TtsWssHelper", "onFailure: " + t + ", " + response + " , webSocket:" + webSocket + ",mWebSocket:" + TtsWssHelper.this.webSocket);
                if (null != listener) {
                    // 只上报当前连接的失败
                    if (TtsWssHelper.this.currentListener == this) {
                        listener.onFailure(Logger.throwableToString(t));
                    }
                }
            }
        };

        // The listener is recorded before connecting, and onFailure compares against it to
        // tell the current connection from replaced ones.
        this.currentListener = webSocketListener;
        // The call returns at once, and connecting and callbacks happen later on OkHttp's threads.
        this.webSocket = client.newWebSocket(request, webSocketListener);
    }
}
