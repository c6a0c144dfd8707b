package com.xiaomi.ai.core;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the closed speech SDK's AivsConfig: the engine's settings by key. */
public class AivsConfig {
    private final Map<String, Object> values = new HashMap<>();

    public void putInt(String key, int value) { values.put(key, value); }
    public void putString(String key, String value) { values.put(key, value); }
    public void putBoolean(String key, boolean value) { values.put(key, value); }
    public void putStringList(String key, java.util.List<String> value) { values.put(key, value); }
    public Object get(String key) { return values.get(key); }
}
