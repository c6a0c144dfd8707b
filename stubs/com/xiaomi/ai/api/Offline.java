package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.common.Optional;
import java.util.ArrayList;
import java.util.List;

import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionPayload;

/**
 * Stand-in for the closed speech SDK's Offline namespace (com.xiaomi.ai.api.Offline): the offline fallback
 * events, instructions and states the project's files use. Plain holders of the values set.
 */
public class Offline {

    public static class CloudStop implements EventPayload, InstructionPayload, ContextPayload {
        private Optional<Long> stopAudioDuration = Optional.empty();
        private Optional<Long> currentRoundUsedAudioDuration = Optional.empty();

        public CloudStop setStopAudioDuration(long value) { this.stopAudioDuration = Optional.of(value); return this; }
        public Optional<Long> getStopAudioDuration() { return stopAudioDuration; }
        public CloudStop setCurrentRoundUsedAudioDuration(long value) { this.currentRoundUsedAudioDuration = Optional.of(value); return this; }
        public Optional<Long> getCurrentRoundUsedAudioDuration() { return currentRoundUsedAudioDuration; }
    }
}
