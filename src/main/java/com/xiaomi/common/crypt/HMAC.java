/*
 * Computes a one-shot HMAC-SHA256 of the data under the key, a 32-byte tag, using a new Mac for
 * each call.
 */
package com.xiaomi.common.crypt;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** HMAC helpers of the wear auth. */
public final class HMAC {
    private HMAC() {
    }

    public static byte[] sha256Hmac(byte[] key, byte[] data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data);
    }
}
