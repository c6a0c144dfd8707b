/*
 * Static helpers over SharedPreferences, addressed by file name and key. Each file is opened once
 * with mode 0 and cached in prefMap, and later calls with the same name reuse it. Getters return
 * the stored value or the caller's default. The put, remove and clear helpers go through
 * Editor.apply(), so a change shows up in memory at once while the disk write happens in the
 * background, and they return true whenever a SharedPreferences object was obtained, not when the
 * write finished. The WithoutIsolation variants resolve the file through an identical lookup and
 * the same map, so they read the same files as the plain getters.
 */
package com.alipay.watch.common.utils;

import android.content.SharedPreferences;

import com.alipay.watch.common.app.WatchApp;
import com.alipay.watch.common.log.WatchLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrefUtils {

    private static String mUserTag = "";
    /**
     * Created on first use; maps a file name to its opened SharedPreferences.
     */
    private static Map<String, SharedPreferences> prefMap;

    public static boolean clear(String spName) {
        boolean result = false;
        SharedPreferences sp = getSharedPref(spName);
        if (sp != null) {
            sp.edit().clear().apply();
            result = true;
        }
        return result;
    }

    /**
     * Only resets mUserTag and always returns false; no preference file is touched.
     */
    public static boolean clearUserData() {
        mUserTag = "";
        return false;
    }

    public static boolean exists(String spName, String key) {
        boolean result = false;
        SharedPreferences sp = getSharedPref(spName);
        if (sp != null && sp.contains(key)) {
            result = true;
        }
        return result;
    }

    /**
     * Unlike the other getters there is no null check here; Android requires that the returned map
     * is not modified.
     */
    public static Map<String, ?> getAll(String spName) {
        return getSharedPref(spName).getAll();
    }

    /**
     * The only getter that catches exceptions: a ClassCastException from a key holding another
     * type is logged under "storage" and the default is returned, while the other getters let it
     * propagate.
     */
    public static boolean getBoolean(String spName, String key, boolean defaultValue) {
        boolean result = defaultValue;
        SharedPreferences sp = getSharedPref(spName);
        try {
            if (sp != null) {
                result = sp.getBoolean(key, defaultValue);
            }
        } catch (Throwable t) {
            WatchLogUtil.error("storage", "GetPrefBooleanEx", t);
        }
        return result;
    }

    public static boolean getBooleanWithoutIsolation(String spName, String key,
                                                     boolean defaultValue) {
        boolean result = defaultValue;
        SharedPreferences sp = getSharedPrefWithoutIsolation(spName);
        if (sp != null) {
            result = sp.getBoolean(key, defaultValue);
        }
        return result;
    }

    public static int getInt(String spName, String key, int defaultValue) {
        int result = defaultValue;
        SharedPreferences sp = getSharedPref(spName);
        if (sp != null) {
            result = sp.getInt(key, defaultValue);
        }
        return result;
    }

    public static int getIntWithoutIsolation(String spName, String key, int defaultValue) {
        int result = defaultValue;
        SharedPreferences sp = getSharedPrefWithoutIsolation(spName);
        if (sp != null) {
            result = sp.getInt(key, defaultValue);
        }
        return result;
    }

    /**
     * Returns a boxed Long autoboxed from a primitive, so the result is never null.
     */
    public static Long getLong(String spName, String key, long defaultValue) {
        long result = defaultValue;
        SharedPreferences sp = getSharedPref(spName);
        if (sp != null) {
            result = sp.getLong(key, defaultValue);
        }
        return result;
    }

    public static Long getLongWithoutIsolation(String spName, String key, long defaultValue) {
        Long result = defaultValue;
        SharedPreferences sp = getSharedPrefWithoutIsolation(spName);
        if (sp != null) {
            result = sp.getLong(key, defaultValue);
        }
        return result;
    }

    /**
     * A cache hit is tested with containsKey, so a stored mapping is reused as is; on a miss the
     * file is opened with mode 0, i.e. MODE_PRIVATE, and cached.
     */
    private static SharedPreferences getSharedPref(String spName) {
        SharedPreferences sp;
        if (prefMap == null) {
            prefMap = new HashMap<>();
        }
        if (prefMap.containsKey(spName)) {
            sp = prefMap.get(spName);
        } else {
            sp = WatchApp.get().getSharedPreferences(spName, 0);
            prefMap.put(spName, sp);
        }
        return sp;
    }

    /**
     * Same body and same map as getSharedPref, so both return the same object for a given name.
     */
    private static SharedPreferences getSharedPrefWithoutIsolation(String spName) {
        SharedPreferences sp;
        if (prefMap == null) {
            prefMap = new HashMap<>();
        }
        if (prefMap.containsKey(spName)) {
            sp = prefMap.get(spName);
        } else {
            sp = WatchApp.get().getSharedPreferences(spName, 0);
            prefMap.put(spName, sp);
        }
        return sp;
    }

    /**
     * Returns defaultValue when the key is absent; a non-string value stored under the key throws
     * ClassCastException.
     */
    public static String getString(String spName, String key, String defaultValue) {
        String result = null;
        SharedPreferences sp = getSharedPref(spName);
        if (sp != null) {
            result = sp.getString(key, defaultValue);
        }
        return result;
    }

    public static String getStringWithoutIsolation(String spName, String key, String defaultValue) {
        String result = null;
        SharedPreferences sp = getSharedPrefWithoutIsolation(spName);
        if (sp != null) {
            result = sp.getString(key, defaultValue);
        }
        return result;
    }

    public static boolean putBoolean(String spName, String key, boolean value) {
        boolean result = false;
        SharedPreferences sp = getSharedPref(spName);
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
            result = true;
        }
        return result;
    }

    public static boolean putInt(String spName, String key, int value) {
        boolean result = false;
        SharedPreferences sp = getSharedPref(spName);
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
            result = true;
        }
        return result;
    }

    public static boolean putLong(String spName, String key, long value) {
        boolean result = false;
        SharedPreferences sp = getSharedPref(spName);
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
            result = true;
        }
        return result;
    }

    /**
     * Only String, Integer, Boolean and Long values are written; null values and any other type,
     * such as Float, are skipped without notice. All entries go through one editor and one apply,
     * so they become visible together; a null map throws NullPointerException.
     */
    public static boolean putSpData(String spName, Map<String, Object> spData) {
        boolean result = false;
        SharedPreferences sp = getSharedPref(spName);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            for (Map.Entry<String, Object> entry : spData.entrySet()) {
                if (entry.getValue() instanceof String) {
                    editor.putString(entry.getKey(), (String) entry.getValue());
                } else if (entry.getValue() instanceof Integer) {
                    editor.putInt(entry.getKey(), (int) entry.getValue());
                } else if (entry.getValue() instanceof Boolean) {
                    editor.putBoolean(entry.getKey(), (boolean) entry.getValue());
                } else if (entry.getValue() instanceof Long) {
                    editor.putLong(entry.getKey(), (long) entry.getValue());
                }
            }

            editor.apply();
            result = true;
        }
        return result;
    }

    /**
     * Passing a null value makes Android remove the key.
     */
    public static boolean putString(String spName, String key, String value) {
        boolean result = false;
        SharedPreferences sp = getSharedPref(spName);
        if (sp != null) {
            sp.edit().putString(key, value).apply();
            result = true;
        }
        return result;
    }

    public static boolean remove(String spName, String key) {
        boolean result = false;
        SharedPreferences sp = getSharedPref(spName);
        if (sp != null) {
            sp.edit().remove(key).apply();
            result = true;
        }
        return result;
    }

    /**
     * All removals share one editor and a single apply; a key that is absent or repeated has no
     * further effect.
     */
    public static boolean removeKeys(String spName, List<String> keyList) {
        boolean result = false;
        SharedPreferences sp = getSharedPref(spName);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            for (String key : keyList) {
                editor.remove(key);
            }
            editor.apply();
            result = true;
        }
        return result;
    }
}
