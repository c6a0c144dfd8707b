package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.common.Optional;
import java.util.ArrayList;
import java.util.List;

import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionPayload;

/**
 * Stand-in for the closed speech SDK's SpeechRecognizer namespace (com.xiaomi.ai.api.SpeechRecognizer): the speech recognition
 * events, instructions and states the project's files use. Plain holders of the values set.
 */
public class SpeechRecognizer {

    public static class DuplexRecognizeStarted implements EventPayload, InstructionPayload, ContextPayload {
        private Settings.TtsConfig tts;
        public Settings.TtsConfig getTts() { return tts; }
        public void setTts(Settings.TtsConfig value) { this.tts = value; }
    }

    public static class Recognize implements EventPayload, InstructionPayload, ContextPayload {
        private Settings.AsrConfig asr;
        private Settings.TtsConfig tts;
        private RecognizeScenario scenario;
        public Recognize setAsr(Settings.AsrConfig value) { this.asr = value; return this; }
        public Recognize setScenario(RecognizeScenario value) { this.scenario = value; return this; }
        public RecognizeScenario getScenario() { return scenario; }
        public Settings.AsrConfig getAsr() { return asr; }
        public Settings.TtsConfig getTts() { return tts; }
        public Recognize setTts(Settings.TtsConfig value) { this.tts = value; return this; }
    }

    public static class RecognizeResult implements EventPayload, InstructionPayload, ContextPayload {
        private boolean isFinal;
        private List<RecognizeResultItem> results = new ArrayList<>();
        public boolean isFinal() { return isFinal; }
        public void setFinal(boolean value) { this.isFinal = value; }
        public List<RecognizeResultItem> getResults() { return results; }
    }

    public static class RecognizeResultItem {
        private String text;
        private Optional<List<RecognizeTranslationResult>> translation = Optional.empty();
        private Optional<String> originLang = Optional.empty();
        private Optional<Integer> speakerId = Optional.empty();
        private Optional<List<WordTimestamp>> wordsTimestamp = Optional.empty();
        private Optional<Long> asrBeginTimestamp = Optional.empty();
        private Optional<Long> beginOffset = Optional.empty();
        private Optional<Long> endOffset = Optional.empty();
        public String getText() { return text; }
        public void setText(String value) { this.text = value; }
        public Optional<List<RecognizeTranslationResult>> getTranslation() { return translation; }
        public RecognizeResultItem setTranslation(List<RecognizeTranslationResult> value) { this.translation = Optional.ofNullable(value); return this; }
        public Optional<String> getOriginLang() { return originLang; }
        public RecognizeResultItem setOriginLang(String value) { this.originLang = Optional.ofNullable(value); return this; }
        public Optional<Integer> getSpeakerId() { return speakerId; }
        public Optional<List<WordTimestamp>> getWordsTimestamp() { return wordsTimestamp; }
        public Optional<Long> getAsrBeginTimestamp() { return asrBeginTimestamp; }
        public Optional<Long> getBeginOffset() { return beginOffset; }
        public Optional<Long> getEndOffset() { return endOffset; }
    }

    // The recognition-with-translation request and answers the capability SDK's engine sends and gets.

    public static class RecognizeScenario {
        private RecognizeScenarioType type;
        private RecognizeTranslationParam translationParam;
        public RecognizeScenario setType(RecognizeScenarioType value) { this.type = value; return this; }
        public RecognizeScenarioType getType() { return type; }
        public RecognizeScenario setTranslationParam(RecognizeTranslationParam value) { this.translationParam = value; return this; }
        public RecognizeTranslationParam getTranslationParam() { return translationParam; }
    }

    public enum RecognizeScenarioType { SIMULTANEOUS_TRANSLATION }

    public enum RecognizeTranslationWrapMode { PERIOD }

    public static class RecognizeTranslationParam {
        private int type;
        private String destLang;
        private List<String> originLangList = new ArrayList<>();
        private String version;
        private boolean retranslation;
        private float retranslationRate;
        private RecognizeTranslationWrapMode wrapMode;
        private int timeoutInSec;
        private boolean needNotTranslate;
        private boolean enableTts;
        private boolean enableIdentifyLanguage;
        private List<String> whitelistDeviceModel = new ArrayList<>();
        private boolean enableFilterSensitiveWords;
        public RecognizeTranslationParam setType(int value) { this.type = value; return this; }
        public int getType() { return type; }
        public RecognizeTranslationParam setDestLang(String value) { this.destLang = value; return this; }
        public String getDestLang() { return destLang; }
        public RecognizeTranslationParam setOriginLangList(List<String> value) { this.originLangList = value; return this; }
        public List<String> getOriginLangList() { return originLangList; }
        public RecognizeTranslationParam setVersion(String value) { this.version = value; return this; }
        public RecognizeTranslationParam setRetranslation(boolean value) { this.retranslation = value; return this; }
        public RecognizeTranslationParam setRetranslationRate(float value) { this.retranslationRate = value; return this; }
        public RecognizeTranslationParam setWrapMode(RecognizeTranslationWrapMode value) { this.wrapMode = value; return this; }
        public RecognizeTranslationParam setTimeoutInSec(int value) { this.timeoutInSec = value; return this; }
        public RecognizeTranslationParam setNeedNotTranslate(boolean value) { this.needNotTranslate = value; return this; }
        public boolean isNeedNotTranslate() { return needNotTranslate; }
        public RecognizeTranslationParam setEnableTts(boolean value) { this.enableTts = value; return this; }
        public RecognizeTranslationParam setEnableIdentifyLanguage(boolean value) { this.enableIdentifyLanguage = value; return this; }
        public RecognizeTranslationParam setWhitelistDeviceModel(List<String> value) { this.whitelistDeviceModel = value; return this; }
        public RecognizeTranslationParam setEnableFilterSensitiveWords(boolean value) { this.enableFilterSensitiveWords = value; return this; }
    }

    public static class RecognizeStreamStarted implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class RecognizeStreamFinished implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class StopCapture implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class RecognizeTranslationResult {
        private Optional<Integer> segId = Optional.empty();
        private String destText = "";
        private String destLang = "";
        private Optional<Boolean> isAsrLast = Optional.empty();
        private Optional<Boolean> isTranslationLast = Optional.empty();
        private Optional<Boolean> isSensitiveWordTriggered = Optional.empty();
        public Optional<Integer> getSegId() { return segId; }
        public RecognizeTranslationResult setSegId(int value) { this.segId = Optional.of(value); return this; }
        public String getDestText() { return destText; }
        public void setDestText(String value) { this.destText = value; }
        public String getDestLang() { return destLang; }
        public void setDestLang(String value) { this.destLang = value; }
        public Optional<Boolean> isAsrLast() { return isAsrLast; }
        public RecognizeTranslationResult setIsAsrLast(boolean value) { this.isAsrLast = Optional.of(value); return this; }
        public Optional<Boolean> isTranslationLast() { return isTranslationLast; }
        public RecognizeTranslationResult setIsTranslationLast(boolean value) { this.isTranslationLast = Optional.of(value); return this; }
        public Optional<Boolean> isSensitiveWordTriggered() { return isSensitiveWordTriggered; }
    }

    public static class WordTimestamp {
        private String word;
        private long timestamp;
        public String getWord() { return word; }
        public long getTimestamp() { return timestamp; }
    }
}
