/*
 * Shared core for a device-side UI processor. The constructor builds a render engine whose role
 * comes from the device tag, plus an action registry. It adds a native view renderer only when a
 * root container is given, and a messenger that runs over the supplied network channel or, without
 * one, is keyed by the session id. Its last step is the abstract setupMessageReceiver hook, which
 * runs before any subclass constructor body. UI events go straight to the engine. Clearing is
 * split into non-UI state (engine reset and action bindings) and UI state (the native renderer),
 * and destroy tears down the engine, messenger and renderer.
 */
package com.pelrilia.glasses.ui.render.internal.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.pelrilia.glasses.ui.ral.GpassUIEngine;
import com.pelrilia.glasses.ui.render.AGSRenderMessenger;
import com.pelrilia.glasses.ui.render.ExtendDataCallback;
import com.pelrilia.glasses.ui.render.internal.AGSNativeRenderer;
import com.pelrilia.glasses.ui.render.internal.actions.ActionHandlerRegistry;
import com.pelrilia.glasses.ui.render.internal.blocks.UIActionDispatcher;
import com.pelrilia.glasses.ui.render.internal.network.INetworkChannel;

/**
 * 基础端处理器基类
 * <p>
 * 提供两端共用的基础功能。
 */
public abstract class BaseSideProcessor implements UIActionDispatcher {
    private static final String TAG = "BaseSideProcessor";
    
    // ==================== 核心组件 ====================
    
    /** C++渲染引擎 */
    protected final GpassUIEngine renderEngine;
    
    /** Action注册表 */
    protected final ActionHandlerRegistry actionHandlerRegistry;
    
    /** 消息通道 */
    protected final AGSRenderMessenger renderMessenger;
    
    /** Android App上下文 */
    protected final Context context;
    
    /** 渲染根容器 */
    protected final ViewGroup rootContainer;
    
    /** Session ID */
    protected final String sessionId;
    
    /** ExtendData回调接口 */
    protected ExtendDataCallback mExtendDataCallback;
    
    /** Native渲染器 - 直接操作View进行渲染 */
    protected final AGSNativeRenderer nativeRenderer;

    /**
     * 构造基础处理器
     * 
     * @param context 应用上下文
     * @param rootContainer 根容器（为null时禁用原生渲染）
     * @param sessionId Session ID
     * @param networkBridge 网络通道
     * @param deviceTag 设备标识（"PHONE"或其他）
     */
    protected BaseSideProcessor(Context context, ViewGroup rootContainer, String sessionId, INetworkChannel networkBridge, String deviceTag) {
        this.context = context;
        this.rootContainer = rootContainer;
        this.sessionId = sessionId;
        
        // 初始化C++渲染引擎
        com.pelrilia.glasses.ui.ral.GpassUIEngine.Role role = deviceTag.equals("PHONE") ?
            com.pelrilia.glasses.ui.ral.GpassUIEngine.Role.PHONE : com.pelrilia.glasses.ui.ral.GpassUIEngine.Role.GLASSES;
        // Only the exact tag "PHONE" yields the PHONE role; any other value, such as "GLASSES" or
        // "phone", yields GLASSES, and a null tag throws NullPointerException at equals.
        this.renderEngine = new com.pelrilia.glasses.ui.ral.GpassUIEngine(sessionId, role);
        
        // 初始化Action处理
        this.actionHandlerRegistry = new ActionHandlerRegistry();
        
        // 初始化Native渲染器
        AGSNativeRenderer tempNativeRenderer = null;
        // The renderer is created only with a container, and this processor is passed in as its
        // UI-event dispatcher while construction is still running. A creation failure is logged
        // and swallowed, leaving the renderer null.
        if (rootContainer != null) {
            try {
                tempNativeRenderer = new AGSNativeRenderer(context, rootContainer, this);
                Log.i(TAG, "Native renderer enabled - rootContainer provided: " + rootContainer.getClass().getSimpleName());
            } catch (Exception e) {
                Log.e(TAG, "Failed to create AGSNativeRenderer", e);
                // 失败时继续，但renderFrame方法将不可用
            }
        } else {
            Log.w(TAG, "No rootContainer provided, native rendering disabled");
        }
        // A local is needed because Java's definite-assignment rules do not let a final field be
        // assigned in both a try body and its catch. Every later use of nativeRenderer must allow
        // for null.
        this.nativeRenderer = tempNativeRenderer;
        
        // 初始化消息通道
        this.renderMessenger = (networkBridge != null) ?
            new AGSRenderMessenger(networkBridge) : new AGSRenderMessenger(sessionId);
        
        // 设置消息接收
        setupMessageReceiver();
        
        // This is logged after setupMessageReceiver has run, so the messenger exists and the
        // subclass listener is already attached.
        Log.i(TAG, getClass().getSimpleName() + " initialized with RALRenderEngine, device tag: " + deviceTag);
    }

    // ==================== 消息处理（子类实现） ====================
    
    /**
     * 设置消息接收器（子类实现具体逻辑）
     */
    protected abstract void setupMessageReceiver();

    // ==================== ExtendData回调支持 ====================
    
    /**
     * 注册ExtendData回调
     * 
     * @param callback 回调接口，用于处理渲染帧中的扩展数据
     */
    public void registerExtendDataCallback(ExtendDataCallback callback) {
        // Each call replaces the previous callback, and passing null unregisters it, so
        // triggerExtendDataCallback then does nothing.
        this.mExtendDataCallback = callback;
        Log.d(TAG, "ExtendData callback registered: " + 
            (callback != null ? callback.getClass().getSimpleName() : "null"));
    }
    
    /**
     * 触发ExtendData回调
     * 
     * @param sessionId 会话ID
     * @param frameId 帧ID
     * @param extendData 扩展数据JSON字符串
     * @param timestamp 时间戳
     * @param deviceRole 设备角色
     */
    protected void triggerExtendDataCallback(String sessionId, String frameId, String extendData, long timestamp, String deviceRole) {
        // The callback is skipped when there is no callback or the payload is null or empty. The
        // boolean it returns is only logged, and any exception it throws is caught so frame
        // handling continues.
        if (mExtendDataCallback != null && extendData != null && !extendData.isEmpty()) {
            try {
                boolean success = mExtendDataCallback.onExtendData(sessionId, frameId, extendData, timestamp, deviceRole);
                Log.d(TAG, "ExtendData callback triggered - Role: " + deviceRole + 
                     ", Success: " + success);
            } catch (Exception e) {
                Log.w(TAG, "ExtendData callback failed", e);
            }
        }
    }

    // ==================== UI事件处理 ====================
    
    /**
     * 暴露UI事件给外部调用
     * 使用C++RALRenderEngine处理事件
     * 
     * @param nodeId 节点ID
     * @param eventValue 事件值
     */
    @Override
    public void dispatchUIEvent(String nodeId, String eventValue) {
        // 使用C++渲染引擎发送事件
        renderEngine.sendUserEvent(nodeId, eventValue);
    }

    // ==================== 生命周期管理 ====================

    /**
     * 清理Native渲染器状态
     * 使用Handler确保在主线程上执行，避免同步等待导致的ANR
     */
    public void clearRenderState() {
        // First clear the rendering engine state
        clearNonUIState();

        // Then clear the native renderer
        if (nativeRenderer != null) {
            // Check if we're already on the main thread
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Already on main thread, execute directly
                nativeRenderer.clear();
            } else {
                // Not on main thread, post clear task asynchronously to avoid ANR
                new Handler(Looper.getMainLooper()).post(() -> {
                    // The posted task runs later on the main thread and the caller does not wait.
                    // By then clearNonUIState has already reset the engine, so engine state is
                    // cleared before the views.
                    if (nativeRenderer != null) {
                        nativeRenderer.clear();
                    }
                });
            }
        }
    }

    /**
     * 清理非UI状态
     * 重置C++渲染引擎状态并清理Action注册表的当前绑定
     */
    public void clearNonUIState() {
        // This resets the engine and the action registry's current bindings but leaves the
        // rendered views untouched.
        Log.d(TAG, "清理非UI状态 - 重置C++渲染引擎状态");

        if (renderEngine != null) {
            // 重置C++渲染引擎状态
            renderEngine.resetState();
        }
        
        // 清理Action注册表
        if (actionHandlerRegistry != null) {
            actionHandlerRegistry.clearCurrentBindings();
        }
    }
    
    /**
     * 清理UI状态（只清空原生渲染器）
     */
    public void clearUIOnly() {
        // nativeRenderer.clear() runs on the calling thread with no main-thread hop, unlike
        // clearRenderState.
        Log.d(TAG, "清理UI状态 - 清空原生渲染器");

        if (nativeRenderer != null) {
            nativeRenderer.clear();
        }
    }

    /**
     * 销毁处理器，清理资源
     */
    public void destroy() {
        // Teardown order is engine, then messenger, then native renderer, and each is skipped when
        // null.
        Log.i(TAG, "Destroying " + getClass().getSimpleName());

        if (renderEngine != null) {
            renderEngine.destroy();
        }
        
        if (renderMessenger != null) {
            renderMessenger.destroy();
        }

        if (nativeRenderer != null) {
            nativeRenderer.destroy();
        }
    }

    // ==================== 状态查询 ====================

    public boolean isConnected() {
        // Only the CONNECTED state counts as connected; any other ConnectionState value returns
        // false.
        return renderEngine.getConnectionState() == com.pelrilia.glasses.ui.ral.GpassUIEngine.ConnectionState.CONNECTED;
    }

    public com.pelrilia.glasses.ui.ral.GpassUIEngine.ConnectionState getConnectionState() {
        return renderEngine.getConnectionState();
    }

    public String getSessionId() {
        return sessionId;
    }

    public GpassUIEngine getRenderEngine() {
        return renderEngine;
    }

    public ActionHandlerRegistry getActionHandlerRegistry() {
        return actionHandlerRegistry;
    }
    
    /**
     * 获取Native渲染器
     * 
     * @return AGSNativeRenderer实例
     */
    public AGSNativeRenderer getNativeRenderer() {
        // This is null when no root container was given or when the renderer could not be created.
        return nativeRenderer;
    }
}
