package com.xiaomi.ai.wear.spec;

public abstract class HashUtils2 {
    public static int combineHash(String str, int i, int i2) {
        // Int arithmetic wraps silently on overflow; a null str throws.
        return (i + str.hashCode()) * i2;
    }
}
