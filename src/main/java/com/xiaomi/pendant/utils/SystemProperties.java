package com.xiaomi.pendant.utils;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Reflective access to android.os.SystemProperties. Every getter returns null or the caller's
 * default when the class, the method or the call is unavailable, so callers never see an
 * exception.
 */
public class SystemProperties {
    private static final String TAG = "SystemProperties";

    /**
     * Get the String value for the given {@code key}.
     *
     * @param key the key to lookup
     * @return the String value for the key, or null if it cannot be read
     */
    public static String get(String key) {
        if (sSystemPropertiesCls == null) {
            return null;
        }

        // The method is resolved on first use. A failed lookup leaves the field null, so the
        // lookup is tried again on every later call.
        if (sSystemPropertiesGet == null) {
            try {
                sSystemPropertiesGet = sSystemPropertiesCls.getMethod("get", String.class);
            } catch (Exception e) {
                sSystemPropertiesGet = null;
            }
        }

        if (sSystemPropertiesGet != null) {
            try {
                // Any failure of the call also yields null, so callers can't tell it apart from an
                // unavailable class.
                return (String) sSystemPropertiesGet.invoke(null, key);
            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }

    /**
     * Get the String value for the given {@code key}.
     *
     * @param key the key to lookup
     * @param def a default value to return
     * @return the String value for the key, or {@code def} if it cannot be read
     */
    public static String get(String key, String def) {
        if (sSystemPropertiesCls == null) {
            return def;
        }

        if (sSystemPropertiesGet2 == null) {
            try {
                sSystemPropertiesGet2 =
                    sSystemPropertiesCls.getMethod("get", String.class, String.class);
            } catch (Exception e) {
                sSystemPropertiesGet2 = null;
            }
        }

        if (sSystemPropertiesGet2 != null) {
            try {
                // def is passed through, so the platform's own default and this fallback agree.
                return (String) sSystemPropertiesGet2.invoke(null, key, def);
            } catch (Exception e) {
                return def;
            }
        }
        return def;
    }

    /**
     * Get the value for the given {@code key}, and return as a boolean.
     *
     * @param key the key to lookup
     * @param def a default value to return
     * @return the boolean value of the system property, or the default value if it cannot be read
     */
    public static boolean getBoolean(String key, boolean def) {
        if (sSystemPropertiesCls == null) {
            return def;
        }

        if (sSystemPropertiesGetBoolean == null) {
            try {
                sSystemPropertiesGetBoolean =
                    sSystemPropertiesCls.getMethod("getBoolean", String.class, boolean.class);
            } catch (Exception e) {
                sSystemPropertiesGetBoolean = null;
            }
        }

        if (sSystemPropertiesGetBoolean != null) {
            try {
                // A null result would throw on unboxing. That exception is caught here, so the
                // caller gets def.
                return (Boolean) sSystemPropertiesGetBoolean.invoke(null, key, def);
            } catch (Exception e) {
                return def;
            }
        }
        return def;
    }

    /**
     * Get the value for the given {@code key}, and return as an integer.
     *
     * @param key the key to lookup
     * @param def a default value to return
     * @return the integer value, or the default value if it cannot be read
     */
    public static int getInt(String key, int def) {
        if (sSystemPropertiesCls == null) {
            return def;
        }

        if (sSystemPropertiesGetInt == null) {
            try {
                sSystemPropertiesGetInt =
                    sSystemPropertiesCls.getMethod("getInt", String.class, int.class);
            } catch (Exception e) {
                sSystemPropertiesGetInt = null;
            }
        }

        if (sSystemPropertiesGetInt != null) {
            try {
                return (Integer) sSystemPropertiesGetInt.invoke(null, key, def);
            } catch (Exception e) {
                return def;
            }
        }
        return def;
    }

    private static Class sSystemPropertiesCls;

    private static Method sSystemPropertiesGet;
    private static Method sSystemPropertiesGet2;
    private static Method sSystemPropertiesGetBoolean;
    private static Method sSystemPropertiesGetInt;

    static {
        try {
            // If the class can't be loaded, it stays null and every getter returns its fallback at
            // once.
            sSystemPropertiesCls = Class.forName("android.os.SystemProperties");
        } catch (Exception e) {
            Log.e(TAG, "Warning!!! could not get SystemProperties class");
            sSystemPropertiesCls = null;
        }
    }
}
