package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.common.Optional;
import java.util.ArrayList;
import java.util.List;

import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionPayload;

/**
 * Stand-in for the closed speech SDK's PlaybackController namespace (com.xiaomi.ai.api.PlaybackController): the playback control
 * events, instructions and states the project's files use. Plain holders of the values set.
 */
public class PlaybackController {

    public static class ContinuePlaying implements EventPayload, InstructionPayload, ContextPayload {
        private Optional<SceneType> scene = Optional.empty();
        public Optional<SceneType> getScene() { return scene; }
    }

    public static class Next implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class Pause implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class Play implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class Prev implements EventPayload, InstructionPayload, ContextPayload {
    }

    public enum ReferenceDef { BEGIN, PRESENT, END }

    public enum SceneType { MUSIC }

    public static class Seek implements EventPayload, InstructionPayload, ContextPayload {
        private ReferenceDef reference;
        private int deltaInMs;
        public ReferenceDef getReference() { return reference; }
        public int getDeltaInMs() { return deltaInMs; }
    }

    public static class SetProperty implements EventPayload, InstructionPayload, ContextPayload {
        private String name;
        private String value;
        public String getName() { return name; }
        public String getValue() { return value; }
    }

    public static class StartOver implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class Stop implements EventPayload, InstructionPayload, ContextPayload {
    }
}
