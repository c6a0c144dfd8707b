/*
 * Links this phone to the glasses through the render engine. It turns markdown into render
 * commands that the engine sends to the remote side, and it also draws them on the local
 * container. Data arriving on renderMessenger is passed to the engine. The engine calls back
 * through the RALPlatformCallbacks methods on this object: sendMessage to push JSON out,
 * onMessageReceived to route decoded messages (user events become dispatched Actions), and
 * logMessage for engine logs. The session id, engine, messenger, container and renderer all come
 * from the base class. The constructor registers this callback, and establishConnection starts the
 * link.
 */
package com.pelrilia.glasses.ui.render.internal.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.pelrilia.glasses.ui.ral.GpassUIEngine;
import com.pelrilia.glasses.ui.ral.MessageProcessResult;
import com.pelrilia.glasses.ui.ral.RALJsonParser;
import com.pelrilia.glasses.ui.ral.RALPlatformCallbacks;
import com.pelrilia.glasses.ui.ral.RenderFrame;
import com.pelrilia.glasses.ui.ral.card.Action;
import com.pelrilia.glasses.ui.render.internal.network.INetworkChannel;

/**
 * Phone-side processor responsible for sending render commands to glasses and handling responses
 */
public class PhoneSideProcessor extends BaseSideProcessor implements RALPlatformCallbacks  {

    /**
     * Used by every Log call here, including the Log.isLoggable check in onDataReceived, so
     * raising this tag to VERBOSE is what makes raw incoming data appear in the log.
     */
    private static final String TAG = "PhoneSideProcessor";

    /**
     * Constructor - Use LinearLayout as the root container
     *
     * @param context       Context
     * @param rootContainer Root render container
     * @param sessionId     Session ID
     */
    public PhoneSideProcessor(Context context, LinearLayout rootContainer, String sessionId) {
        // Passes a null network channel to the full constructor; how the base class treats a
        // missing channel is decided there.
        this(context, (ViewGroup) rootContainer, sessionId, null);
    }

    /**
     * Constructor with network channel
     *
     * @param context       Context
     * @param rootContainer Root render container
     * @param sessionId     Session ID
     * @param networkChannel  INetworkChannel instance
     */
    public PhoneSideProcessor(Context context, ViewGroup rootContainer, String sessionId,
                            INetworkChannel networkChannel) {
        // The "PHONE" role string goes to the base class, which supplies renderEngine. The
        // callback registration below can only follow the super call, and it is what routes the
        // engine's sendMessage, onMessageReceived and logMessage calls to this object.
        super(context, rootContainer, sessionId, networkChannel, "PHONE");
        renderEngine.setMessageCallback(this);
        Log.i(TAG, "PhoneSideProcessor initialized with session: " + sessionId);
    }

    public void establishConnection() {
        // The constructor never calls connect itself, so this is the call that asks the engine to
        // connect.
        establishConnectionInternal();
    }

    @Override
    public void destroy() {
        Log.i(TAG, "Destroying PhoneSideProcessor");
        super.destroy();
    }

    private void establishConnectionInternal() {
        Log.i(TAG, "[PHONE] Establishing connection using GpassUIEngine");
        boolean connected = getRenderEngine().connect();
        Log.i(TAG, "[PHONE] GpassUIEngine connect result: " + connected);
        
        // A false result only produces a warning; nothing in this method retries, and the caller
        // gets no result back.
        if (!connected) {
            Log.w(TAG, "GpassUIEngine failed to establish connection, will retry internally");
        }
    }

    /**
     * 发送INIT帧 - 由C层自动处理
     */
    private void sendInitFrame() {
        Log.i(TAG, "INIT frame sending delegated to C++ layer");
    }

    /**
     * 处理从眼镜端接收到的消息
     */
    public void handleMessageFromGlasses(String jsonData) {
        try {
            // Math.min keeps the preview in range: a 40-character message logs all 40 characters,
            // while a 500-character one logs the first 150. A null argument throws
            // NullPointerException out of this method, because only JSONException is caught;
            // onDataReceived catches it.
            Log.d(TAG, "[PHONE] Received message from glasses: " + jsonData.substring(0, Math.min(150, jsonData.length())));
            
            // 检查是否是握手响应
            if (jsonData.contains("\"type\":\"HANDSHAKE_RESPONSE\"")) {
                // The check is a plain substring match on the compact text
                // "type":"HANDSHAKE_RESPONSE", so a space after the colon skips these log lines.
                // The message still goes to the engine either way.
                Log.e(TAG, "🎯 [PHONE] ====== HANDSHAKE_RESPONSE RECEIVED! ======");
                Log.e(TAG, "🎯 [PHONE] This should trigger CONNECTED state transition");
            }
            
            // Every message, handshake or not, is handed to the engine unchanged, and its result
            // is only logged.
            MessageProcessResult result = renderEngine.receiveMessage(jsonData);
            Log.d(TAG, "[PHONE] GpassUIEngine message handling result: " + result);
            
        } catch (JSONException e) {
            Log.e(TAG, "Failed to parse message from glasses", e);
        }
    }

    /**
     * 处理握手帧 - 仅业务层回调处理，不涉及状态转换
     */
    private void handleHandshakeFrame(JSONObject handshakeData) {
        Log.d(TAG, "[PHONE] Processing handshake frame (business logic only)");
        Log.i(TAG, "[PHONE] Handshake completed - C++ layer handles validation");
        // C++层会处理握手验证和状态转换，Java层只做业务逻辑回调
    }

    /**
     * 处理完整的渲染流程：生成渲染命令并在本地渲染
     */
    public void processMarkdown(String markdown) throws JSONException {
        // A null markdown string throws NullPointerException here, before the engine is called.
        Log.i(TAG, "Processing markdown with GpassUIEngine, length: " + markdown.length());
        
        // 使用 GpassUIEngine 解析markdown并生成渲染命令
        GpassUIEngine.RenderResponse response = getRenderEngine().generateRenderResponse(markdown);
        Log.i(TAG, "GpassUIEngine render result: " + response.toString());
        
        // 如果有回调接口，尝试从渲染命令中提取extend_data
        if (mExtendDataCallback != null && response.renderCommands != null) {
            // The extend_data callback runs before the result checks, so it can fire even when the
            // method later throws. Parse failures here are only logged, so they never block
            // rendering. A missing timestamp reaches the callback as 0 through getLongValue.
            try {
                JSONObject renderCommands = JSON.parseObject(response.renderCommands);
                String extendDataStr = renderCommands.getString("extend_data");
                if (extendDataStr != null && !extendDataStr.isEmpty()) {
                    triggerExtendDataCallback(
                        renderCommands.getString("session_id"),
                        renderCommands.getString("frame_id"),
                        extendDataStr,
                        renderCommands.getLongValue("timestamp"),
                        "PHONE"
                    );
                }
            } catch (Exception e) {
                Log.w(TAG, "Failed to extract extend_data from renderCommands for callback", e);
            }
        }
        
        // 检查渲染结果
        if (response.result == GpassUIEngine.RenderResult.ERROR_RENDER_FAILED || 
            response.result == GpassUIEngine.RenderResult.ERROR_INVALID_INPUT) {
            // Only these two results abort processing, and local rendering is then skipped.
            // Callers see them as the same JSONException type that a local render failure
            // produces.
            throw new JSONException("GpassUIEngine failed to render markdown, result: " + response.result + ", error: " + response.errorMessage);
        }
        
        // 发送失败不应该阻止渲染
        if (response.result == GpassUIEngine.RenderResult.ERROR_SEND_FAILED ||
            response.result == GpassUIEngine.RenderResult.ERROR_NOT_CONNECTED) {
            // Send-side failures fall through, so the frame is still drawn locally even though the
            // glasses did not get it.
            Log.w(TAG, "Message sending failed (this is normal in loopback test): " + response.errorMessage);
            // 继续执行渲染逻辑
        }
        
        // 记录渲染结果
        if (response.result == GpassUIEngine.RenderResult.SUCCESS) {
            // This chain only logs. Any result other than the four named ones passes through with
            // no message.
            Log.i(TAG, "GpassUIEngine successfully rendered markdown");
        } else if (response.result == GpassUIEngine.RenderResult.ERROR_SEND_FAILED) {
            Log.w(TAG, "GpassUIEngine rendered successfully but failed to send to remote: " + response.errorMessage);
        } else if (response.result == GpassUIEngine.RenderResult.ERROR_NOT_CONNECTED) {
            Log.w(TAG, "GpassUIEngine rendered successfully but not connected, will try local rendering");
        }
        
        // 区分消息发送是否成功
        if (response.sentToRemote) {
            // sentToRemote is checked separately from result, so a SUCCESS result can still report
            // that nothing was sent.
            Log.i(TAG, "✅ Render commands successfully sent to remote device");
        } else {
            Log.w(TAG, "⚠️  Render commands were NOT sent to remote device (may be glasses role or connection issue)");
        }
        
        // 🎯 核心功能：手机端本地渲染！
        // 无论是否发送到远程设备，都要执行本地渲染
        if (rootContainer != null && nativeRenderer != null && response.renderCommands != null) {
            // All three must be present; if any one is missing, the frame is dropped with only the
            // warning below.
            Log.i(TAG, "Local rendering enabled - rendering to local container");
            performLocalRendering(response.renderCommands);
        } else {
            Log.w(TAG, "Local rendering skipped - missing container, renderer, or render commands");
        }
        
        // Also reached when the render was posted to the main thread and has not run yet, so
        // "completed" does not mean the frame is on screen.
        Log.i(TAG, "Markdown processing completed successfully with GpassUIEngine");
    }

    /**
     * 执行本地渲染 - 直接使用 C++ 层解析结果
     * @param renderCommands C++层生成的JSON格式渲染命令
     */
    private void performLocalRendering(String renderCommands) {
        Log.i(TAG, "Starting local rendering process");
        
        try {
            // 使用静态方法解析渲染命令
            RenderFrame renderFrame = RALJsonParser.parseRenderFrame(renderCommands);
                    
                    // A frame with an empty command list is treated like a null frame: nothing is
                    // drawn and only a warning is logged.
                    if (renderFrame != null && !renderFrame.getCommands().isEmpty()) {
                        Log.i(TAG, "Local rendering: " + renderFrame.getCommands().size() + " commands available");
                
                // 总是在主线程中执行渲染操作 - Android UI 操作必须在主线程
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    // 已经在主线程中，直接执行
                    nativeRenderer.renderFrame(renderFrame);
                    // On the main thread the frame is drawn synchronously, before this method
                    // returns.
                    Log.i(TAG, "✅ Successfully rendered frame locally");
                } else {
                    // 在其他线程中，切换到主线程
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        // The posted task runs later on the main thread. nativeRenderer is read
                        // again at that point, not when the task is posted. Exceptions thrown
                        // inside the task escape the surrounding try, because they happen after
                        // this method has returned.
                        @Override
                        public void run() {
                            // 再次检查nativeRenderer是否非空
                            if (nativeRenderer != null) {
                                nativeRenderer.renderFrame(renderFrame);
                                Log.i(TAG, "✅ Successfully rendered frame locally (on main thread)");
                            } else {
                                Log.e(TAG, "Native renderer is null when trying to render on main thread");
                            }
                        }
                    });
                    }
                } else {
                Log.w(TAG, "No valid render frame found for local rendering");
                }
        } catch (Exception e) {
            // Parse and render failures are logged and rethrown, so processMarkdown reports them
            // to its caller.
            Log.e(TAG, "Failed to parse and render commands locally", e);
            // The original exception is kept as the cause, so the parse or render error stays
            // visible to the caller of processMarkdown.
            throw new JSONException("Failed to parse and render commands locally", e);
        }
    }

    /**
     * 发送JSON数据到眼镜端 - 已移至C层处理
     */
    private void sendJsonToGlasses(String jsonMessage) {
        Log.d(TAG, "sendJsonToGlasses called");
    }

    /**
     * 内部发送方法 - 补全帧字段后通过renderMessenger发送
     */
    private void sendJsonToGlassesInternal(String jsonMessage) {
        // jsonMessage.length() runs outside the try, so a null message throws here instead of
        // being logged below.
        Log.d(TAG, "[C->Java] sendJsonToGlassesInternal called with JSON length: " + jsonMessage.length());
        try {
            JSONObject frame = JSON.parseObject(jsonMessage);
            
            // 确保帧格式完整 - 如果是由C层生成的，type字段应该已经存在
            if (!frame.containsKey("type")) {
                // Fields are added only when absent. For example, {"frame_id":"f1"} becomes
                // {"frame_id":"f1","type":"render","session_id":<this sessionId>}, while an
                // existing type or session_id is left as it is.
                frame.put("type", "render");
            }
            if (!frame.containsKey("session_id")) {
                frame.put("session_id", sessionId);
            }
            
            String completeFrame = frame.toJSONString();
            // Only the first 300 characters of the frame are logged.
            Log.d(TAG, "Sending RALCore JSON with reliable transport: " + completeFrame.substring(0, Math.min(300, completeFrame.length())));
            
            // 使用已有的renderMessenger发送消息
            renderMessenger.sendAsync(completeFrame);
            Log.d(TAG, "Sent JSON via network messenger (C layer handles reliable transport)");
        } catch (NullPointerException e) {
            // 网络未就绪时忽略发送
            Log.w(TAG, "Network not available, skipping JSON send: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Failed to send JSON to glasses", e);
        }
    }

    /**
     * 启动心跳检测 - 由C层处理
     */
    public void startHeartbeat(String sessionId) {
        // Only logs the request; no timer or heartbeat task is started in this method.
        Log.d(TAG, "[C++->Java] startHeartbeat called for session: " + sessionId);
    }

    /**
     * 停止心跳检测 - 由C层处理
     */
    public void stopHeartbeat(String sessionId) {
        Log.d(TAG, "[C++->Java] stopHeartbeat called for session: " + sessionId);
    }

    /**
     * 处理待处理消息队列 - 由C层处理
     */
    public void processPendingMessages(String sessionId) {
        // Only logs; no queue is read here.
        Log.d(TAG, "Processing pending messages for session: " + sessionId);
    }

    /**
     * 设置消息接收器
     */
    @Override
    protected void setupMessageReceiver() {
        // 直接为renderMessenger设置接收监听器
        renderMessenger.setReceiveListener(new INetworkChannel.ReceiveListener() {
            // Connection changes are only logged. onDataReceived ignores senderId and catches
            // every exception, so a bad message never propagates into the channel's callback.
            @Override
            public void onConnectionStateChanged(boolean connected) {
                Log.d(TAG, "[PHONE] Connection state changed: " + connected);
            }

            @Override
            public void onDataReceived(String jsonData, String senderId) {
                try {
                    // The verbose check comes first so that no preview string is built when
                    // verbose logging is off.
                    if (Log.isLoggable(TAG, Log.VERBOSE)) {
                        Log.v(TAG, "[PHONE] Received data from glasses: " + jsonData.substring(0, Math.min(200, jsonData.length())));
                    }
                    handleMessageFromGlasses(jsonData);
                } catch (Exception e) {
                    Log.e(TAG, "Failed to handle message from glasses", e);
                }
            }
        });
    }

    // 实现 RALPlatformCallbacks 接口方法

    @Override
    public int sendMessage(String sessionId, String jsonMessage) {
        // A null sessionId throws NullPointerException at the equals call. A return of 0 only
        // means sendAsync returned without throwing; a different session or a thrown exception
        // both give -1.
        Log.d(TAG, "[C++->Java] sendMessage called, session: " + sessionId);
        
        // 直接发送消息到网络层
        if (sessionId.equals(this.sessionId)) {
            try {
                renderMessenger.sendAsync(jsonMessage);
                return 0; // success
            } catch (Exception e) {
                Log.e(TAG, "Failed to send message", e);
                return -1;
            }
        }
        return -1;
    }

    @Override
    public MessageProcessResult onMessageReceived(String sessionId, String messageType, String messageContent) {
        // A null messageType throws NullPointerException at the string switch; the generic catch
        // turns that into SYSTEM_ERROR.
        Log.d(TAG, "[C->Java] Message received from C layer, type: " + messageType);
        try {
            switch (messageType) {
                // render_frame is the only case that leaves the switch with break; it then reaches
                // the SUCCESS return after it. Every other case returns from inside the switch.
                case "render_frame":
                    break;
                case "user_event":
                    // A null or empty payload is rejected as INVALID_PARAM before any parsing
                    // takes place.
                    if (messageContent != null && !messageContent.isEmpty()) {
                        boolean processed = handleUserEvent(messageContent);
                        Log.d(TAG, "[C->Java] User event processed: " + (processed ? "success" : "failed"));
                        return processed ? MessageProcessResult.SUCCESS : MessageProcessResult.SYSTEM_ERROR;
                    }
                    return MessageProcessResult.INVALID_PARAM;
                case "device_status":
                    boolean statusHandled = handleDeviceStatus(messageContent);
                    Log.d(TAG, "[C->Java] Device status processed: " + (statusHandled ? "success" : "failed"));
                    return statusHandled ? MessageProcessResult.SUCCESS : MessageProcessResult.SYSTEM_ERROR;
                case "error_log":
                    // handleErrorLog and handleCustomMessage catch their own exceptions, so these
                    // two cases always report SUCCESS.
                    handleErrorLog(messageContent);
                    Log.d(TAG, "[C->Java] Error log processed successfully");
                    return MessageProcessResult.SUCCESS;
                case "custom_message":
                    handleCustomMessage(messageContent);
                    Log.d(TAG, "[C->Java] Custom message processed successfully");
                    return MessageProcessResult.SUCCESS;
                default:
                    Log.w(TAG, "[C->Java] Unknown message type: " + messageType);
                    return MessageProcessResult.NOT_SUPPORTED;
            }
            
            Log.d(TAG, "[C->Java] Received render frame, but phone side doesn't render");
            return MessageProcessResult.SUCCESS;
            
        } catch (JSONException e) {
            Log.e(TAG, "[C->Java] JSON parse error for message: " + messageType, e);
            return MessageProcessResult.INVALID_PARAM;
        } catch (Exception e) {
            Log.e(TAG, "[C->Java] Failed to process message: " + messageType, e);
            return MessageProcessResult.SYSTEM_ERROR;
        }
    }

    public void onStateChanged(String sessionId, int oldState, int newState) {
        // Events for any other session are ignored without logging.
        if (sessionId.equals(this.sessionId)) {
            Log.d(TAG, "Connection state changed from " + oldState + " to " + newState + " for session: " + sessionId);
        }
    }

    public void onHeartbeatTimeout(String sessionId) {
        if (sessionId.equals(this.sessionId)) {
            Log.w(TAG, "Heartbeat timeout for session: " + sessionId);
        }
    }

    @Override
    public void logMessage(int level, String message) {
        // Engine levels 0 to 3 map to debug, info, warn and error. Any other value, such as 7 or
        // -1, is logged at debug.
        switch (level) {
            case 0: // DEBUG
                Log.d(TAG, "[C] " + message);
                break;
            case 1: // INFO
                Log.i(TAG, "[C] " + message);
                break;
            case 2: // WARN
                Log.w(TAG, "[C] " + message);
                break;
            case 3: // ERROR
                Log.e(TAG, "[C] " + message);
                break;
            default:
                Log.d(TAG, "[C] " + message);
                break;
        }
    }

    /**
     * 处理用户事件消息
     * @param jsonData 用户事件JSON数据
     * @return 是否处理成功
     */
    private boolean handleUserEvent(String jsonData) {
        try {
            // The expected shape is {"event":{"event_type":..,"target_id":..,"value":"<Action
            // JSON>"}}. The value string is parsed a second time as an Action.
            JSONObject messageObj = JSON.parseObject(jsonData);
            JSONObject eventData = messageObj.getJSONObject("event");
            
            if (eventData == null) {
                Log.e(TAG, "[PHONE] No event object found in user event message");
                return false;
            }
            
            String eventType = eventData.getString("event_type");
            String targetId = eventData.getString("target_id");
            // When value is absent, an empty string is passed to the Action parse.
            String value = eventData.containsKey("value") ? eventData.getString("value") : "";

            Action action = JSON.parseObject(value, Action.class);
            // Dispatch action to registered handlers
            this.getActionHandlerRegistry().dispatch(action);

            Log.d(TAG, "[PHONE] Processing user event: " + eventType + " on " + targetId + " with value: " + value);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Failed to handle user event", e);
            return false;
        }
    }

    /**
     * 处理设备状态消息
     * @param jsonData 设备状态JSON数据
     * @return 是否处理成功
     */
    private boolean handleDeviceStatus(String jsonData) {
        try {
            // Returns true whenever the payload parses; a missing status_type only logs as null.
            JSONObject messageObj = JSON.parseObject(jsonData);
            String statusType = messageObj.getString("status_type");
            Log.d(TAG, "[PHONE] Processing device status: " + statusType);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Failed to handle device status", e);
            return false;
        }
    }

    /**
     * 处理错误日志消息
     * @param jsonData 错误日志JSON数据
     */
    private void handleErrorLog(String jsonData) {
        try {
            // Parse failures are logged and swallowed, so the caller still reports success.
            JSONObject messageObj = JSON.parseObject(jsonData);
            String errorType = messageObj.getString("error_type");
            String errorMessage = messageObj.getString("error_message");
            Log.e(TAG, "[PHONE] Error log - type: " + errorType + ", message: " + errorMessage);
        } catch (Exception e) {
            Log.e(TAG, "Failed to handle error log", e);
        }
    }

    /**
     * 处理自定义消息
     * @param jsonData 自定义消息JSON数据
     */
    private void handleCustomMessage(String jsonData) {
        try {
            JSONObject messageObj = JSON.parseObject(jsonData);
            String content = messageObj.getString("content");
            String sender = messageObj.getString("sender");
            // A missing timestamp logs as 0 because getLongValue is used.
            long timestamp = messageObj.getLongValue("timestamp");
            Log.d(TAG, "[PHONE] Received custom message from " + sender + ": " + content + " (timestamp: " + timestamp + ")");
        } catch (Exception e) {
            Log.e(TAG, "Failed to handle custom message", e);
        }
    }

    /**
     * 处理错误帧
     * @param frame 错误帧数据
     */
    private void handleErrorFrame(JSONObject frame) {
        Log.e(TAG, "Received error frame");
        // A frame with no error object logs only the header line above. A null frame throws
        // NullPointerException here.
        JSONObject error = frame.getJSONObject("error");
        if (error != null) {
            String errorCode = error.getString("code");
            String errorMessage = error.getString("message");
            String errorField = error.getString("field");
            
            Log.e(TAG, String.format("Error from glasses - code: %s, message: %s, field: %s", errorCode, errorMessage, errorField));
        }
    }
}
