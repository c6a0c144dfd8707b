/*
 * Glasses-side processor driven by messages from the phone. Each payload the messenger receives
 * goes to handleMessageFromPhone, which hands it to the render engine. The engine calls back
 * through the platform callbacks: sendMessage pushes outgoing JSON out through the messenger when
 * the session matches, and onMessageReceived dispatches incoming content by type. Render frames
 * are parsed into a RenderFrame and drawn by the native renderer on the main thread, while user
 * events, device status and error logs are only parsed and logged. The messenger listener is
 * installed from the base constructor, before this class registers itself as the engine's message
 * callback.
 */
package com.pelrilia.glasses.ui.render.internal.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.pelrilia.glasses.ui.ral.MessageProcessResult;
import com.pelrilia.glasses.ui.ral.RALJsonParser;
import com.pelrilia.glasses.ui.ral.RALPlatformCallbacks;
import com.pelrilia.glasses.ui.ral.RenderFrame;
import com.pelrilia.glasses.ui.render.internal.AGSNativeRenderer;
import com.pelrilia.glasses.ui.render.internal.network.INetworkChannel;

/**
 * 眼镜端处理器
 * <p>
 * 通过消息驱动管理 UI 渲染。
 * 实现 RALPlatformCallbacks 接口以集成 C++ 渲染引擎。
 */
public class GlassesSideProcessor extends BaseSideProcessor implements RALPlatformCallbacks {
    
    private static final String TAG = "GlassesSideProcessor";

    /**
     * 构造眼镜端处理器（使用默认原生渲染器）
     *
     * @param context 应用上下文
     * @param rootContainer 根容器（为null时禁用原生渲染）
     */
    public GlassesSideProcessor(Context context, ViewGroup rootContainer) {
        // This passes a null network bridge, so the base builds its messenger from the session id.
        this(context, rootContainer, null);
    }

    /**
     * 构造眼镜端处理器（使用默认原生渲染器）
     *
     * @param context 应用上下文
     * @param rootContainer 根容器（为null时禁用原生渲染）
     * @param networkBridge 网络通道（可选，为null时使用默认）
     */
    public GlassesSideProcessor(Context context, ViewGroup rootContainer,
                               INetworkChannel networkBridge) {
        // The session id passed on here is null. The session checks in sendMessage and
        // onMessageReceived then compare against null, so sendMessage returns -1 or throws, and
        // onMessageReceived returns INVALID_PARAM.
        this(context, rootContainer, networkBridge, null);
    }

    /**
     * 构造眼镜端处理器（使用默认原生渲染器）
     *
     * @param context 应用上下文
     * @param rootContainer 根容器（为null时禁用原生渲染）
     * @param networkBridge 网络通道（可选，为null时使用默认）
     * @param sessionId 会话ID
     */
    public GlassesSideProcessor(Context context, ViewGroup rootContainer,
                               INetworkChannel networkBridge, String sessionId) {

        // 调用基类构造函数
        super(context, rootContainer, sessionId, networkBridge, "GLASSES");

        // 设置 C++ 消息回调
        renderEngine.setMessageCallback(this);

        // setMessageCallback runs only after super(...) returns, which is after
        // setupMessageReceiver has already attached the messenger listener.
        Log.d(TAG, "Using session ID: " + this.sessionId);
        Log.i(TAG, "GlassesSideProcessor initialized (passive mode)");
    }

    // ==================== 被动模式接口 ====================

    /**
     * 处理从手机接收到的消息
     * 
     * @param message JSON消息
     */
    public void handleMessageFromPhone(String message) {
        // The full payload is first dumped to standard output in 1000-character chunks, then
        // passed to the engine. The engine's boolean result is only logged, never returned, and
        // any exception is caught here.
        try {
            printLongLog("GlassesSideProcessortest",message);
            
            // 使用C++渲染引擎处理消息
            boolean success = renderEngine.receiveMessage(message);
            Log.d(TAG, "[GLASSES] GpassUIEngine message handling result: " + success);
            
        } catch (Exception e) {
            Log.e(TAG, "Failed to handle message from phone", e);
        }
    }
    
    /**
     * 发送自定义消息到手机端
     * 
     * @param message 自定义消息字符串
     */
    public void sendCustomMessage(String message) {
        // This wraps the text in an envelope; for example "hi" becomes
        // {"type":"custom_message","timestamp":<current
        // millis>,"content":"hi","sender":"glasses"}. The success log fires once sendAsync
        // returns, and failures are only logged.
        try {
            // 构建自定义消息
            JSONObject customMessage = new JSONObject();
            customMessage.put("type", "custom_message");
            customMessage.put("timestamp", System.currentTimeMillis());
            customMessage.put("content", message);
            customMessage.put("sender", "glasses");
            
            String jsonMessage = customMessage.toJSONString();
            
            // 通过消息通道发送自定义消息
            renderMessenger.sendAsync(jsonMessage);
            Log.d(TAG, "[GLASSES] Sent custom message to phone: " + message);
        } catch (Exception e) {
            Log.e(TAG, "[GLASSES] Failed to send custom message", e);
        }
    }

    /**
     * 处理从C++引擎发送过来的消息的回调函数
     * @param sessionID 会话ID
     * @param jsonMsg 消息内容
     * @return int 返回处理结果，成功返回0，否则为-1
     */
    @Override
    public int sendMessage(String sessionID,String jsonMsg) {
        // The diagnostic lines call equals on sessionID and contains on jsonMsg before any check,
        // so a null for either argument throws out of this callback instead of returning -1.
        Log.e(TAG, "🎯 [GLASSES] ====== SENDMESSAGE CALLED ======");
        Log.e(TAG, "🎯 [GLASSES] Session: " + sessionID + ", This session: " + this.sessionId);
        Log.e(TAG, "🎯 [GLASSES] Session match: " + sessionID.equals(this.sessionId));
        Log.e(TAG, "🎯 [GLASSES] Message type check: " + (jsonMsg.contains("\"type\":\"HANDSHAKE_RESPONSE\"") ? "HANDSHAKE_RESPONSE" : "OTHER"));
        // The preview keeps at most the first 100 characters; a 40-character message is shown
        // whole.
        Log.e(TAG, "🎯 [GLASSES] Message preview: " + jsonMsg.substring(0, Math.min(100, jsonMsg.length())));

        // 验证 sessionID
        if (sessionID.equals(this.sessionId)) {
            Log.e(TAG, "🎯 [GLASSES] ✅ Session matched, about to send message!");
            try {
                // 使用 renderMessenger 来发送消息
                Log.e(TAG, "🎯 [GLASSES] Using renderMessenger to send message");
                // The result is 0 when sendAsync returns normally and -1 when it throws; in both
                // cases the raw engine JSON is sent unchanged.
                renderMessenger.sendAsync(jsonMsg);

                Log.e(TAG, "🎯 [GLASSES] ✅ Message sent successfully!");
                return 0;
            } catch (Exception e) {
                Log.e(TAG, "🎯 [GLASSES] ❌ Failed to send message", e);
                return -1;
            }
        } else {
            // When the session does not match, the message is dropped and -1 is returned to the
            // engine.
            Log.w(TAG, "🎯 [GLASSES] ❌ Session mismatch, ignoring message");
            return -1;
        }
    }

    /**
     * This splits the string into 1000-character chunks. A 2500-character string gives endIndex
     * (2500-1)/1000 = 2, printing three parts, [0,1000), [1000,2000) and [2000,2500), labelled [1]
     * to [3]. A null string or one of 1000 characters or fewer prints as one line, with null shown
     * as "tag: null".
     */
    public static void printLongLog(String tag, String hugeString) {
    final int MAX_LEN = 1000; // 每段最大长度
    // 如果字符串为null或很短，直接打印
    if (hugeString == null || hugeString.length() <= MAX_LEN) {
        System.out.println(tag + ": " + hugeString);
        return;
    }
    // 分段打印
    int start = 0;
    // Subtracting 1 before dividing prevents an empty trailing chunk at exact multiples: 2000
    // characters give endIndex 1, so exactly two chunks.
    int endIndex = (hugeString.length() - 1) / MAX_LEN;
    for (int i = 0; i <= endIndex; i++) {
        start = i * MAX_LEN;
        int end = Math.min((i + 1) * MAX_LEN, hugeString.length());
        System.out.println(tag + " [" + (i + 1) + "] " + hugeString.substring(start, end));
    }

}


    /**
     * 处理从C++引擎发送过来的消息的回调函数, 专门处理眼镜端消息
     * @param sessionID 会话ID
     * @param msgType 消息类型
     * @param msgContent 消息内容
     * @return MessageProcessResult 处理结果
     */
    @Override
    public MessageProcessResult onMessageReceived(String sessionID, String msgType, String msgContent) {
        // This runs outside the try, so a null msgContent throws NullPointerException to the
        // engine instead of mapping to a result code.
        Log.i(TAG, "[C->Java] Message received, session: " + sessionID +
                   ", type: " + msgType + ", length: " + msgContent.length());

        // 验证 sessionID
        if (sessionID == null || !sessionID.equals(this.sessionId)) {
            Log.w(TAG, "Session ID mismatch: expected " + this.sessionId + ", got " + sessionID);
            return MessageProcessResult.INVALID_PARAM;
        }

        try {
            // 根据消息类型进行分发处理
            int messageType = -1;
            // Unknown type strings leave messageType at -1 and fall to NOT_SUPPORTED. A null
            // msgType makes the string switch throw NullPointerException, which the generic catch
            // turns into SYSTEM_ERROR.
            switch (msgType) {
                case "render_frame": messageType = 0; break;
                case "user_event": messageType = 1; break;
                case "device_status": messageType = 2; break;
                case "error_log": messageType = 3; break;
            }

            switch (messageType) {
                case 0: // render_frame
                    // An empty frame is rejected before either parse is attempted.
                    if (msgContent.isEmpty()) {
                        Log.w(TAG, "[C->Java] Render frame payload is empty");
                        return MessageProcessResult.INVALID_PARAM;
                    }

                    // Trigger ExtendData callback before optimized parsing
                    if (mExtendDataCallback != null) {
                        // The extend data needs its own full JSON parse, separate from the frame
                        // parse. If it fails, the failure is only logged and rendering still goes
                        // ahead. The callback receives the frame's own session_id, not the
                        // processor's, and fastjson's getLongValue yields 0 when timestamp is
                        // absent.
                        try {
                            // Quick extraction of extendData from the frame
                            JSONObject frameData = JSON.parseObject(msgContent);
                            String extendData = frameData.getString("extend_data");
                            if (extendData != null && !extendData.isEmpty()) {
                                String frameSessionId = frameData.getString("session_id");
                                String frameId = frameData.getString("frame_id");
                                long timestamp = frameData.getLongValue("timestamp");
                                triggerExtendDataCallback(frameSessionId, frameId, extendData, timestamp, "GLASSES");
                            }
                        } catch (Exception e) {
                            Log.w(TAG, "Failed to extract extend_data for callback", e);
                        }
                    }

                    // Use optimized SAX parsing directly
                    boolean renderSuccess = handleRenderFrameOptimized(msgContent);
                    Log.i(TAG, "[C->Java] Render frame processed (SAX optimized): " + (renderSuccess ? "success" : "failed"));
                    // SUCCESS means only that the frame parsed and was rendered or posted to the
                    // main thread. RENDER_FAILED covers both a parse failure and a missing
                    // renderer or container.
                    return renderSuccess ? MessageProcessResult.SUCCESS : MessageProcessResult.RENDER_FAILED;

                case 1: // user_event
                    // An empty user event is rejected, while non-empty content is only parsed and
                    // logged. A false result from that handler maps to SYSTEM_ERROR.
                    if (msgContent.isEmpty()) {
                        return MessageProcessResult.INVALID_PARAM;
                    }
                    // Use FastJSON for user event as well
                    boolean eventSuccess = handleUserEvent(msgContent);
                    Log.i(TAG, "[C->Java] User event processed: " + (eventSuccess ? "success" : "failed"));
                    return eventSuccess ? MessageProcessResult.SUCCESS : MessageProcessResult.SYSTEM_ERROR;

                case 2: // device_status
                    // Device status has no empty-content check; any failure inside the handler
                    // comes back as false and maps to SYSTEM_ERROR.
                    boolean statusSuccess = handleDeviceStatus(msgContent);
                    Log.i(TAG, "[C->Java] Device status processed: " + (statusSuccess ? "success" : "failed"));
                    return statusSuccess ? MessageProcessResult.SUCCESS : MessageProcessResult.SYSTEM_ERROR;

                case 3: // error_log
                    // handleErrorLog catches its own exceptions, so this branch reports SUCCESS
                    // even for malformed content.
                    handleErrorLog(msgContent);
                    Log.i(TAG, "[C->Java] Error log processed successfully");
                    return MessageProcessResult.SUCCESS;

                default:
                    Log.w(TAG, "[C->Java] Unknown message type: " + msgType);
                    return MessageProcessResult.NOT_SUPPORTED;
            }

        } catch (JSONException e) {
            // JSON errors that escape the handlers map to INVALID_PARAM, and any other exception
            // maps to SYSTEM_ERROR.
            Log.e(TAG, "[C->Java] JSON parse error for message: " + msgType, e);
            return MessageProcessResult.INVALID_PARAM;
        } catch (Exception e) {
            Log.e(TAG, "[C->Java] Failed to process message: " + msgType, e);
            return MessageProcessResult.SYSTEM_ERROR;
        }
    }

    @Override
    public void logMessage(int level, String message) {
        // Engine levels 0 to 3 map to debug, info, warn and error; any other value, such as -1 or
        // 7, is logged at debug.
        switch (level) {
            case 0:
                Log.d(TAG, "[C] " + message);
                break;
            case 1:
                Log.i(TAG, "[C] " + message);
                break;
            case 2:
                Log.w(TAG, "[C] " + message);
                break;
            case 3:
                Log.e(TAG, "[C] " + message);
                break;
            default:
                Log.d(TAG, "[C] " + message);
                break;
        }
    }

    /**
     * 获取 SessionId
     * @return String session id
     */
    @Override
    public String getSessionId() {
        return this.sessionId;
    }

    /**
     * 处理渲染帧消息
     * @param jsonMsg 消息内容
     */
    private boolean handleRenderFrame(JSONObject jsonMsg) {
        // The object is re-serialized to a string and parsed again into a RenderFrame, and only
        // when a renderer and container exist. The sequence number is read with getIntValue, which
        // yields 0 when absent, and then discarded.
        try {
            // 读取序列号（结果未使用）
            jsonMsg.getIntValue("sequence_number");
            String renderJson = jsonMsg.toJSONString();

            // 使用native渲染器渲染帧
            if (nativeRenderer != null && rootContainer != null) {
                // 首先解析JSON为RenderFrame对象
                final com.pelrilia.glasses.ui.ral.RenderFrame finalRenderFrame =
                    com.pelrilia.glasses.ui.ral.RALJsonParser.parseRenderFrame(renderJson);

                // 使用Handler确保在主线程上执行
                if (android.os.Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    // 已经在主线程，直接执行
                    nativeRenderer.renderFrame(finalRenderFrame);
                    Log.d(TAG, "[GLASSES] Rendered frame locally");
                } else {
                    // 不在主线程，post到主线程执行
                    android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
                    // The frame is captured in a final local so the posted Runnable can render it
                    // on the main thread. True is returned before that render actually runs.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            nativeRenderer.renderFrame(finalRenderFrame);
                            Log.d(TAG, "[GLASSES] Rendered frame locally");
                        }
                    });
                }
                return true;
            } else {
                Log.w(TAG, "[GLASSES] No native renderer or root container, skipping render");
                // Without a renderer or container the frame is not drawn and false is returned.
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to handle render frame", e);
            return false;
        }
    }

    /**
     * 处理用户事件消息
     * @param jsonMsg 消息内容
     */
    private boolean handleUserEvent(String jsonMsg ) {
        // This requires an "event" object and returns false without it. The values are only logged
        // and nothing is dispatched, so a well-formed event always yields true.
        try {
            // 解析用户事件
            JSONObject jsonObj = JSON.parseObject(jsonMsg);
            JSONObject eventObj = jsonObj.getJSONObject("event");
            if (eventObj == null) {
                Log.e(TAG, "[GLASSES] No event object found in user event message");
                return false;
            }
            String eventType = eventObj.getString("event_type");
            String targetId = eventObj.getString("target_id");
            // An absent event_value becomes an empty string, but a key present with a JSON null
            // value yields null.
            String eventValue = eventObj.containsKey("event_value") ? eventObj.getString("event_value") : "";

            Log.d(TAG, "[GLASSES] Processing user event: " + eventType + " on " + targetId + " with value: " + eventValue);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Failed to handle user event", e);
            return false;
        }
    }



    /**
     * 处理设备状态消息
     * @param jsonMsg 消息内容
     */
    private boolean handleDeviceStatus(String jsonMsg) {
        // This returns true after logging even when status_type is missing; a missing value is
        // logged as "null".
        try {
            // 解析设备状态
            JSONObject jsonObj = JSON.parseObject(jsonMsg);
            String statusType = jsonObj.getString("status_type");

            Log.d(TAG, "[GLASSES] Processing device status: " + statusType);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Failed to handle device status", e);
            return false;
        }
    }

    /**
     * 处理错误日志消息
     * @param jsonMsg 消息内容
     */
    private void handleErrorLog(String jsonMsg) {
        // Missing error_type or error_message fields are logged as "null". Parse failures are
        // logged at error level as well and never reach the caller.
        try {
            // 解析错误日志
            JSONObject jsonObj = JSON.parseObject(jsonMsg);
            String errorType = jsonObj.getString("error_type");
            String errorMessage = jsonObj.getString("error_message");

            Log.e(TAG, "[GLASSES] Error log - type: " + errorType +
                  ", message: " + errorMessage);
        } catch (Exception e) {
            Log.e(TAG, "Failed to handle error log", e);
        }
    }

    /**
     * 设置消息接收器
     */
    @Override
    protected void setupMessageReceiver() {
        // This is called from the base constructor, so it can only use fields the base has already
        // set, such as renderMessenger. Connection changes are only logged.
        renderMessenger.setReceiveListener(new INetworkChannel.ReceiveListener() {
            @Override
            public void onConnectionStateChanged(boolean isConnected) {
                Log.d(TAG, "Connection state changed: " + isConnected);
            }

            @Override
            public void onDataReceived(String data, String sessionId) {
                try {
                    // handleMessageFromPhone already catches its own exceptions, so this catch is
                    // a second guard around the listener.
                    handleMessageFromPhone(data);
                } catch (Exception e) {
                    Log.e(TAG, "Failed to handle message", e);
                }
            }
        });
    }

    @Override
    public void destroy() {
        // 清理眼镜端资源
        Log.i(TAG, "[GLASSES] Destroying GlassesSideProcessor");
        // The native renderer is torn down here, before super.destroy handles the engine and the
        // messenger.
        if (nativeRenderer != null) {
            nativeRenderer.destroy();
        }
        super.destroy();
    }

    /**
     * 处理渲染帧消息 (SAX优化版本)
     * 使用SAX解析器直接解析RenderFrame，避免多次JSON转换
     *
     * @param msgContent JSON消息内容
     * @return 是否处理成功
     */
    private boolean handleRenderFrameOptimized(String msgContent) {
        // Parsing happens directly from the string, before the renderer check. A malformed frame
        // throws here and returns false even when no renderer exists.
        try {
            // 使用SAX优化解析直接将JSON解析为RenderFrame对象
            final com.pelrilia.glasses.ui.ral.RenderFrame finalRenderFrame =
                com.pelrilia.glasses.ui.ral.RALJsonParser.parseRenderFrame(msgContent);

            // 使用native渲染器渲染帧
            if (nativeRenderer != null && rootContainer != null) {
                // 使用Handler确保在主线程上执行
                if (android.os.Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    // 已经在主线程，直接执行
                nativeRenderer.renderFrame(finalRenderFrame);
                    Log.d(TAG, "[GLASSES] Rendered frame locally (SAX optimized)");
                } else {
                    // 不在主线程，post到主线程执行
                    android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
                    // The Runnable captures the parsed frame, and true is returned before it runs.
                    // Exceptions thrown by renderFrame on the main thread are not caught by this
                    // method's try.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            nativeRenderer.renderFrame(finalRenderFrame);
                            Log.d(TAG, "[GLASSES] Rendered frame on main thread (SAX optimized)");
                        }
                    });
                }
                return true;
            } else {
                // Without a renderer or container the parsed frame is discarded and
                // onMessageReceived reports RENDER_FAILED.
                Log.w(TAG, "[GLASSES] No native renderer or root container, skipping render (SAX optimized)");
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to handle render frame (SAX optimized)", e);
            return false;
        }
    }
}
