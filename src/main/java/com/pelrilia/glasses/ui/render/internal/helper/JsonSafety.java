package com.pelrilia.glasses.ui.render.internal.helper;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

/**
 * JSON 安全转换工具类。
 */
public class JsonSafety {

    private static final String TAG = "JsonSafety";

    /**
     * 安全获取 JSON 对象中的布尔值。
     *
     * @param json 源 JSONObject 对象
     * @param key 布尔值的键名
     * @param defaultValue 获取失败时的默认值
     * @return 布尔值，失败返回默认值
     */
    public static boolean getBoolean(JSONObject json, String key, boolean defaultValue) {
        if (json == null || key == null) {
            return defaultValue;
        }
        try {
            // fastjson's getBooleanValue returns false for a missing key or JSON null.
            // defaultValue only comes back when conversion throws, e.g. for an unconvertible
            // string.
            return json.getBooleanValue(key);
        } catch (Exception e) {
            Log.w(TAG, "Failed to get boolean for key: " + key, e);
            return defaultValue;
        }
    }

    /**
     * 安全获取 JSON 对象中的双精度浮点值。
     *
     * @param json 源 JSONObject 对象
     * @param key 双精度浮点值的键名
     * @param defaultValue 获取失败时的默认值
     * @return 双精度浮点值，失败返回默认值
     */
    public static double getDouble(JSONObject json, String key, double defaultValue) {
        if (json == null || key == null) {
            return defaultValue;
        }
        try {
            // Same rule: a missing key or null yields 0.0, not defaultValue.
            return json.getDoubleValue(key);
        } catch (Exception e) {
            Log.w(TAG, "Failed to get double for key: " + key, e);
            return defaultValue;
        }
    }

    /**
     * 安全格式化 JSON 对象。
     *
     * @param json JSONObject 对象
     * @return 格式化后的 JSON 字符串
     */
    public static String toSafeString(JSONObject json) {
        if (json == null) {
            // The literal "null" matches how JSON writes a null value.
            return "null";
        }
        try {
            return json.toJSONString();
        } catch (Exception e) {
            Log.w(TAG, "Failed to format JSONObject", e);
            return "{}";
        }
    }

    /**
     * 安全格式化 JSON 数组。
     *
     * @param array JSONArray 对象
     * @return 格式化后的 JSON 字符串
     */
    public static String toSafeString(JSONArray array) {
        if (array == null) {
            return "null";
        }
        try {
            return array.toJSONString();
        } catch (Exception e) {
            Log.w(TAG, "Failed to format JSONArray", e);
            return "[]";
        }
    }

    /**
     * 深拷贝 JSON 数组对象。
     *
     * @param source 源 JSONArray 对象
     * @return 复制后的 JSONArray，失败返回 null
     */
    public static JSONArray copyJSONArray(JSONArray source) {
        if (source == null) {
            return null;
        }
        try {
            // This is a deep copy by serializing and reparsing. Only JSON-representable content
            // survives, and nested beans come back as JSONObject or JSONArray. Returns null when
            // reparsing fails.
            return JSON.parseArray(source.toJSONString());
        } catch (JSONException e) {
            Log.w(TAG, "Failed to copy JSONArray", e);
            return null;
        }
    }

    /**
     * 深拷贝 JSON 对象。
     *
     * @param source 源 JSONObject 对象
     * @return 复制后的 JSONObject，失败返回 null
     */
    public static JSONObject copyJSONObject(JSONObject source) {
        if (source == null) {
            return null;
        }
        try {
            // Same round-trip copy as copyJSONArray, so the result shares no objects with source.
            return JSON.parseObject(source.toJSONString());
        } catch (JSONException e) {
            Log.w(TAG, "Failed to copy JSONObject", e);
            return null;
        }
    }

    /**
     * 从 JSON 字符串创建 JSONArray 对象。
     *
     * @param jsonString JSON 字符串
     * @return JSONArray 对象，失败返回 null
     */
    public static JSONArray createJSONArray(String jsonString) {
        // Empty input returns null without calling the parser.
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }
        try {
            return JSON.parseArray(jsonString);
        } catch (JSONException e) {
            Log.w(TAG, "Failed to create JSONArray from string: " + jsonString, e);
            return null;
        }
    }

    /**
     * 从 JSON 字符串创建 JSONObject 对象。
     *
     * @param jsonString JSON 字符串
     * @return JSONObject 对象，失败返回 null
     */
    public static JSONObject createJSONObject(String jsonString) {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }
        try {
            return JSON.parseObject(jsonString);
        } catch (JSONException e) {
            Log.w(TAG, "Failed to create JSONObject from string: " + jsonString, e);
            return null;
        }
    }

    /**
     * 检查 JSON 对象中是否存在指定键。
     *
     * @param json 源 JSONObject 对象
     * @param key 要检查的键名
     * @return true 如果键存在，否则 false
     */
    public static boolean hasKey(JSONObject json, String key) {
        if (json == null || key == null) {
            return false;
        }
        try {
            // True even when the key maps to JSON null; hasKeyAndNotNull excludes that case.
            return json.containsKey(key);
        } catch (Exception e) {
            Log.w(TAG, "Failed to check key existence: " + key, e);
            return false;
        }
    }

    /**
     * 检查 JSON 对象中是否存在指定键且值不为 null。
     *
     * @param json 源 JSONObject 对象
     * @param key 要检查的键名
     * @return true 如果键存在且值不为 null，否则 false
     */
    public static boolean hasKeyAndNotNull(JSONObject json, String key) {
        // hasKey already covers a null json or key, so json is non-null below.
        if (!hasKey(json, key)) {
            return false;
        }
        try {
            return json.get(key) != null;
        } catch (Exception e) {
            Log.w(TAG, "Failed to check key null status: " + key, e);
            return false;
        }
    }

    /**
     * 验证 JSON 字符串是否有效。
     *
     * @param jsonString JSON 字符串
     * @return true 如果有效，否则 false
     */
    public static boolean isValidJson(String jsonString) {
        if (jsonString == null || jsonString.isEmpty()) {
            return false;
        }
        // Only JSONException means invalid. Text that fails as an object is retried as an array,
        // so both "{...}" and "[...]" count as valid. Other exceptions propagate.
        try {
            // 尝试解析为对象
            JSON.parseObject(jsonString);
            return true;
        } catch (JSONException e) {
            try {
                // 尝试解析为数组
                JSON.parseArray(jsonString);
                return true;
            } catch (JSONException ex) {
                return false;
            }
        }
    }

    /**
     * 比较两个 JSON 对象是否相等。
     *
     * @param json1 第一个 JSON 对象
     * @param json2 第二个 JSON 对象
     * @return true 如果相等，否则 false
     */
    public static boolean jsonEquals(String json1, String json2) {
        if (json1 == null && json2 == null) {
            return true;
        }
        if (json1 == null || json2 == null) {
            return false;
        }
        try {
            JSONObject obj1 = JSON.parseObject(json1);
            JSONObject obj2 = JSON.parseObject(json2);
            if (obj1 == null || obj2 == null) {
                // 解析结果为空时，直接比较字符串
                return json1.equals(json2);
            }
            // Compares the re-serialized forms, so whitespace differences in the input do not
            // matter. Text that is not a JSON object, such as an array, fails to parse and falls
            // back to exact string comparison.
            return obj1.toJSONString().equals(obj2.toJSONString());
        } catch (JSONException e) {
            Log.w(TAG, "Failed to compare JSON strings", e);
            // 如果解析失败，尝试直接比较字符串
            return json1.equals(json2);
        }
    }

    /**
     * 安全获取 JSON 对象中的字符串值。
     *
     * @param json 源 JSONObject 对象
     * @param key 字符串的键名
     * @param defaultValue 获取失败时的默认值
     * @return 字符串值，失败返回默认值
     */
    public static String getString(JSONObject json, String key, String defaultValue) {
        if (json == null || key == null) {
            return defaultValue;
        }
        try {
            // getString converts non-string values with toString, e.g. the number 5 gives "5".
            // Only a missing key or null falls back to defaultValue.
            return json.getString(key) != null ? json.getString(key) : defaultValue;
        } catch (Exception e) {
            Log.w(TAG, "Failed to get string for key: " + key, e);
            return defaultValue;
        }
    }

    /**
     * 安全获取 JSON 对象中的字符串值，确保字符串不为空。
     *
     * @param json 源 JSONObject 对象
     * @param key 字符串的键名
     * @param defaultValue 获取失败或值为空时的默认值
     * @return 字符串值，失败或为空返回默认值
     */
    public static String getStringNonEmpty(JSONObject json, String key, String defaultValue) {
        // An empty value also falls back to defaultValue. An empty defaultValue is returned as
        // given.
        String value = getString(json, key, defaultValue);
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }
        return value;
    }

    /**
     * 安全获取 JSON 对象中的整数值。
     *
     * @param json 源 JSONObject 对象
     * @param key 整数的键名
     * @param defaultValue 获取失败时的默认值
     * @return 整数值，失败返回默认值
     */
    public static int getInt(JSONObject json, String key, int defaultValue) {
        if (json == null || key == null) {
            return defaultValue;
        }
        try {
            // A missing key or null yields 0, not defaultValue. defaultValue is returned only when
            // conversion throws, e.g. for non-numeric text.
            return json.getIntValue(key);
        } catch (Exception e) {
            Log.w(TAG, "Failed to get int for key: " + key, e);
            return defaultValue;
        }
    }

    /**
     * 安全获取 JSON 对象中的长整数值。
     *
     * @param json 源 JSONObject 对象
     * @param key 长整数的键名
     * @param defaultValue 获取失败时的默认值
     * @return 长整数值，失败返回默认值
     */
    public static long getLong(JSONObject json, String key, long defaultValue) {
        if (json == null || key == null) {
            return defaultValue;
        }
        try {
            // Same rule as getInt: a missing key or null gives 0L.
            return json.getLongValue(key);
        } catch (Exception e) {
            Log.w(TAG, "Failed to get long for key: " + key, e);
            return defaultValue;
        }
    }

    /**
     * 安全获取 JSON 对象中的 JSONArray 值。
     *
     * @param json 源 JSONObject 对象
     * @param key JSONArray 的键名
     * @return JSONArray 值，失败返回 null
     */
    public static JSONArray getJSONArray(JSONObject json, String key) {
        if (json == null || key == null) {
            return null;
        }
        try {
            // A missing key gives null directly. A value of another type that cannot be converted
            // throws and also gives null.
            return json.getJSONArray(key);
        } catch (Exception e) {
            Log.w(TAG, "Failed to get JSONArray for key: " + key, e);
            return null;
        }
    }

    /**
     * 安全获取 JSON 对象中的 JSONObject 值。
     *
     * @param json 源 JSONObject 对象
     * @param key JSONObject 的键名
     * @return JSONObject 值，失败返回 null
     */
    public static JSONObject getJSONObject(JSONObject json, String key) {
        if (json == null || key == null) {
            return null;
        }
        try {
            return json.getJSONObject(key);
        } catch (Exception e) {
            Log.w(TAG, "Failed to get JSONObject for key: " + key, e);
            return null;
        }
    }

    /**
     * 安全获取 JSON 数组的长度。
     *
     * @param array JSONArray 对象
     * @return 数组长度，失败返回 0
     */
    public static int getJSONArrayLength(JSONArray array) {
        if (array == null) {
            return 0;
        }
        try {
            return array.size();
        } catch (Exception e) {
            Log.w(TAG, "Failed to get JSONArray length", e);
            return 0;
        }
    }

    /**
     * 安全获取 JSON 数组中的字符串。
     *
     * @param array JSONArray 对象
     * @param index 索引位置
     * @return 字符串，失败返回 null
     */
    public static String getStringFromArray(JSONArray array, int index) {
        // Negative indexes return early. An index past the end throws and is turned into null.
        if (array == null || index < 0) {
            return null;
        }
        try {
            return array.getString(index);
        } catch (Exception e) {
            Log.w(TAG, "Failed to get string from array at index: " + index, e);
            return null;
        }
    }

    /**
     * 安全获取 JSON 数组中的 JSONObject。
     *
     * @param array JSONArray 对象
     * @param index 索引位置
     * @return JSONObject，失败返回 null
     */
    public static JSONObject getJSONObjectFromArray(JSONArray array, int index) {
        if (array == null || index < 0) {
            return null;
        }
        try {
            return array.getJSONObject(index);
        } catch (Exception e) {
            Log.w(TAG, "Failed to get JSONObject from array at index: " + index, e);
            return null;
        }
    }

    /**
     * 安全地将对象转换为字符串。
     *
     * @param obj 要转换的对象
     * @return 对象字符串表示，失败返回错误信息
     */
    public static String objectToString(Object obj) {
        if (obj == null) {
            return "null";
        }
        try {
            // toString of an arbitrary object can throw. The marker string keeps logging code from
            // failing.
            return obj.toString();
        } catch (Exception e) {
            Log.w(TAG, "Failed to convert object to string", e);
            return "[toString failed]";
        }
    }
}
