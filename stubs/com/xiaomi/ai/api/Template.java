package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.common.Optional;
import java.util.ArrayList;
import java.util.List;

import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionPayload;

/**
 * Stand-in for the closed speech SDK's Template namespace (com.xiaomi.ai.api.Template): the display template
 * events, instructions and states the project's files use. Plain holders of the values set.
 */
public class Template {

    public static class FeedbackCard implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class FillPlaceHolder implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class ImageQAContent implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class LLMRichContent implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class ParkingCard implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class PassbyFrontEndData implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class PlayInfo implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class PlayInfoItem implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class Query implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class StyleToastStreamFinish implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class Toast implements EventPayload, InstructionPayload, ContextPayload {
        private String text;
        public String getText() { return text; }
        public Toast setText(String value) { this.text = value; return this; }
    }

    public static class ToastStream implements EventPayload, InstructionPayload, ContextPayload {
    }
}
