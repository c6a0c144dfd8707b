package com.pelrilia.glasses.smart.scene.lightsocial;

import java.util.AbstractMap;
import java.util.Map;

public final class SingleEntryMap {
    /**
     * Create a Map containing only one entry.
     *
     * @param k1 the only key
     * @param v1 the value corresponding to the key
     */
    public static Map ofSingleEntry(Object k1, Object v1) {
        // Wraps the single key/value pair in an entry array and passes it to EntryMapBuilder.
        return EntryMapBuilder.build(new Map.Entry[]{new AbstractMap.SimpleEntry<>(k1, v1)});
    }
}
