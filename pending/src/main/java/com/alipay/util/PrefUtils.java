/*
 * Provides static wrappers around Android SharedPreferences files, each looked up by file name and
 * cached in prefMap after the first request so later calls reuse the same object. Getters return
 * the supplied default when the key is missing. Setters write with apply(), so they return true
 * before the value reaches disk, while remove uses commit() and reports whether the write
 * succeeded. getSharedPref reads GlobalThis.context, which must be set before the first call.
 */
package com.alipay.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class PrefUtils {
    /**
     * Created on first lookup; maps a preference file name to its SharedPreferences object.
     */
    private static Map<String, SharedPreferences> prefMap;

    /**
     * The clear is applied asynchronously, and the result is true whenever the preferences exist.
     */
    public static boolean clear(String name) {
        SharedPreferences sharedPref = getSharedPref(name);
        if (sharedPref != null) {
            sharedPref.edit().clear().apply();
            return true;
        }
        return false;
    }

    public static boolean exists(String pref, String name) {
        boolean isExists = false;
        SharedPreferences sharedPref = getSharedPref(pref);
        if (sharedPref != null) {
            isExists = sharedPref.contains(name);
        }

        return isExists;
    }

    public static Map<String, ?> getAll(String name) {
        SharedPreferences sharedPref = getSharedPref(name);
        return sharedPref.getAll();
    }

    /**
     * Catches any Throwable, such as a ClassCastException when the key holds another type, logs it
     * and falls back to defVal.
     */
    public static boolean getBoolean(String pref, String name, boolean defVal) {
        SharedPreferences sharedPref = getSharedPref(pref);
        if (sharedPref != null) {
            try {
                return sharedPref.getBoolean(name, defVal);
            } catch (Throwable e) {
                LocalLogUtils.log("storage", "GetPrefBooleanEx" + e.toString());
            }
        }
        return defVal;
    }

    /**
     * Unlike getBoolean, a type mismatch on the key is not caught here and propagates to the
     * caller.
     */
    public static int getInt(String pref, String key, int def) {
        SharedPreferences spref = getSharedPref(pref);
        if (spref != null) {
            return spref.getInt(key, def);
        } else {
            return def;
        }
    }

    /**
     * The result is boxed to Long, so callers assigning it to a long unbox it.
     */
    public static Long getLong(String pref, String key, long def) {
        SharedPreferences spref = getSharedPref(pref);
        if (spref != null) {
            return spref.getLong(key, def);
        } else {
            return def;
        }
    }

    /**
     * Opens the named file in private mode on the first request and returns the cached object
     * afterwards.
     */
    private static SharedPreferences getSharedPref(String name) {
        if (prefMap == null){
            prefMap = new HashMap<>();
        }
        SharedPreferences sharedPref = null;
        if (prefMap.containsKey(name)){
            sharedPref = prefMap.get(name);
        } else {
            sharedPref = GlobalThis.context.getSharedPreferences(name, Context.MODE_PRIVATE);
            prefMap.put(name, sharedPref);
        }

        return sharedPref;
    }

    public static String getString(String pref, String name, String defVal) {
        SharedPreferences sharedPref = getSharedPref(pref);
        if (sharedPref != null) {
            return sharedPref.getString(name, defVal);
        }
        return null;
    }

    public static boolean putBoolean(String pref, String name, boolean value) {
        SharedPreferences sharedPref = getSharedPref(pref);
        if (sharedPref != null) {
            sharedPref.edit().putBoolean(name, value).apply();
            return true;
        }
        return false;
    }

    public static boolean putInt(String pref, String key, int value) {
        SharedPreferences spref = getSharedPref(pref);
        if (spref != null) {
            spref.edit().putInt(key, value).apply();
            return true;
        }
        return false;
    }

    public static boolean putLong(String pref, String key, long value) {
        SharedPreferences spref = getSharedPref(pref);
        if (spref != null) {
            spref.edit().putLong(key, value).apply();
            return true;
        }
        return false;
    }

    public static boolean putString(String pref, String name, String value) {
        SharedPreferences sharedPref = getSharedPref(pref);
        if (sharedPref != null) {
            sharedPref.edit().putString(name, value).apply();
            return true;
        }
        return false;
    }

    /**
     * commit() writes synchronously, so false means either the file is unavailable or the write
     * failed.
     */
    public static boolean remove(String pref, String name) {
        SharedPreferences sharedPref = getSharedPref(pref);
        if (sharedPref != null) {
            return sharedPref.edit().remove(name).commit();
        }
        return false;
    }
}
