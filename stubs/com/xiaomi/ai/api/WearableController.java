package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.common.Optional;
import java.util.ArrayList;
import java.util.List;

import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionPayload;

/**
 * Stand-in for the closed speech SDK's WearableController namespace (com.xiaomi.ai.api.WearableController): the wearable device control
 * events, instructions and states the project's files use. Plain holders of the values set.
 */
public class WearableController {

    public static class ControlDeviceState implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class ControlGlassesState implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class ControlHeadSetState implements EventPayload, InstructionPayload, ContextPayload {
    }

    public enum DirectiveType { TAKE_A_PICTURE, START_VIDEO, END_VIDEO, STOP_VIDEO, START_RECORDING, PAUSE_RECORDING, END_RECORDING }

    public static class Execute implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class GlassLens implements EventPayload, InstructionPayload, ContextPayload {
    }

    public enum HeadWearState { DUAL_WEARING, LEFT_WEARING, RIGHT_WEARING, NO_WEARING }

    public static class SetProperty implements EventPayload, InstructionPayload, ContextPayload {
    }
}
