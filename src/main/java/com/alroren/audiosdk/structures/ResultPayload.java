package com.alroren.audiosdk.structures;

/**
 * Title, artist and key strings plus fingerprint and cover bytes.
 */
public class ResultPayload {
    public String title;
    public String artist;
    public String key;
    public byte[] fingerprint;
    public byte[] cover;
}
