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
        private Optional<Integer> code = Optional.empty();
        private Optional<Boolean> isDeleteContent = Optional.empty();
        private String msg;
        public Optional<Integer> getCode() { return code; }
        public Optional<Boolean> getIsDeleteContent() { return isDeleteContent; }
        public String getMsg() { return msg; }
    }

    public static class Reject implements EventPayload, InstructionPayload, ContextPayload {
    }
}
