/*
 * Coordinates card rendering for one session on either the phone or the glasses side. The
 * constructor settles a role, either forced or mapped from RoleDetector, takes or creates a
 * network channel, and creates only the processor for that role. Every public operation then
 * branches on deviceRole and forwards to that processor. On the phone side, render hands input to
 * PhoneSideProcessor.processMarkdown; otherwise renderDirectly turns cardDefine into a RenderFrame
 * through the glasses processor's engine and RALJsonParser before drawing it. Clearing splits into
 * non-UI work on the calling thread and UI work moved to the main looper, and destroy tears down
 * the processors.
 */
package com.pelrilia.glasses.ui.render;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.pelrilia.glasses.ui.ral.GpassUIEngine;
import com.pelrilia.glasses.ui.ral.RALJsonParser;
import com.pelrilia.glasses.ui.ral.RenderFrame;
import com.pelrilia.glasses.ui.render.internal.actions.ActionHandler;
import com.pelrilia.glasses.ui.render.internal.helper.RoleDetector;
import com.pelrilia.glasses.ui.render.internal.network.INetworkChannel;
import com.pelrilia.glasses.ui.render.internal.network.NetworkChannelFactory;
import com.pelrilia.glasses.ui.render.internal.processor.GlassesSideProcessor;
import com.pelrilia.glasses.ui.render.internal.processor.PhoneSideProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * AGSRenderManager - 智能眼镜渲染系统的主控制器
 *
 * 负责根据设备角色创建对应的处理器，并分发渲染与清理任务。
 *
 * <h3>核心功能：</h3>
 * <ul>
 *   <li>双端渲染架构支持（手机端/眼镜端）</li>
 *   <li>自动设备角色检测</li>
 *   <li>渲染状态管理</li>
 * </ul>
 */
public class AGSRenderManager {

    private static final String TAG = "AGSRenderManager";

    /**
     * 设备角色枚举
     * PHONE:手机端
     * GLASSES:眼镜端
     * UNKNOWN: 未知设备
     */
    public enum DeviceRole {
        PHONE,
        GLASSES,
        /**
         * With UNKNOWN no processor is created, so role-specific calls log, return false or do
         * nothing.
         */
        UNKNOWN
    }
    //渲染上下文

    private final Context context;
    /**
     * May be null; local rendering and UI clearing are then skipped, and isLocalRenderEnabled
     * returns false.
     */
    private final ViewGroup rootContainer;
    private final String sessionId;
    //设备与网络

    private final DeviceRole deviceRole;
    /**
     * Passed to whichever processor initializeProcessors creates.
     */
    private final INetworkChannel networkChannel;

    //渲染处理器

    private PhoneSideProcessor phoneSideProcessor;
    /**
     * At most one of these two is non-null, matching deviceRole; both stay null for UNKNOWN and
     * after destroy.
     */
    private GlassesSideProcessor glassesSideProcessor;

    //生命周期

    private volatile boolean isDestroyed = false;

    /**
     * 构造函数 - 自动检测设备角色
     */
    public AGSRenderManager(Context context, ViewGroup rootContainer, String sessionId) {
        // Passing null for both channel and role makes the full constructor auto-detect the role
        // and create the channel through NetworkChannelFactory.
        this(context, rootContainer, sessionId, null, null);
    }

    /**
     * 构造函数 - 指定网络通道，自动检测设备角色
     */
    public AGSRenderManager(Context context, ViewGroup rootContainer, String sessionId, INetworkChannel networkChannel) {
        this(context, rootContainer, sessionId, networkChannel, null);
    }

    /**
     * 完整构造函数
     */
    public AGSRenderManager(Context context, ViewGroup rootContainer, String sessionId, INetworkChannel networkChannel, DeviceRole forceRole) {
        Log.i(TAG, "=== AGSRenderManager初始化 ===");
        Log.d(TAG, "Context: " + context.getClass().getSimpleName());
        Log.d(TAG, "Session ID: " + sessionId);

        this.context = context;
        this.rootContainer = rootContainer;       // 手机端无UI模式时可以为null
        this.sessionId = sessionId;

        // 优先使用强制设置的角色，其次使用自动检测
        if (forceRole != null) {
            // A forced role wins outright, even an explicit UNKNOWN, and no detection runs.
            this.deviceRole = forceRole;
            Log.i(TAG, "Using forced device role: " + forceRole + " (constructor parameter)");
        } else {
            // 自动检测设备角色
            DeviceRole detectedRole = detectDeviceRole();
            this.deviceRole = detectedRole;

            // 如果检测结果是UNKNOWN，提供用户提示
            if (detectedRole == DeviceRole.UNKNOWN) {
                // With UNKNOWN, render later falls through to renderDirectly, which returns early
                // because no glasses processor exists.
                Log.w(TAG, "Device role detection returned UNKNOWN, this usually means ChannelID bypass is enabled");
                Log.w(TAG, "Please use AGSRenderManager constructor with explicit DeviceRole parameter");
            } else {
                Log.d(TAG, "Device role: " + detectedRole);
            }
        }

        // 初始化通道
        if (networkChannel != null) {
            // The channel must be settled here because initializeProcessors, called next, hands it
            // to the processor constructor.
            this.networkChannel = networkChannel;
        } else {
            // 使用工厂方法创建通道实例
            this.networkChannel = NetworkChannelFactory.createChannel(sessionId);
        }

        // 根据角色初始化处理器
        initializeProcessors();

        Log.i(TAG, "AGSRenderManager初始化完成 - 设备角色: " + deviceRole);
    }


    /**
     * 清理非UI状态（可在任何线程调用）
     */
    private void clearNonUIState() {
        // Runs on the caller's thread; only the processor matching deviceRole is touched.
        Log.d(TAG, "开始清理非UI状态...");

        // 清理处理器
        if (deviceRole == DeviceRole.PHONE && phoneSideProcessor != null) {
            phoneSideProcessor.clearNonUIState();
        } else if (deviceRole == DeviceRole.GLASSES && glassesSideProcessor != null) {
            glassesSideProcessor.clearNonUIState();
        }

        Log.d(TAG, "非UI状态清理完成");
    }

    /**
     * 清理UI状态（确保在主线程执行）
     */
    private void clearUIState() {
        // 确保在主线程执行UI操作
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread clearing is synchronous. From other threads the post returns at
            // once, so clearRenderState and destroy can return before the views are actually
            // cleared.
            performUIClearing();
        } else {
            // 如果不在主线程，切换到主线程执行
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // The posted task runs later. If destroy has since nulled the processor,
            // performUIClearing takes its fallback branch and calls rootContainer.removeAllViews
            // directly.
            mainHandler.post(this::performUIClearing);
        }
    }

    /**
     * 检测设备角色
     */
    private DeviceRole detectDeviceRole() {
        // 使用RoleDetector统一处理角色检测逻辑
        RoleDetector.DeviceRole role = RoleDetector.getCurrentRole();
        // Translates RoleDetector's enum into this class's enum; any value other than PHONE or
        // GLASSES becomes UNKNOWN.
        switch (role) {
            case PHONE:
                return DeviceRole.PHONE;
            case GLASSES:
                return DeviceRole.GLASSES;
            default:
                return DeviceRole.UNKNOWN;
        }
    }

    /**
     * 根据设备角色初始化处理器
     */
    private void initializeProcessors() {
        switch (deviceRole) {
            case PHONE:
                Log.d(TAG, "初始化手机端处理器");
                // The two processor constructors take sessionId and networkChannel in opposite
                // orders, so check argument order when editing either call.
                phoneSideProcessor = new PhoneSideProcessor(
                        context,
                        rootContainer,
                        sessionId,
                        networkChannel
                );
                break;

            case GLASSES:
                Log.d(TAG, "初始化眼镜端处理器");
                glassesSideProcessor = new GlassesSideProcessor(
                        context,
                        rootContainer,
                        networkChannel,
                        sessionId
                );
                break;

            case UNKNOWN:
                Log.w(TAG, "Unknown device role, falling back to basic rendering");
                break;
        }
    }


    /**
     * 获取所有支持的模板名称列表
     *
     * @return 模板名称列表
     */
    public static List<String> getAllTemplates() {
        // Null or empty engine output gives a fresh empty list; malformed JSON lets Fastjson's
        // JSONException propagate to the caller.
        String jsonString = GpassUIEngine.getAllTemplates();
        if (jsonString != null && !jsonString.isEmpty()) {
            return JSON.parseArray(jsonString, String.class);
        }
        return new ArrayList<>();
    }

    /**
     * 注册卡片模板
     *
     * @param templateType 模板类型
     * @param jsonDef      卡片模板定义
     * @return 是否注册成功
     */

    public static boolean registerCardTemplate(String templateType, String jsonDef) {
        //使用GpassUIEngine注册模板
        return GpassUIEngine.registerCardTemplate(templateType, jsonDef);
    }

    /**
     * Forwards straight to GpassUIEngine with no local validation, like registerCardTemplate
     * above.
     */
    public static boolean registerCardTemplateFromJson(String jsonDef) {
        //使用GpassUIEngine注册模板
        return GpassUIEngine.registerCardTemplateFromJson(jsonDef);
    }

    /**
     * 直接渲染 - 使用当前端本地的引擎渲染
     */
    private void renderDirectly(String cardDefine) throws JSONException {
        // 没有根容器时无需本地渲染
        if (rootContainer == null) {
            // This check comes first, so a manager without a container never calls the engine,
            // even when a glasses processor exists.
            Log.w(TAG, "跳过本地渲染 - rootContainer为null，不需要渲染到本地视图");
            return;
        }
        Log.d(TAG, "1. 调用C++ RALCore进行CardDefine解析");
        long startTime = System.currentTimeMillis();

        // 调用渲染引擎获取RenderFrame JSON字符串
        if (glassesSideProcessor == null) {
            // The RenderFrame JSON always comes from the glasses processor's engine, so on the
            // phone side, or with UNKNOWN, this method ends here without rendering.
            Log.w(TAG, "无法找到可用的渲染器进行本地渲染");
            return;
        }
        String renderFrameJson = glassesSideProcessor.getRenderEngine().generateRenderFrameJson(cardDefine);

        // The measured time covers only the engine conversion, not the parsing or drawing steps
        // that follow.
        long parseTime = System.currentTimeMillis() - startTime;
        Log.d(TAG, "Performance: " + parseTime + "ms");
        if (renderFrameJson == null || renderFrameJson.isEmpty()) {
            Log.e(TAG, "RALCore返回空JSON");
            // An empty engine result is the one case here that throws; render passes this
            // exception on to its caller.
            throw new JSONException("Failed to convert cardDefine to JSON");
        }

        Log.d(TAG, "1. 完成 - 生成JSON长度: " + renderFrameJson.length() + " 字符");

        // 2. 解析renderFrameJson
        Log.d(TAG, "2. 解析JSON为RenderFrame");
        // The frame's commands are the difference commands the native renderer applies.
        RenderFrame renderFrame = RALJsonParser.parseRenderFrame(renderFrameJson);
        Log.d(TAG, "2. 完成 - 解析出差异命令数: " + renderFrame.getCommands().size());

        // 3. 使用当前端渲染器进行渲染
        Log.d(TAG, "3. 使用处理器渲染器渲染");

        // 根据设备角色选择渲染器
        if (deviceRole == DeviceRole.PHONE && phoneSideProcessor != null && phoneSideProcessor.getNativeRenderer() != null) {
            // Kept for the PHONE role, but it is reached only if a glasses processor also exists,
            // because of the earlier return.
            phoneSideProcessor.getNativeRenderer().renderFrame(renderFrame);
        } else if (deviceRole == DeviceRole.GLASSES && glassesSideProcessor != null && glassesSideProcessor.getNativeRenderer() != null) {
            glassesSideProcessor.getNativeRenderer().renderFrame(renderFrame);
        } else {
            Log.w(TAG, "无法找到可用的渲染器进行本地渲染");
        }
    }

    //渲染状态管理

    /**
     * 清空所有渲染内容，清理非UI状态和UI状态
     */
    public void clearRenderState() {
        // Non-UI state is cleared before UI state so processor data is reset even when the UI part
        // is deferred to the main thread.
        Log.i(TAG, "清空所有渲染内容...");

        //先清理非UI状态（可以在任何线程执行）
        clearNonUIState();
        //再清理UI状态（确保在主线程执行）
        if (rootContainer != null) {
            clearUIState();
        } else {
            Log.d(TAG, "跳过UI清理 - 无UI容器（手机端无UI模式）");
        }

        Log.i(TAG, "渲染状态清理完成");
    }


    /**
     * 执行UI状态清理
     */
    private void performUIClearing() {
        Log.d(TAG, "开始清理UI状态...");

        //清空UI容器
        if (deviceRole == DeviceRole.PHONE && phoneSideProcessor != null) {
            // Each processor clears only its own views; the removeAllViews fallback applies only
            // when no matching processor exists.
            phoneSideProcessor.clearUIOnly();
        } else if (deviceRole == DeviceRole.GLASSES && glassesSideProcessor != null) {
            glassesSideProcessor.clearUIOnly();
        } else {
            // 备用方案：直接清理根容器
            if (rootContainer != null) {
                rootContainer.removeAllViews();
            }
        }

        Log.d(TAG, "UI状态清理完成");
    }


    /**
     * 销毁资源
     */
    public void destroy() {
        // A second call logs and returns, so finalize after an explicit destroy does nothing more.
        if (isDestroyed) {
            Log.w(TAG, "AGSRenderManager already destroyed");
            return;
        }

        Log.i(TAG, "Destroying AGSRenderManager");

        // 清空渲染状态
        clearRenderState();

        // 销毁处理器
        if (phoneSideProcessor != null) {
            // Processors are destroyed only after clearRenderState has cleared non-UI state and
            // run or posted the UI clearing.
            phoneSideProcessor.destroy();
            phoneSideProcessor = null;
        }

        if (glassesSideProcessor != null) {
            glassesSideProcessor.destroy();
            glassesSideProcessor = null;
        }

        // Set only after teardown, so a failure in any destroy call leaves the flag false.
        isDestroyed = true;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Calls destroy during garbage collection; super.finalize still runs if destroy
            // throws.
            destroy();
        } finally {
            super.finalize();
        }
    }

    /**
     * 获取当前设备角色
     *
     * @return 设备角色
     */
    public String getDeviceRole() {
        // Returns the enum constant's name, for example "GLASSES".
        return deviceRole.toString();
    }

    /**
     * 检查是否启用了本地渲染
     *
     * @return rootContainer不为null时返回true
     */
    public boolean isLocalRenderEnabled() {
        return rootContainer != null;
    }

    /**
     * 渲染卡片内容
     * 根据设备角色选择处理路径：
     * - 手机端：交给PhoneSideProcessor处理
     * - 其他情况：本地直接渲染
     *
     * @param cardDefine 卡片定义
     * @throws JSONException 当渲染引擎返回空JSON时抛出
     */
    public void render(String cardDefine) throws JSONException {
        Log.d(TAG, "input CardDefine length: " + cardDefine.length());
        // Logs at most 200 characters; a 500-character definition logs its first 200, and a
        // 50-character one logs all 50.
        Log.d(TAG, "前200字符: " + cardDefine.substring(0, Math.min(200, cardDefine.length())));

        // The phone side hands cardDefine to processMarkdown as-is; every other case, including
        // UNKNOWN, goes through renderDirectly.
        if (deviceRole == DeviceRole.PHONE && phoneSideProcessor != null) {
            // 手机端：交给手机端处理器
            phoneSideProcessor.processMarkdown(cardDefine);
        } else if (deviceRole == DeviceRole.GLASSES && glassesSideProcessor != null) {
            // 眼镜端：直接渲染
            Log.w(TAG, "Glasses side typically receives JSON commands, not raw Markdown");
            // Unlike the phone path, this one can throw JSONException when the engine returns
            // nothing.
            renderDirectly(cardDefine);
        } else {
            // 备用方案或未知角色：直接渲染
            renderDirectly(cardDefine);
        }

        Log.i(TAG, "=== 渲染流程完成 ===");
    }

    /**
     * 从眼镜端发送自定义消息
     * <p>
     * 以 target_id "glasses_custom"、事件名 "custom_message" 调用 {@link #sendUserEvent(String, String, String)}。
     * </p>
     *
     * @param jsonMessage 要发送的消息内容
     */
    public void sendCustomMessageFromGlasses(String jsonMessage) {
        // For the message {"a":1}, this sends the event "custom_message" with the payload
        // {"target_id":"glasses_custom","event_value":"{\"a\":1}","timestamp":...}; the message is
        // embedded as a string, not as a nested object.
        sendUserEvent("glasses_custom", "custom_message", jsonMessage);
    }

    /**
     * 发送 UserEvent（仅眼镜端可用，其他角色不做任何处理）
     * <p>
     * 构造 UserEvent 格式的 JSON 并交给渲染引擎发送。
     * 格式：{"target_id": "", "event_value": "", "timestamp": 0}
     * </p>
     *
     * @param targetId   目标 ID，标识被操作的具体元素
     * @param actionType 事件名称
     * @param actionData 事件数据，为null时不写入event_value
     */
    public void sendUserEvent(String targetId, String actionType, String actionData) {
        // Any other role, or a glasses manager without a processor or engine, returns silently
        // without a log line.
        if (deviceRole == DeviceRole.GLASSES && glassesSideProcessor != null) {
            try {
                GpassUIEngine renderEngine = glassesSideProcessor.getRenderEngine();
                if (renderEngine != null) {
                    // 构造 UserEvent 格式的 JSON
                    JSONObject userEventJson = new JSONObject();
                    // The event name in actionType is not written into the payload; it goes to
                    // sendUserEvent as a separate argument.
                    userEventJson.put("target_id", targetId);
                    if (actionData != null) {
                        userEventJson.put("event_value", actionData);
                    }
                    // Milliseconds since the epoch at the moment of sending.
                    userEventJson.put("timestamp", System.currentTimeMillis());

                    // 发送用户事件
                    boolean success = renderEngine.sendUserEvent(actionType, userEventJson.toJSONString());

                    if (success) {
                        Log.d(TAG, "User event sent successfully: " + actionType + " on " + targetId);
                    } else {
                        Log.e(TAG, "Failed to send user event: " + actionType);
                    }
                }
            } catch (Exception e) {
                // Every exception from building or sending the event is logged here, and none
                // reaches the caller.
                Log.e(TAG, "Error sending user event", e);
            }
        }
    }

    /**
     * 注册 Action 回调（仅手机端可用）
     *
     * @return 是否注册成功
     */
    public boolean registerActionCallback(String id, String actionId, ActionHandler handler) {
        if (deviceRole == DeviceRole.PHONE && phoneSideProcessor != null) {
            // Returns the registry's own result; non-phone roles always get false without
            // registering.
            return phoneSideProcessor.getActionHandlerRegistry().register(id, actionId, handler);
        }
        return false;
    }

    /**
     * 注册ExtendData回调 - 根据设备角色自动注册到相应的处理器
     *
     * @param callback ExtendData回调接口
     */
    public void registerExtendDataCallback(ExtendDataCallback callback) {
        Log.d(TAG, "Registering ExtendData callback for device role: " + deviceRole);

        // Each case checks its processor for null before use, and the callback is registered with
        // at most one processor.
        switch (deviceRole) {
            case PHONE:
                if (phoneSideProcessor != null) {
                    phoneSideProcessor.registerExtendDataCallback(callback);
                    Log.d(TAG, "ExtendData callback registered to PhoneSideProcessor");
                } else {
                    Log.w(TAG, "PhoneSideProcessor is null, cannot register callback");
                }
                break;

            case GLASSES:
                if (glassesSideProcessor != null) {
                    glassesSideProcessor.registerExtendDataCallback(callback);
                    Log.d(TAG, "ExtendData callback registered to GlassesSideProcessor");
                } else {
                    Log.w(TAG, "GlassesSideProcessor is null, cannot register callback");
                }
                break;

            case UNKNOWN:
                Log.w(TAG, "Unknown device role, cannot register ExtendData callback");
                break;
        }
    }

}
