package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.common.Optional;
import java.util.ArrayList;
import java.util.List;

import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionPayload;

/**
 * Stand-in for the closed speech SDK's Dialog namespace (com.xiaomi.ai.api.Dialog): the dialog flow
 * events, instructions and states the project's files use. Plain holders of the values set.
 */
public class Dialog {

    public static class DialogState implements EventPayload, InstructionPayload, ContextPayload {
        private String userInSkillId;
        private boolean userInSkillPage;
        public void setUserInSkillId(String value) { this.userInSkillId = value; }
        public void setUserInSkillPage(boolean value) { this.userInSkillPage = value; }
    }

    public static class ExitContinuousDialog implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class ExitMultipleTurn implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class Finish implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class IllegalContent implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class Reject implements EventPayload, InstructionPayload, ContextPayload {
    }
}
