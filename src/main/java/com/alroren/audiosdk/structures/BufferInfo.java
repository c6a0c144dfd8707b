/*
 * Buffer record with bytes, size, offset, channels, flags and names; version defaults to 1.
 */
package com.alroren.audiosdk.structures;

public class BufferInfo {
    public int version = 1;
    public byte[] data;
    public int size;
    public int offset;
    public int channels;
    public int flags;
    public String name;
    public String label;
}
