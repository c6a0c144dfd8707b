/*
 * Converts bytes to lowercase or uppercase hex text, computes MD5 digests, and packs the low 16
 * bits of an int into two bytes. getMD5String chains UTF-8 encoding, getMD5Byte and
 * bytesToHexString, and logs and returns null if any step throws. The byte order used by
 * shortToBytes comes from isBigEndian, which caches its answer in sBigEndian on first call.
 */
package com.alipay.multimedia.common.utils;

import java.security.MessageDigest;

public class HexUtils {
    private static Boolean sBigEndian;
    private final static char[] DIGITS_LOWER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private final static char[] DIGITS_UPPER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final String DEFAULT_CHARSET = "UTF-8";
    public static final String ALGORIGTHM_MD5 = "MD5";
    private static final String TAG = "HexUtils";

    public static char[] encodeHex(final byte[] data) {
        return encodeHex(data, true);
    }


    public static char[] encodeHex(final byte[] data, final boolean toLowerCase) {
        return encodeHex(data, toLowerCase ? DIGITS_LOWER : DIGITS_UPPER);
    }

    /**
     * Each input byte yields two characters, high nibble first, so the output is twice the input
     * length; for example 0xAB becomes 'a','b' with DIGITS_LOWER.
     */
    public static char[] encodeHex(final byte[] data, final char[] toDigits) {
        final int l = data.length;
        final char[] out = new char[l << 1];
        // two characters form the hex value.
        for (int i = 0, j = 0; i < l; i++) {
            // The 0xF0 mask is needed because a byte widens to a sign-extended int: (byte) 0xAB is
            // -85, the mask leaves 0xA0, and >>> 4 gives index 10.
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = toDigits[0x0F & data[i]];
        }
        return out;
    }

    public static String bytesToHexString(byte[] ba) {
        return new String(encodeHex(ba));
    }

    public static byte[] getMD5Byte(byte[] b) {
        MessageDigest digester = getMD5Digest();
        digester.update(b);
        return digester.digest();
    }

    public static MessageDigest getMD5Digest() {
        try {
            // The checked lookup failure is rethrown unchecked, so callers of getMD5Byte see a
            // RuntimeException rather than a null digest.
            return MessageDigest.getInstance(ALGORIGTHM_MD5);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String getMD5String(String str) {
        String result = null;
        try {
            byte[] digester = getMD5Byte(str.getBytes(DEFAULT_CHARSET));
            result = bytesToHexString(digester);
        } catch (Throwable e) {
            Logger.e(TAG, "getMD5String exp=", e);
        }
        return result;
    }

    public static boolean isBigEndian() {
        if (sBigEndian == null) {
            // The comparison is always true in Java, so the cached flag is false and shortToBytes
            // takes the second branch.
            sBigEndian = !(((byte) 1) == 1);
        }
        return sBigEndian;
    }

    /**
     * 将一个int类型的低16位转换为两个字节，字节序由isBigEndian()决定
     */
    public static byte[] shortToBytes(int data) {
        // Example: data 0x1234 gives [0x34, 0x12] on the else branch and [0x12, 0x34] on the
        // first.
        int value = 0xffff & data;
        byte[] result = new byte[2];
        if (isBigEndian()) {
            result[0] = (byte) ((value >> 8) & 0xff);
            result[1] = (byte) (data & 0xff);
        } else {
            result[0] = (byte) (data & 0xff);
            result[1] = (byte) ((value >> 8) & 0xff);
        }
        return result;
    }

}
