/*
 * Masks network identifiers before they are shown or logged. An IPv4-style address keeps its first
 * and last parts with the digits between them starred, a MAC address keeps only its first and last
 * octets, and a BSSID keeps its first three octets. Input of unexpected shape comes back
 * unchanged, and null or empty input is logged as a warning and returned as given.
 */
package com.xiaomi.mis.utils;

import android.text.TextUtils;

import com.xiaomi.mis.sdk_common.logger.MisLogger;

public class PrivacyUtils {
    private static final String TAG = "PrivacyUtils";

    public static String encryptIpAddr(String ip) {
        if (TextUtils.isEmpty(ip)) {
            MisLogger.w(TAG, "encryptIpAddr, ip is null or empty");
            return ip;
        }

        int tag1 = ip.indexOf('.');
        int tag2 = ip.lastIndexOf('.');
        // At least two dots are needed; a value with zero or one dot, such as an IPv6 address or a
        // bare hostname, is returned as is.
        if (tag1 == -1 || tag2 == -1 || tag1 == tag2) {
            return ip;
        }

        // Replace the digits between the first and last dot to mask them
        char[] chars = ip.toCharArray();
        for (int i = tag1 + 1; i < tag2; ++i) {
            if (chars[i] >= '0' && chars[i] <= '9') {
                // Each digit becomes '*'. The length and the dots are kept.
                chars[i] = '*';
            }
        }

        return new String(chars);
    }

    public static String encryptMacAddr(String mac) {
        if (TextUtils.isEmpty(mac)) {
            MisLogger.w(TAG, "encryptMacAddr, mac is null or empty");
            return mac;
        }

        String[] parts = mac.split(":");
        // Exactly six colon-separated parts are required; split drops trailing empty strings, so
        // "aa:bb:cc:dd:ee:" has five and is returned unchanged.
        if (parts.length != 6) {
            return mac;
        }

        StringBuilder sb = new StringBuilder();

        // "aa:bb:cc:dd:ee:ff" becomes "aa:**:**:**:**:ff"; each middle octet becomes "**" whatever
        // its length.
        for (int i = 0; i < parts.length; i++) {
            if (i == 0) {
                sb.append(parts[i]);
            } else if (i == parts.length - 1) {
                sb.append(":").append(parts[i]);
            } else {
                sb.append(":**");
            }
        }

        return sb.toString();
    }

    public static String encryptBssid(String bssid) {
        if (TextUtils.isEmpty(bssid)) {
            MisLogger.w(TAG, "encryptMacAddr, mac is null or empty");
            return bssid;
        }

        String[] parts = bssid.split(":");
        if (parts.length != 6) {
            return bssid;
        }

        StringBuilder sb = new StringBuilder();

        // Indexes 0 to 2 are kept and 3 to 5 are masked, so "aa:bb:cc:dd:ee:ff" becomes
        // "aa:bb:cc:**:**:**".
        for (int i = 0; i < parts.length; i++) {
            if (i == 0) {
                sb.append(parts[i]);
            } else if (i < 3) {
                sb.append(":").append(parts[i]);
            } else {
                sb.append(":**");
            }
        }

        return sb.toString();
    }
}
