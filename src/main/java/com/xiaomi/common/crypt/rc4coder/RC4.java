/*
 * Generates an RC4 keystream and XORs it into byte arrays in place. The constructor scrambles a
 * 256-entry permutation with the key. Each output call then advances two indices over that shared
 * state, so the keystream carries on across calls, and running a fresh instance with the same key
 * over ciphertext restores the plaintext.
 */
package com.xiaomi.common.crypt.rc4coder;

final class RC4 {
    private final byte[] _s = new byte[256];
    private int _i;
    private int _j;

    public RC4(byte[] key) {
        int keyLen = key.length;
        for (int i = 0; i < 256; i++) {
            this._s[i] = (byte) i;
        }
        int j = 0;
        for (int i = 0; i < 256; i++) {
            // Key and table bytes are signed, so the sum can be negative, and masking with 255
            // keeps j in 0..255. An empty key makes i % keyLen throw ArithmeticException.
            j = (((j + key[i % keyLen]) + this._s[i]) & 255);
            byte b = this._s[i];
            this._s[i] = this._s[j];
            this._s[j] = b;
        }
        this._i = 0;
        this._j = 0;
    }

    public byte output() {
        int i = (this._i + 1) & 255;
        this._i = i;
        this._j = (this._j + this._s[i]) & 255;
        byte b = this._s[i];
        this._s[this._i] = this._s[this._j];
        this._s[this._j] = b;
        // The sum of two signed bytes may be negative, so the mask is needed to get a valid index.
        return this._s[(this._s[this._i] + b) & 255];
    }

    public void encrypt(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            data[i] ^= output();
        }
    }

    public void encrypt(byte[] data, int offset, int length) {
        int end = length + offset;
        while (offset < end) {
            data[offset] = (byte) (data[offset] ^ output());
            offset++;
        }
    }
}
