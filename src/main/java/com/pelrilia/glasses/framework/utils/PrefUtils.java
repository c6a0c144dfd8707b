/*
 * Reads and writes named SharedPreferences files opened in private mode from the application
 * context. Each instance is cached by name in a map created on first use. Every accessor goes
 * through getSharedPref. The put methods and clear use apply, a background write whose result is
 * not reported, while remove uses commit and returns whether the write succeeded.
 */
package com.pelrilia.glasses.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelrilia.glasses.framework.ApplicationAgent;
import com.pelrilia.glasses.framework.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class PrefUtils {

    /**
     * A plain HashMap with no locking, created lazily inside getSharedPref.
     */
    private static Map<String, SharedPreferences> prefMap;

    public static boolean clear(String prefName) {
        SharedPreferences sharedPreferences = getSharedPref(prefName);
        if (sharedPreferences != null) {
            // Returns true as soon as the clear is queued; the disk write happens later.
            sharedPreferences.edit().clear().apply();
            return true;
        }
        return false;
    }

    public static boolean exists(String prefName, String key) {
        SharedPreferences sharedPreferences = getSharedPref(prefName);
        return sharedPreferences != null && sharedPreferences.contains(key);
    }

    /**
     * No null guard here; the map comes straight from SharedPreferences.
     */
    public static Map<String, ?> getAll(String prefName) {
        SharedPreferences sharedPreferences = getSharedPref(prefName);
        return sharedPreferences.getAll();
    }

    public static boolean getBoolean(String prefName, String key, boolean def) {
        SharedPreferences sharedPref = getSharedPref(prefName);
        if (sharedPref != null) {
            try {
                // SharedPreferences throws ClassCastException when the key holds a non-boolean
                // value; that case is logged and def is returned. getInt and getLong have no such
                // catch.
                return sharedPref.getBoolean(key, def);
            } catch (Throwable throwable) {
                Logger.warn("storage", "GetPrefBooleanEx" + throwable.toString());
            }
        }
        return def;
    }

    public static int getInt(String prefName, String key, int def) {
        SharedPreferences sharedPref = getSharedPref(prefName);
        return sharedPref != null ? sharedPref.getInt(key, def) : def;
    }

    /**
     * Returns a boxed Long although def is a primitive long.
     */
    public static Long getLong(String prefName, String key, long def) {
        SharedPreferences sharedPref = getSharedPref(prefName);
        return sharedPref != null ? sharedPref.getLong(key, def) : def;
    }

    /**
     * The first call for a name opens the file through the application context. Later calls return
     * the same cached object.
     */
    private static SharedPreferences getSharedPref(String prefName) {
        SharedPreferences sharedPref;
        if (prefMap == null) {
            prefMap = new HashMap();
        }
        if (prefMap.containsKey(prefName)) {
            sharedPref = prefMap.get(prefName);
        } else {
            sharedPref = ApplicationAgent.getInstance().getApplicationContext().
                    getSharedPreferences(prefName, Context.MODE_PRIVATE);
            prefMap.put(prefName, sharedPref);
        }
        return sharedPref;
    }

    public static String getString(String prefName, String key, String def) {
        SharedPreferences sharedPref = getSharedPref(prefName);
        // Falls back to null, not def, when no preferences object is available.
        return sharedPref != null ? sharedPref.getString(key, def) : null;
    }

    public static boolean putBoolean(String prefName, String key, boolean val) {
        SharedPreferences sharedPref = getSharedPref(prefName);
        if (sharedPref != null) {
            sharedPref.edit().putBoolean(key, val).apply();
            return true;
        }
        return false;
    }

    public static boolean putInt(String prefName, String key, int val) {
        SharedPreferences sharedPref = getSharedPref(prefName);
        if (sharedPref != null) {
            sharedPref.edit().putInt(key, val).apply();
            return true;
        }
        return false;
    }

    public static boolean putLong(String prefName, String key, long val) {
        SharedPreferences sharedPref = getSharedPref(prefName);
        if (sharedPref != null) {
            sharedPref.edit().putLong(key, val).apply();
            return true;
        }
        return false;
    }

    public static boolean putString(String prefName, String key, String val) {
        SharedPreferences sharedPref = getSharedPref(prefName);
        if (sharedPref != null) {
            sharedPref.edit().putString(key, val).apply();
            return true;
        }
        return false;
    }

    public static boolean remove(String prefName, String key) {
        SharedPreferences sharedPref = getSharedPref(prefName);
        // commit writes at once and returns the write result, unlike the apply-based puts.
        return sharedPref != null ? sharedPref.edit().remove(key).commit() : false;
    }

}
