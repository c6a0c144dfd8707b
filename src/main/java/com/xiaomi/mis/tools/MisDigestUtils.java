/*
 * Computes a message digest, such as SHA-256 or SHA-512, from a CharSequence, a byte array or an
 * InputStream. The CharSequence overload converts to bytes and calls the byte-array overload,
 * which wraps the bytes in a stream and calls the stream overload that does the hashing. An
 * unknown algorithm name is rethrown as a RuntimeException, and the byte-array path also turns
 * IOException into one.
 */
package com.xiaomi.mis.tools;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MisDigestUtils {

    private static final int BUFFER_SIZE = 4096;

    public static final String ALGORITHM_SHA_512 = "SHA-512";

    public static final String ALGORITHM_SHA_256 = "SHA-256";

    /**
     * Throwing here stops instances from being created even by subclasses or reflection.
     */
    protected MisDigestUtils() throws InstantiationException {
        throw new InstantiationException("Cannot instantiate utility class");
    }

    /**
     * 获取对应参数算法的摘要值
     *
     * @param value     被计算的数据
     * @param algorithm 哈希计算摘要方式
     */
    public static byte[] get(CharSequence value, String algorithm) {
        // getBytes() here uses the platform default charset, so the digest of non-ASCII text
        // depends on that setting.
        return get(value.toString().getBytes(), algorithm);
    }

    public static byte[] get(byte[] value, String algorithm) {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(value);
        try {
            return MisDigestUtils.get(byteArrayInputStream, algorithm);
        } catch (IOException e) {
            throw new RuntimeException("IO exception happend in ByteArrayInputStream", e);
        }
    }

    public static byte[] get(InputStream input, String algorithm) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        }

        byte[] buffer = new byte[BUFFER_SIZE];
        // Data is fed in chunks of at most 4096 bytes, and the loop ends when read returns a
        // non-positive count, -1 at end of stream; empty input yields the digest of zero bytes.
        for (int bytesRead = input.read(buffer); bytesRead > 0; bytesRead = input.read(buffer)) {
            digest.update(buffer, 0, bytesRead);
        }

        // digest() completes the hash and resets the MessageDigest, which is local to this call.
        return digest.digest();
    }
}
