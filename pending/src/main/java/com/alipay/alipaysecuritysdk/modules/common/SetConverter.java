/*
 * Decodes a JSON array wrapper into a HashSet, decoding each item to the set's element type.
 */
package com.alipay.alipaysecuritysdk.modules.common;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

public class SetConverter implements ObjectConverter {
    @Override
    public Object deserialize(Object obj, Type type) throws Exception {
        // Needs the exact wrapper class; a subclass gives null, and a null obj throws.
        if (!obj.getClass().equals(JsonArrayWrapper.class)) {
            return null;
        }
        JsonArrayWrapper jsonArrayWrapper = (JsonArrayWrapper) obj;
        // Equal decoded items collapse into one, and array order is not kept.
        HashSet hashSet = new HashSet();
        // For Set<Integer> the element type is Integer; a raw Set decodes to Object.
        Type componentType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
        for (int i = 0; i < jsonArrayWrapper.items.size(); i++) {
            hashSet.add(JsonDecoder.decode(jsonArrayWrapper.get(i), componentType));
        }
        return hashSet;
    }

    @Override
    public boolean shouldSkipClass(Class<?> cls) {
        return Set.class.isAssignableFrom(cls);
    }
}
