package com.xiaomi.ai.utils;

/** Stand-in for the closed speech SDK's Base64 helper (flags as android.util.Base64). */
public class Base64 {
    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }
}
