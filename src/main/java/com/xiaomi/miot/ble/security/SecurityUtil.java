/*
 * Supplies the link's byte-level crypto as static helpers that share only one SecureRandom.
 * deriveKey runs an HMAC-SHA256 extract step and then an expand step to a fixed 64 bytes.
 * AESEncrypt and AESDecrypt share one AES-CCM routine that appends or checks a 4-byte tag.
 */
package com.xiaomi.miot.ble.security;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.CCMBlockCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;

import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Link crypto of the wear auth: random bytes, HKDF-SHA256 key derivation (64 bytes) and AES-CCM
 * with a 12-byte nonce and a 4-byte tag for the session data.
 */
public final class SecurityUtil {
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * 32 bits is the 4-byte CCM tag, so a ciphertext is always 4 bytes longer than its plaintext.
     */
    private static final int TAG_BITS = 32;

    private SecurityUtil() {
    }

    public static byte[] generateRandomBytes(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    /** HKDF-SHA256 (RFC 5869): salt = keys, input key = token, info = the label. */
    public static byte[] deriveKey(String info, byte[] token, byte[] keys) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(keys, "HmacSHA256"));
            // Extract step: PRK = HMAC(keys, token). The MAC is then re-keyed with PRK for the
            // expand loop.
            byte[] prk = mac.doFinal(token);
            mac.init(new SecretKeySpec(prk, "HmacSHA256"));
            byte[] out = new byte[64];
            byte[] block = new byte[0];
            // Each block is HMAC(PRK, previous block || info || counter), with the counter
            // starting at 1 and the first previous block empty. HMAC-SHA256 gives 32 bytes per
            // round, so two rounds fill the 64 bytes, and n trims the last copy if the length is
            // not a multiple of 32.
            for (int i = 0, pos = 0; pos < out.length; i++) {
                mac.update(block);
                mac.update(info.getBytes());
                mac.update((byte) (i + 1));
                block = mac.doFinal();
                int n = Math.min(block.length, out.length - pos);
                System.arraycopy(block, 0, out, pos, n);
                pos += n;
            }
            return out;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] AESEncrypt(byte[] key, byte[] nonce, byte[] data) {
        return ccm(true, key, nonce, data);
    }

    /** Null when the tag does not match. */
    public static byte[] AESDecrypt(byte[] key, byte[] nonce, byte[] data) {
        return ccm(false, key, nonce, data);
    }

    private static byte[] ccm(boolean encrypt, byte[] key, byte[] nonce, byte[] data) {
        CCMBlockCipher cipher = new CCMBlockCipher(AESEngine.newInstance());
        cipher.init(encrypt, new AEADParameters(new KeyParameter(key), TAG_BITS, nonce));
        // The buffer is data.length + 4 when encrypting and data.length - 4 when decrypting,
        // because the tag is checked and dropped.
        byte[] out = new byte[cipher.getOutputSize(data.length)];
        try {
            int len = cipher.processBytes(data, 0, data.length, out, 0);
            cipher.doFinal(out, len);
            return out;
        } catch (InvalidCipherTextException e) {
            // Only a tag mismatch becomes null here. Errors from init, such as a bad key or nonce
            // length, are thrown to the caller.
            return null;
        }
    }
}
