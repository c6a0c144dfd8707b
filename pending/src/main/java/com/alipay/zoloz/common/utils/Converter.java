/*
 * Converts between Bundle and Map<String, Object> and parses strings into numbers with a fallback.
 * Null input gives null output in both conversion directions. Each parser returns the caller's
 * default when StringUtils.isEmpty accepts the input or when parsing throws, and it logs the
 * thrown error.
 */
package com.alipay.zoloz.common.utils;

import android.os.Bundle;
import android.os.Parcelable;

import com.alipay.zoloz.common.log.ComLog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Converter {
    public static Map<String, Object> bundleToMap(Bundle bundle) {
        final Map<String, Object> map;
        if (null != bundle) {
            // Each key is copied with the value Bundle.get returns, so the map holds the same
            // value objects as the bundle.
            map = new HashMap<String, Object>(bundle.size());
            final Set<String> keys = bundle.keySet();
            if (!keys.isEmpty()) {
                for (String key : keys) {
                    map.put(key, bundle.get(key));
                }
            }
        } else {
            map = null;
        }
        return map;
    }

    public static Bundle mapToBundle(Map<String, Object> map) {
        final Bundle bundle;
        if (null != map) {
            bundle = new Bundle();
            if (!map.isEmpty()) {
                Set<Map.Entry<String, Object>> entries = map.entrySet();
                for (Map.Entry<String, Object> entry : entries) {
                    final String key = entry.getKey();
                    final Object value = entry.getValue();
                    // Parcelable is checked first, so a value that is both Parcelable and
                    // Serializable is stored with putParcelable.
                    if (value instanceof Parcelable) {
                        bundle.putParcelable(key, (Parcelable) value);
                    } else if (value instanceof Serializable) {
                        bundle.putSerializable(key, (Serializable) value);
                    } else if (value instanceof byte[]) {
                        bundle.putByteArray(key, (byte[]) value);
                    } else {
                        // Any other value, including null, fails every instanceof check and aborts
                        // the conversion; entries already put are discarded with the unreturned
                        // bundle.
                        throw new IllegalArgumentException("[" + key + ", " + value + "] can't be convert to Bundle.");
                    }
                }
            }
        } else {
            bundle = null;
        }
        return bundle;
    }

    public static double toDouble(String value, double defaultValue) {
        if (StringUtils.isEmpty(value)) {
            return defaultValue;
        } else {
            try {
                return Double.parseDouble(value);
            } catch (Throwable e) {
                ComLog.e(e);
                return defaultValue;
            }
        }
    }

    public static float toFloat(String value, float defaultValue) {
        if (StringUtils.isEmpty(value)) {
            return defaultValue;
        } else {
            try {
                return Float.parseFloat(value);
            } catch (Throwable e) {
                ComLog.e(e);
                return defaultValue;
            }
        }
    }

    public static int toInt(String value, int defaultValue) {
        if (StringUtils.isEmpty(value)) {
            return defaultValue;
        } else {
            try {
                // parseInt rejects decimals and values outside int range, so "3.0" or "3000000000"
                // yield defaultValue.
                return Integer.parseInt(value);
            } catch (Throwable e) {
                ComLog.e(e);
                return defaultValue;
            }
        }
    }

    public static long toLong(String value, long default_value) {
        if (StringUtils.isEmpty(value)) {
            return default_value;
        } else {
            try {
                return Long.parseLong(value);
            } catch (Throwable e) {
                ComLog.e(e);
                return default_value;
            }
        }
    }
}
