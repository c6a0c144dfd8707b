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
        public Recognize setAsr(Settings.AsrConfig value) { this.asr = value; return this; }
        public Settings.AsrConfig getAsr() { return asr; }
        public Settings.TtsConfig getTts() { return tts; }
        public void setTts(Settings.TtsConfig value) { this.tts = value; }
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
        public String getText() { return text; }
        public void setText(String value) { this.text = value; }
    }
}
