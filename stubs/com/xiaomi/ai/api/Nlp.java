package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.common.Optional;
import java.util.ArrayList;
import java.util.List;

import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionPayload;

/**
 * Stand-in for the closed speech SDK's Nlp namespace (com.xiaomi.ai.api.Nlp): the language-model answer
 * events, instructions and states the project's files use. Plain holders of the values set.
 */
public class Nlp {

    public static class FinishAnswer implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class FinishPreStream implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class FinishStream implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class LargeLanguageModelContent implements EventPayload, InstructionPayload, ContextPayload {
        private Optional<String> bottomExplain = Optional.empty();
        public Optional<String> getBottomExplain() { return bottomExplain; }
    }

    public static class Request implements EventPayload, InstructionPayload, ContextPayload {
        private Settings.TtsConfig tts;
        public Settings.TtsConfig getTts() { return tts; }
        public void setTts(Settings.TtsConfig value) { this.tts = value; }
        private String query;
        public String getQuery() { return query; }
        public Request setQuery(String value) { this.query = value; return this; }
    }

    public static class StartAnswer implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class StartPreStream implements EventPayload, InstructionPayload, ContextPayload {
        private Optional<Boolean> isSlowSystem = Optional.empty();
        public Optional<Boolean> getIsSlowSystem() { return isSlowSystem; }
    }

    public static class StartStream implements EventPayload, InstructionPayload, ContextPayload {
    }
}
