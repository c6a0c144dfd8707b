package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.common.Optional;
import java.util.ArrayList;
import java.util.List;

import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionPayload;

/**
 * Stand-in for the closed speech SDK's Execution namespace (com.xiaomi.ai.api.Execution): the request control and cross-device execution
 * events, instructions and states the project's files use. Plain holders of the values set.
 */
public class Execution {

    public static class CrossDeviceControl implements EventPayload, InstructionPayload, ContextPayload {
        private List<Instruction<?>> instructions = new ArrayList<>();
        public List<Instruction<?>> getInstructions() { return instructions; }
    }

    public static class CrossDeviceControlPhone implements EventPayload, InstructionPayload, ContextPayload {
        private List<Instruction<?>> instructions = new ArrayList<>();
        public List<Instruction<?>> getInstructions() { return instructions; }
    }

    public static class RequestControl implements EventPayload, InstructionPayload, ContextPayload {
        private List<RequestControlType> disabled;
        private Sys.Environment domainEnv;
        public List<RequestControlType> getDisabled() { return disabled; }
        public RequestControl setDisabled(List<RequestControlType> value) { this.disabled = value; return this; }
        public Sys.Environment getDomainEnv() { return domainEnv; }
        public void setDomainEnv(Sys.Environment value) { this.domainEnv = value; }
    }

    public enum RequestControlType { TTS, NLP }
}
