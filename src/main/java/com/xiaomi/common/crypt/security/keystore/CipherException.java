package com.xiaomi.common.crypt.security.keystore;

/** An encryption or decryption that failed, with the cipher's own error as its cause. */
public class CipherException extends Exception {
    public CipherException(String message, Throwable cause) {
        super(message, cause);
    }
}
