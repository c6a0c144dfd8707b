/*
 * Nested speech-synthesis payload types; StreamSynthesize pairs a fixed StreamSynthesizeType with
 * start info or a text chunk, but startInfo and speakStream have setters and no getters, while
 * Speak's ttsConfig and StartSpeakStream's sampleRate have getters and no setter.
 */
package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.common.Optional;
import java.util.ArrayList;
import java.util.List;

import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionPayload;

/**
 * Stand-in for the closed speech SDK's SpeechSynthesizer namespace (com.xiaomi.ai.api.SpeechSynthesizer): the speech synthesis
 * events, instructions and states the project's files use. Plain holders of the values set.
 */
public class SpeechSynthesizer {

    public static class Speak implements EventPayload, InstructionPayload, ContextPayload {
        private Optional<String> url = Optional.empty();
        private String text;
        public Optional<String> getUrl() { return url; }
        public Speak setUrl(String value) { this.url = Optional.ofNullable(value); return this; }
        public String getText() { return text; }
        public Speak setText(String value) { this.text = value; return this; }
        private Optional<Settings.TtsConfig> ttsConfig = Optional.empty();
        public Optional<Settings.TtsConfig> getTtsConfig() { return ttsConfig; }
    }

    public static class SpeakStream implements EventPayload, InstructionPayload, ContextPayload {
        private String text;
        public String getText() { return text; }
        public SpeakStream setText(String value) { this.text = value; return this; }
    }

    public static class SpeechStreamTtsSpeak implements EventPayload, InstructionPayload, ContextPayload {
        private final String text;
        public SpeechStreamTtsSpeak(String text) { this.text = text; }
        public String getText() { return text; }
    }

    public static class SpeechStreamTtsStartInfo implements EventPayload, InstructionPayload, ContextPayload {
        private Settings.TtsConfig tts;
        public SpeechStreamTtsStartInfo setTts(Settings.TtsConfig value) { this.tts = value; return this; }
    }

    public static class StreamSynthesize implements EventPayload, InstructionPayload, ContextPayload {
        private final StreamSynthesizeType type;
        private SpeechStreamTtsStartInfo startInfo;
        private SpeechStreamTtsSpeak speakStream;
        public StreamSynthesize(StreamSynthesizeType type) { this.type = type; }
        public StreamSynthesizeType getType() { return type; }
        public StreamSynthesize setStartInfo(SpeechStreamTtsStartInfo value) { this.startInfo = value; return this; }
        public StreamSynthesize setSpeakStream(SpeechStreamTtsSpeak value) { this.speakStream = value; return this; }
    }

    public enum StreamSynthesizeType { BEGIN, SPEAK_STREAM, END }

    public static class Synthesize implements EventPayload, InstructionPayload, ContextPayload {
        private final String text;
        private Settings.TtsConfig tts;
        public Synthesize(String text) { this.text = text; }
        public String getText() { return text; }
        public Settings.TtsConfig getTts() { return tts; }
        public void setTts(Settings.TtsConfig value) { this.tts = value; }
    }

    public static class StartSpeakStream implements EventPayload, InstructionPayload, ContextPayload {
        private Optional<Integer> sampleRate = Optional.empty();
        public Optional<Integer> getSampleRate() { return sampleRate; }
    }

    public static class FinishSpeakStream implements EventPayload, InstructionPayload, ContextPayload {
    }
}
