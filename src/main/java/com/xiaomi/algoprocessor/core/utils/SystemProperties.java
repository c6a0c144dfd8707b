/*
 * Reads Android system properties through reflection on android.os.SystemProperties, whose class
 * is resolved once in a static initializer. Each accessor looks up its own Method on first call
 * and caches it in a static field. If the class or method is missing, or the invoke throws, the
 * accessor returns the caller's default, or null for the one-argument get. A failed method lookup
 * leaves its cache null, so the lookup is retried on the next call.
 */
package com.xiaomi.algoprocessor.core.utils;

import java.lang.reflect.Method;

public class SystemProperties {
    private static final String TAG = "SystemProperties";
    private static Class sSystemPropertiesCls = null;
    private static Method sSystemPropertiesGet = null;
    private static Method sSystemPropertiesGet2 = null;
    private static Method sSystemPropertiesGetBoolean = null;
    private static Method sSystemPropertiesGetInt = null;

    static {
        try {
            sSystemPropertiesCls = Class.forName("android.os.SystemProperties");
        } catch (Exception e) {
            sSystemPropertiesCls = null;
            Log.e(TAG, "Warning!!! could not get SystemProperties class");
        }
    }


    public static String get(String key) {
        if (null == sSystemPropertiesCls) {
            return null;
        }
        // The one-argument and two-argument get overloads are different Methods, so each has its
        // own cache field.
        if (null == sSystemPropertiesGet) {
            try {
                sSystemPropertiesGet = sSystemPropertiesCls.getMethod("get", String.class);
            } catch (Exception e) {
                sSystemPropertiesGet = null;
            }
        }
        String result = null;
        if (null != sSystemPropertiesGet) {
            try {
                // The receiver is null because the reflected methods are static.
                result = (String) sSystemPropertiesGet.invoke(null, key);
            } catch (Exception e) {

            }
        }

        return result;
    }

    public static String get(String key, String def) {
        if (null == sSystemPropertiesCls) {
            return def;
        }
        if (null == sSystemPropertiesGet2) {
            try {
                sSystemPropertiesGet2 = sSystemPropertiesCls.getMethod("get", String.class, String.class);
            } catch (Exception e) {
                sSystemPropertiesGet2 = null;
            }
        }
        String result = def;
        if (null != sSystemPropertiesGet2) {
            try {
                // The caller's default is passed through to the platform method, and it also stays
                // in result if the invoke throws.
                result = (String) sSystemPropertiesGet2.invoke(null, key, def);
            } catch (Exception e) {

            }
        }

        return result;
    }

    public static boolean getBoolean(String key, boolean def) {
        if (null == sSystemPropertiesCls) {
            return def;
        }
        if (null == sSystemPropertiesGetBoolean) {
            try {
                sSystemPropertiesGetBoolean = sSystemPropertiesCls.getMethod("getBoolean", String.class, Boolean.TYPE);
            } catch (Exception e) {
                sSystemPropertiesGetBoolean = null;
            }
        }
        boolean result = def;
        if (null != sSystemPropertiesGetBoolean) {
            try {
                // invoke returns a boxed Boolean, and the cast unboxes it.
                result = (boolean) sSystemPropertiesGetBoolean.invoke(null, key, def);
            } catch (Exception e) {

            }
        }

        return result;
    }

    public static int getInt(String key, int def) {
        if (null == sSystemPropertiesCls) {
            return def;
        }
        if (null == sSystemPropertiesGetInt) {
            try {
                sSystemPropertiesGetInt = sSystemPropertiesCls.getMethod("getInt", String.class, Integer.TYPE);
            } catch (Exception e) {
                sSystemPropertiesGetInt = null;
            }
        }
        int result = def;
        if (null != sSystemPropertiesGetInt) {
            try {
                // invoke returns a boxed Integer, and the cast unboxes it.
                result = (int) sSystemPropertiesGetInt.invoke(null, key, def);
            } catch (Exception e) {

            }
        }

        return result;
    }
}
