/*
 * Contract for byte-array ciphers that report failures as CipherException.
 */
package com.xiaomi.common.crypt.security;

import com.xiaomi.common.crypt.security.keystore.CipherException;

public interface CipherEngine {
    byte[] decrypt(byte[] data) throws CipherException;

    byte[] encrypt(byte[] data) throws CipherException;
}
