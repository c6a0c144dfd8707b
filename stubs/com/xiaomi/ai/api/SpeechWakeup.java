/*
 * Wakeup, WakeupInfo and AudioMeta have only chained setters and no getters, so values set on them
 * cannot be read back through this stub.
 */
package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.EventPayload;

/**
 * Stand-in for the closed speech SDK's SpeechWakeup namespace: the wake-up event the project
 * fills in. Plain holder of the values set.
 */
public class SpeechWakeup {

    public static class Wakeup implements EventPayload {
        private WakeupInfo wakeupInfo;
        private AudioMeta audioMeta;
        private boolean recognizeFollowed;

        public Wakeup setWakeupInfo(WakeupInfo value) { this.wakeupInfo = value; return this; }
        public Wakeup setAudioMeta(AudioMeta value) { this.audioMeta = value; return this; }
        public Wakeup setRecognizeFollowed(boolean value) { this.recognizeFollowed = value; return this; }
    }

    public static class WakeupInfo {
        private String vendor;
        private String type;

        public WakeupInfo setVendor(String value) { this.vendor = value; return this; }
        public WakeupInfo setType(String value) { this.type = value; return this; }
    }

    public static class AudioMeta {
        private String type;
        private String codec;
        private int channel;
        private int durationInMs;
        private int rate;

        public AudioMeta setType(String value) { this.type = value; return this; }
        public AudioMeta setCodec(String value) { this.codec = value; return this; }
        public AudioMeta setChannel(int value) { this.channel = value; return this; }
        public AudioMeta setDurationInMs(int value) { this.durationInMs = value; return this; }
        public AudioMeta setRate(int value) { this.rate = value; return this; }
    }
}
