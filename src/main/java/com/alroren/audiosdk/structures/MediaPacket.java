package com.alroren.audiosdk.structures;

/**
 * Byte payload with codec name, sample rate, channel count, length and offset.
 */
public class MediaPacket {
    public byte[] data;
    public String codec;
    public int sampleRate;
    public int channels;
    public int length;
    public int offset;
}
