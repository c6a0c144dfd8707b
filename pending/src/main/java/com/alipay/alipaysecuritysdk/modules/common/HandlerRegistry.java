/*
 * Keeps two nested lookup tables, one keyed by integer id and one by name, and register puts the
 * same handler into both.
 */
package com.alipay.alipaysecuritysdk.modules.common;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HandlerRegistry {
    public final Map<Class<? extends SelfTypedBase>, Map<Integer, PlaceholderComparable<?, ?>>> handlersById = new LinkedHashMap();
    public final Map<Class<? extends SelfTypedBase>, Map<String, PlaceholderComparable<?, ?>>> handlersByName = new LinkedHashMap();

    // Every handler is filed under a null type key, with id 0 and a null name.
    public <T extends SelfTypedBase<?>, E> void register(PlaceholderComparable<T, E> placeholderComparable) {
        Map<Integer, PlaceholderComparable<?, ?>> modesById = (Map) this.handlersById.get(null);
        Map<String, PlaceholderComparable<?, ?>> modesByName = (Map) this.handlersByName.get(null);
        // Both inner maps are created and stored in the same branch, so modesByName is non-null
        // whenever modesById is; LinkedHashMap accepts the null keys used here.
        if (modesById == null) {
            Map<Integer, PlaceholderComparable<?, ?>> linkedHashMap = new LinkedHashMap();
            modesById = linkedHashMap;
            modesByName = new LinkedHashMap();
            this.handlersById.put(null, modesById);
            this.handlersByName.put(null, modesByName);
        }
        // With fixed keys, each register call overwrites the previous handler, so each map holds
        // at most one entry.
        modesById.put(Integer.valueOf(0), placeholderComparable);
        modesByName.put(null, placeholderComparable);
    }
}
