package com.pelrilia.glasses.ui.render.internal.actions;

import android.util.Log;

import com.pelrilia.glasses.ui.ral.card.Action;

import java.util.HashMap;
import java.util.Map;

/**
 * Action 事件注册与分发中心。
 * 负责管理所有 CALLBACK 类型的 Action 事件处理器。
 */
public class ActionHandlerRegistry {

    /**
     * Logged with every registration, lookup and dispatch failure.
     */
    private static final String TAG = "ActionHandlerRegistry";
    private static final String KEY_SEPARATOR = ":";

    // 现有的回调处理器映射
    private final Map<String, ActionHandler> callbackHandlers = new HashMap<>();

    /**
     * 构建注册 Key。
     * @param prefix Key 的前半部分。
     * @param suffix Key 的后半部分。
     * @return 组合后的唯一 Key。
     */
    private String buildKey(String prefix, String suffix) {
        return prefix + KEY_SEPARATOR + suffix;
    }

    /**
     * 清理当前所有注册的 Action 处理器。
     */
    public void clearCurrentBindings() {
        // Read before clearing so the log reports how many bindings were dropped.
        int count = callbackHandlers.size();
        callbackHandlers.clear();
        Log.d(TAG, "已清理 " + count + " 个 Action 处理器绑定");
    }

    /**
     * 分发 Action 事件，只处理 CALLBACK 类型。
     *
     * @param action 原始的 Action 实体。
     */
    public void dispatch(Action action) {
        // Null actions and every non-CALLBACK type are ignored without logging.
        if (action == null || action.type != Action.ActionType.CALLBACK) {
            return;
        }

        // The id is matched against the id part of each registered key.
        String actionKey = action.id;
        if (actionKey == null) {
            Log.e(TAG, "分发 CALLBACK 失败：上下文或 Action ID 未知。");
            return;
        }

        // 查找并执行处理器
        ActionHandler handler = null;
        String keyPrefix = buildKey(actionKey, "");
        for (Map.Entry<String, ActionHandler> entry : callbackHandlers.entrySet()) {
            if (entry.getKey().startsWith(keyPrefix)) {
                handler = entry.getValue();
                break;
            }
        }

        if (handler != null) {
            // A handler exception is logged and swallowed, so it never reaches the caller of
            // dispatch.
            try {
                handler.handle(action);
            } catch (Exception e) {
                Log.e(TAG, "执行 Action 处理器时发生异常，Key: \"" + action.id + "\"", e);
            }
        } else {
            Log.w(TAG, "未找到 Action 处理器，Key: \"" + action.id + "\"，该事件被忽略。");
        }
    }

    /**
     * 获取当前已注册处理器的数量。
     *
     * @return 处理器数量。
     */
    public int getHandlerCount() {
        return callbackHandlers.size();
    }

    /**
     * 注册一个 CALLBACK 类型的 Action 处理器。
     *
     * @param callbackId 回调 ID。
     * @param callbackVersion 回调版本。
     * @param handler 处理器实例。
     * @return 如果注册成功返回 true。
     */
    public boolean register(String callbackId, String callbackVersion, ActionHandler handler) {
        // Null or empty id or version is rejected; a handler already under the same key is
        // replaced.
        if (callbackId == null || callbackId.isEmpty() || callbackVersion == null || callbackVersion.isEmpty() || handler == null) {
            Log.w(TAG, "注册失败：参数不合法。");
            return false;
        }

        String key = buildKey(callbackId, callbackVersion);
        callbackHandlers.put(key, handler);
        Log.i(TAG, "成功注册 Action 处理器，Key: \"" + key + "\"");
        return true;
    }
}
