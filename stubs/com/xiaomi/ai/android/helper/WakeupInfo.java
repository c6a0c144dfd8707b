package com.xiaomi.ai.android.helper;

/** Stand-in for the closed speech SDK's WakeupInfo: what is reported with an uploaded wake-up audio packet. */
public class WakeupInfo {
    public enum WakeupType { WAKEUP_REAL, WAKEUP_SUSP }

    public static class AudioMeta {
        private String codec;
        private int channel;
        private int rate;

        public String getCodec() { return codec; }
        public void setCodec(String value) { this.codec = value; }
        public int getChannel() { return channel; }
        public void setChannel(int value) { this.channel = value; }
        public int getRate() { return rate; }
        public void setRate(int value) { this.rate = value; }
    }

    private String deviceId;
    private String requestId;
    private String wakeupVendor;
    private WakeupType wakeupType;
    private AudioMeta audioMeta;
    private String algorithmInfo;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String value) { this.deviceId = value; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String value) { this.requestId = value; }
    public String getWakeupVendor() { return wakeupVendor; }
    public void setWakeupVendor(String value) { this.wakeupVendor = value; }
    public WakeupType getWakeupType() { return wakeupType; }
    public void setWakeupType(WakeupType value) { this.wakeupType = value; }
    public AudioMeta getAudioMeta() { return audioMeta; }
    public void setAudioMeta(AudioMeta value) { this.audioMeta = value; }
    public String getAlgorithmInfo() { return algorithmInfo; }
    public void setAlgorithmInfo(String value) { this.algorithmInfo = value; }
}
