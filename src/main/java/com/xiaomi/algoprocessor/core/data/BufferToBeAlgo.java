/*
 * Holds one frame's bytes together with its entry, flag, frame id and timestamp; the timestamp
 * starts at -1.
 */
package com.xiaomi.algoprocessor.core.data;

public class BufferToBeAlgo {
    public byte[] data;
    public ProcessEntry entry;
    public int flag;
    public int frameId;
    public long timestamp = -1;
}
