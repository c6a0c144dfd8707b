package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.common.Optional;
import java.util.ArrayList;
import java.util.List;

import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionPayload;

/**
 * Stand-in for the closed speech SDK's UIController namespace (com.xiaomi.ai.api.UIController): the UI navigation
 * events, instructions and states the project's files use. Plain holders of the values set.
 */
public class UIController {

    public static class Navigate implements EventPayload, InstructionPayload, ContextPayload {
        private NavigateOp operation;
        public NavigateOp getOperation() { return operation; }
        public Navigate setOperation(NavigateOp value) { this.operation = value; return this; }
    }

    public enum NavigateOp { EXIT }
}
