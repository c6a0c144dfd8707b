/*
 * Wraps the byte array of a single image and nothing more.
 */
package com.xiaomi.algoprocessor.core.data;

public class ProcessImage {
    public byte[] data;
}
