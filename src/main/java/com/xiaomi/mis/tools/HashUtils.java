/*
 * Turns strings into SHA-256 or SHA-512 digests written as hex text, by passing the string's
 * default-charset bytes to MisDigestUtils.get and formatting the returned bytes with toHexString.
 * toHexString gives two uppercase hex digits per byte, with an optional separator between bytes.
 * byte2Hex is a lowercase single-byte variant, and getBytes encodes as UTF-8, falling back to the
 * platform charset.
 */
package com.xiaomi.mis.tools;

import java.io.UnsupportedEncodingException;

/**
 * Hash算法工具集
 */
public class HashUtils {

    private static String byte2Hex(byte b) {
        // Masking with 0x7F keeps the low seven bits, and adding 0x80 for negative bytes restores
        // the eighth, giving 0 to 255; for example (byte) -1 gives 127 + 128 = 255.
        int val = b & 0x7F;
        if (b < 0) {
            val += 0x80;
        }
        // Values below 16 get a leading zero so every byte is two characters, for example 10
        // becomes "0a" and 255 becomes "ff".
        return ((val < 16) ? "0" : "") + Integer.toHexString(val).toLowerCase();
    }

    public static byte[] getBytes(String string) {
        try {
            return string.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return string.getBytes();
        }
    }

    public static String sha256(String value) {
        return toHexString(MisDigestUtils.get(value.getBytes(), MisDigestUtils.ALGORITHM_SHA_256), "");
    }

    public static String sha512(String value) {
        return toHexString(MisDigestUtils.get(value.getBytes(), MisDigestUtils.ALGORITHM_SHA_512), "");
    }

    public static String toHexString(byte bytes[], String separator) {
        if (bytes == null) {
            return null;
        }
        final char[] hexDigits = {
                '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
        };
        int len = 2;
        if (separator != null) {
            len += separator.length();
        }
        // Capacity covers two digits plus one separator per byte, which is one separator more than
        // is ever written.
        StringBuilder hexStr = new StringBuilder(bytes.length * len);
        for (int i = 0; i < bytes.length; ++i) {
            // The separator goes only before the second and later bytes, since the builder is
            // empty before the first; with ":" the bytes 0x0A and 0xFF become "0A:FF".
            if (separator != null && hexStr.length() > 0) {
                hexStr.append(separator);
            }
            // For 0xAB (byte -85) the high nibble (0xAB & 0xF0) >>> 4 is 10, giving 'A', and the
            // low nibble 0x0B is 11, giving 'B'.
            hexStr.append(hexDigits[(bytes[i] & 0xF0) >>> 4]);
            hexStr.append(hexDigits[bytes[i] & 0x0F]);
        }
        return hexStr.toString();
    }
}
