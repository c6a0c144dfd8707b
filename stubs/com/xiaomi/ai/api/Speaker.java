package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.common.Optional;
import java.util.ArrayList;
import java.util.List;

import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionPayload;

/**
 * Stand-in for the closed speech SDK's Speaker namespace (com.xiaomi.ai.api.Speaker): the volume
 * events, instructions and states the project's files use. Plain holders of the values set.
 */
public class Speaker {

    public static class AdjustVolume implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class SetVolume implements EventPayload, InstructionPayload, ContextPayload {
    }

    public enum VolumeType { MEDIA }
}
