/*
 * A static helper that returns the lowercase hex MD5 of a string, or null if hashing fails.
 */
package com.xiaomi.common.crypt.security.keystore;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.xiaomi.fitness.common.log.Logger;

import java.security.InvalidParameterException;
import java.security.MessageDigest;

public class DigestUtils { // NOPMD
    private static final String TAG = "DigestUtils";

    public static String md5(String str) {
        return algorithm(str, "MD5");
    }

    private static final String NORMAL_HEX_DIGITS = "0123456789abcdef";

    @SuppressWarnings("SameParameterValue")
    @Nullable
    private static String algorithm(String source, String algorithm) {
        // Null or empty input throws here rather than returning null.
        if (TextUtils.isEmpty(source)) {
            throw new InvalidParameterException("source str empty");
        }
        try {
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that charset.
            byte[] sourceBytes = source.getBytes();
            MessageDigest msgDigest = MessageDigest.getInstance(algorithm);
            msgDigest.update(sourceBytes);
            byte[] digestBytes = msgDigest.digest();

            char[] str = new char[digestBytes.length * 2];
            int k = 0;
            for (byte b : digestBytes) {
                // Each byte gives two hex digits, high nibble first. For example, byte 0xA3 gives
                // 'a' then '3', so 16 MD5 bytes become 32 characters.
                str[k++] = NORMAL_HEX_DIGITS.charAt(b >>> 4 & 0xf);
                str[k++] = NORMAL_HEX_DIGITS.charAt(b & 0xf);
            }
            return new String(str);
        } catch (Exception e) {
            Logger.e(TAG, "encryption failed", e);
            return null;
        }
    }

    private DigestUtils() {
    }
}
