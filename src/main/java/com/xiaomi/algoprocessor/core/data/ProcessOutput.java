/*
 * Holds one output's result and unRevisedResult bytes with its size, format, frame id and handle;
 * the timestamp starts at -1.
 */
package com.xiaomi.algoprocessor.core.data;

public class ProcessOutput {
    public int format;
    public int frameId;
    public long handle;
    public int height;
    public byte[] result;
    public byte[] unRevisedResult;
    public int width;
    public long timestamp = -1;
}
