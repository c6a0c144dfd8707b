package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.common.Optional;
import java.util.ArrayList;
import java.util.List;

import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionPayload;

/**
 * Stand-in for the closed speech SDK's FullScreenTemplate namespace (com.xiaomi.ai.api.FullScreenTemplate): the full-screen stream dialog
 * events, instructions and states the project's files use. Plain holders of the values set.
 */
public class FullScreenTemplate {

    public static class StreamDialog implements EventPayload, InstructionPayload, ContextPayload {
    }

    public enum StreamDialogType { CHAT_SKILL, AGENT_SKILL, ALI_AQ_SKILL, ALI_PAY_SKILL, CHINESE_AI_SKILL, ENGLISH_TEACHER_SKILL, HEALTH_REPORT_SKILL, QUIZ_ENG, ROLE_PLAY_SKILL }
}
