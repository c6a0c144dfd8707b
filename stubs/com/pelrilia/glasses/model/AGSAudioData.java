package com.pelrilia.glasses.model;

/** Stands in for the glasses agent SDK's audio payload (closed payment/agent SDK). */
public class AGSAudioData {
    public int sampleType;
    public int sampleRate;
    public int channelCount;
    public String codeName;
    public byte[] rawData;
}
