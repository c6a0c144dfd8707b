/*
 * Keeps one process-wide, thread-safe map from icon token strings to drawable resource IDs, seeded
 * with three default tokens when the single instance is built. Callers resolve tokens with
 * getIconResId, which returns 0 for a null or unknown token. Entries can be added or overwritten
 * one at a time or in bulk, and resetToDefault drops every custom entry and reseeds the defaults.
 */
package com.pelrilia.glasses.ui.render.internal.helper;

import android.util.Log;

import com.pelrilia.glasses.service.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 图标注册表单例。
 * 用于管理运行时可用的图标 token 到 Android Drawable 资源 ID 的动态映射。
 */
public class IconRegistry {

    private static final String TAG = "IconRegistry";

    /**
     * ConcurrentHashMap rejects null keys and values, so registerIcon filters out a null token
     * before it calls put.
     */
    private final Map<String, Integer> iconMap;
    /**
     * Created eagerly when the class initializes, so the defaults are already registered before
     * the first getInstance call.
     */
    private static final IconRegistry INSTANCE = new IconRegistry();

    /**
     * 获取 IconRegistry 单例实例。
     *
     * @return IconRegistry 单例
     */
    public static IconRegistry getInstance() {
        return INSTANCE;
    }

    private IconRegistry() {
        iconMap = new ConcurrentHashMap<>();
        // The map must exist before seeding, so this call has to stay after the assignment above.
        registerDefaultIcons();
    }

    /**
     * 注册默认图标。
     */
    private void registerDefaultIcons() {
        Log.d(TAG, "正在注册默认图标...");
        iconMap.put("go_left", R.drawable.go_left);
        iconMap.put("go_right", R.drawable.go_right);
        iconMap.put("go_forward", R.drawable.go_forward);
    }

    /**
     * 将图标token解析为其对应的Android资源ID。
     *
     * @param token 图标token
     * @return 对应的资源ID，如果未找到则返回 0
     */
    public int getIconResId(String token) {
        if (token == null) {
            return 0;
        }

        Integer resId = iconMap.get(token);
        // 0 is the not-found result because Android never assigns 0 as a valid resource ID.
        return (resId != null) ? resId : 0;
    }

    /**
     * 动态注册或覆盖一个图标。
     *
     * @param token 图标的唯一标识字符串
     * @param resId 图标的 Android drawable 资源 ID
     */
    public void registerIcon(String token, int resId) {
        // resId 0 is rejected because it would be indistinguishable from the not-found result of
        // getIconResId.
        if (token == null || token.isEmpty() || resId == 0) {
            Log.w(TAG, "注册图标失败：token 或 resId 无效。");
            return;
        }

        // A duplicate token is still accepted; the new ID replaces the old one, and this only logs
        // a warning.
        if (iconMap.containsKey(token)) {
            Log.w(TAG, "注意：正在覆盖已存在的图标 token '" + token + "' 的注册。");
        }

        iconMap.put(token, resId);
    }

    /**
     * 从映射中批量注册图标。
     *
     * @param iconMap 图标映射，格式为 {token: drawableResId, ...}
     */
    public void registerIcons(Map<String, Integer> iconMap) {
        if (iconMap == null || iconMap.isEmpty()) {
            return;
        }

        for (Map.Entry<String, Integer> entry : iconMap.entrySet()) {
            // Each entry goes through registerIcon, so an invalid entry is skipped with a warning
            // while the rest still register. Here iconMap means the argument, not the registry
            // field.
            registerIcon(entry.getKey(), entry.getValue());
        }
    }

    /**
     * 重置为默认图标集合。
     */
    public void resetToDefault() {
        // Until reseeding finishes, a concurrent getIconResId can return 0 even for a default
        // token.
        iconMap.clear();
        registerDefaultIcons();
    }
}
