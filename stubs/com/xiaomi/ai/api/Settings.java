package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.common.Optional;
import java.util.ArrayList;
import java.util.List;

import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionPayload;

/**
 * Stand-in for the closed speech SDK's Settings namespace (com.xiaomi.ai.api.Settings): the
 * speech synthesis settings the project's files fill in. Plain holder of the values set.
 */
public class Settings {

    public static class TtsConfig {
        private boolean isSuperSelteto;
        private String vendor;
        private String speaker;

        public TtsConfig setIsSuperSelteto(boolean value) {
            this.isSuperSelteto = value;
            return this;
        }

        public boolean isSuperSelteto() {
            return isSuperSelteto;
        }

        public TtsConfig setVendor(String value) {
            this.vendor = value;
            return this;
        }

        public String getVendor() {
            return vendor;
        }

        public TtsConfig setSpeaker(String value) {
            this.speaker = value;
            return this;
        }

        public String getSpeaker() {
            return speaker;
        }

        private Optional<String> lang = Optional.empty();
        private TtsTuningParams tuningParams;
        public TtsConfig setLang(String value) { this.lang = Optional.ofNullable(value); return this; }
        public Optional<String> getLang() { return lang; }
        public TtsConfig setTuningParams(TtsTuningParams value) { this.tuningParams = value; return this; }

        private TtsAudioType audioType;
        private TtsAudioType streamingAudioType;
        public TtsAudioType getAudioType() { return audioType; }
        public void setAudioType(TtsAudioType value) { this.audioType = value; }
        public TtsAudioType getStreamingAudioType() { return streamingAudioType; }
        public void setStreamingAudioType(TtsAudioType value) { this.streamingAudioType = value; }
    }

    public static class AsrConfig implements EventPayload, InstructionPayload, ContextPayload {
        private boolean vad = true;
        private String lang;
        private AsrTuningParams tuningParams;
        public AsrConfig setVad(boolean value) { this.vad = value; return this; }
        public AsrConfig setLang(String value) { this.lang = value; return this; }
        public String getLang() { return lang; }
        public AsrConfig setTuningParams(AsrTuningParams value) { this.tuningParams = value; return this; }
        public boolean isVad() { return vad; }
    }

    public static class ClientInfo implements EventPayload, InstructionPayload, ContextPayload {
        private String deviceId;
        private String engineId;
        private Long capabilitiesVersion;
        private boolean continuousDialog;
        private Double latitude;
        private Double longitude;
        private String timeZone;
        private Long timestamp;
        public String getDeviceId() { return deviceId; }
        public void setDeviceId(String value) { this.deviceId = value; }
        public String getEngineId() { return engineId; }
        public void setEngineId(String value) { this.engineId = value; }
        public Long getCapabilitiesVersion() { return capabilitiesVersion; }
        public void setCapabilitiesVersion(Long value) { this.capabilitiesVersion = value; }
        public ClientInfo setContinuousDialog(boolean value) { this.continuousDialog = value; return this; }
        public ClientInfo setLatitude(double value) { this.latitude = value; return this; }
        public ClientInfo setLongitude(double value) { this.longitude = value; return this; }
        public ClientInfo setTimeZone(String value) { this.timeZone = value; return this; }
        public ClientInfo setTimestamp(long value) { this.timestamp = value; return this; }
    }

    public enum TtsAudioType { STREAM, URL }

    public static class AsrTuningParams {
        private boolean enableTimeout;
        public AsrTuningParams setEnableTimeout(boolean value) { this.enableTimeout = value; return this; }
    }

    public static class TtsTuningParams {
        private int speed;
        public TtsTuningParams setSpeed(int value) { this.speed = value; return this; }
        public int getSpeed() { return speed; }
    }
}
