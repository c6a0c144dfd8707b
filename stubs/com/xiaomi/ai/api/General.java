package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.common.Optional;
import java.util.ArrayList;
import java.util.List;

import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionPayload;

/**
 * Stand-in for the closed speech SDK's General namespace (com.xiaomi.ai.api.General): the general
 * events, instructions and states the project's files use. Plain holders of the values set.
 */
public class General {

    public static class MsgMeta {
        private String id;
        public String getId() { return id; }
        public MsgMeta setId(String value) { this.id = value; return this; }
    }

    public static class ContextUpdate implements EventPayload, InstructionPayload, ContextPayload {
        private boolean enableIncrementalUpdate;
        private String id;
        public boolean isEnableIncrementalUpdate() { return enableIncrementalUpdate; }
        public void setEnableIncrementalUpdate(boolean value) { this.enableIncrementalUpdate = value; }
        public String getId() { return id; }
        public void setId(String value) { this.id = value; }
    }

    public static class DevicePosition implements EventPayload, InstructionPayload, ContextPayload {
        private double latitude;
        private double longitude;
        public double getLatitude() { return latitude; }
        public void setLatitude(double value) { this.latitude = value; }
        public double getLongitude() { return longitude; }
        public void setLongitude(double value) { this.longitude = value; }
    }

    public static class FetchDeviceLog implements EventPayload, InstructionPayload, ContextPayload {
        private Optional<String> feedbackId = Optional.empty();
        private Optional<Long> collectDuration = Optional.empty();
        private Optional<Boolean> needRomLog = Optional.empty();
        private Optional<Long> logSize = Optional.empty();
        private Optional<Integer> logLevel = Optional.empty();
        private Optional<Boolean> stopCollect = Optional.empty();
        public Optional<String> getFeedbackId() { return feedbackId; }
        public FetchDeviceLog setFeedbackId(String value) { this.feedbackId = Optional.ofNullable(value); return this; }
        public Optional<Long> getCollectDuration() { return collectDuration; }
        public Optional<Boolean> isNeedRomLog() { return needRomLog; }
        public Optional<Long> getLogSize() { return logSize; }
        public Optional<Integer> getLogLevel() { return logLevel; }
        public Optional<Boolean> isStopCollect() { return stopCollect; }
    }

    public static class Preprocess implements EventPayload, InstructionPayload, ContextPayload {
        private List<Instruction<?>> instructions = new ArrayList<>();
        public List<Instruction<?>> getInstructions() { return instructions; }
    }

    public static class Push implements EventPayload, InstructionPayload, ContextPayload {
        private List<Instruction<?>> instructions = new ArrayList<>();
        private Optional<MsgMeta> msgMeta = Optional.empty();
        public List<Instruction<?>> getInstructions() { return instructions; }
        public void setInstructions(List<Instruction<?>> value) { this.instructions = value; }
        public Optional<MsgMeta> getMsgMeta() { return msgMeta; }
        public Push setMsgMeta(MsgMeta value) { this.msgMeta = Optional.ofNullable(value); return this; }
    }

    public static class RenewSession implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class RequestState implements EventPayload, InstructionPayload, ContextPayload {
        private Settings.ClientInfo clientInfo;
        private Settings.TtsConfig ttsConfig;
        private boolean initWakeup;
        public Settings.ClientInfo getClientInfo() { return clientInfo; }
        public void setClientInfo(Settings.ClientInfo value) { this.clientInfo = value; }
        public Settings.TtsConfig getTtsConfig() { return ttsConfig; }
        public void setTtsConfig(Settings.TtsConfig value) { this.ttsConfig = value; }
        public void setIsInitWakeup(boolean value) { this.initWakeup = value; }
    }

    // The capability SDK's text translation and TTS requests.

    public enum ThirdPartyRequestType { TRANSLATE, TTS }

    public static class ThirdPartyRequest implements EventPayload, InstructionPayload, ContextPayload {
        private ThirdPartyRequestType type;
        private TranslateParam translateParam;
        private TTSParam ttsParam;
        private boolean enableFilterSensitiveWords;
        private int scenarioType;
        public ThirdPartyRequest setType(ThirdPartyRequestType value) { this.type = value; return this; }
        public ThirdPartyRequestType getType() { return type; }
        public ThirdPartyRequest setTranslateParam(TranslateParam value) { this.translateParam = value; return this; }
        public TranslateParam getTranslateParam() { return translateParam; }
        public ThirdPartyRequest setTtsParam(TTSParam value) { this.ttsParam = value; return this; }
        public TTSParam getTtsParam() { return ttsParam; }
        public ThirdPartyRequest setEnableFilterSensitiveWords(boolean value) { this.enableFilterSensitiveWords = value; return this; }
        public ThirdPartyRequest setScenarioType(int value) { this.scenarioType = value; return this; }
    }

    public static class TranslateParam {
        private String text;
        private String srcLang;
        private String targetLang;
        public TranslateParam setText(String value) { this.text = value; return this; }
        public String getText() { return text; }
        public TranslateParam setSrcLang(String value) { this.srcLang = value; return this; }
        public String getSrcLang() { return srcLang; }
        public TranslateParam setTargetLang(String value) { this.targetLang = value; return this; }
        public String getTargetLang() { return targetLang; }
    }

    public static class TTSParam {
        private String text;
        private Settings.TtsConfig tts;
        public TTSParam setText(String value) { this.text = value; return this; }
        public String getText() { return text; }
        public TTSParam setTts(Settings.TtsConfig value) { this.tts = value; return this; }
    }
}
