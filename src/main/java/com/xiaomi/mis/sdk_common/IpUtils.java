package com.xiaomi.mis.sdk_common;

/**
 * Addresses as they may appear in logs: the middle octets of an IPv4 address are masked.
 */
public class IpUtils {

    public static String getLogString(String ip) {
        if (ip == null) {
            return "null";
        }
        int first = ip.indexOf('.');
        int last = ip.lastIndexOf('.');
        if (first < 0 || first == last) {
            return ip;
        }
        return ip.substring(0, first) + ".*.*" + ip.substring(last);
    }
}
