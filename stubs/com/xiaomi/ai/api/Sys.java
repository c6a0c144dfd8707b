/*
 * Environment lists the engine environments, and the nested payloads are field holders;
 * Exception's toString writes its code and message as a JSON-shaped string, and DeviceState
 * carries auth codes and a ringing flag.
 */
package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.common.Optional;
import java.util.ArrayList;
import java.util.List;

import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionPayload;

/**
 * Stand-in for the closed speech SDK's System namespace (com.xiaomi.ai.api.Sys): the engine
 * environments the project's configuration picks from, and the exception payload of a dialog.
 */
public class Sys {

    public enum Environment {
        PRODUCTION, PREVIEW, PREVIEW4TEST, PREVIEW_TO_RELEASE
    }

    public static class Exception {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public Exception setCode(int code) {
            this.code = code;
            return this;
        }

        public String getMessage() {
            return message;
        }

        public Exception setMessage(String message) {
            this.message = message;
            return this;
        }

        @Override
        public String toString() {
            return "{\"code\":" + code + ",\"message\":\"" + message + "\"}";
        }
    }

    public static class Abort implements EventPayload, InstructionPayload, ContextPayload {
        private String reason;
        public String getReason() { return reason; }
        public Abort setReason(String value) { this.reason = value; return this; }
    }

    public static class DeviceAuthInfo implements EventPayload, InstructionPayload, ContextPayload {
        private List<Common.MobileMIUI13DeviceAuthCode> voiceAssistantAuthCodes;
        public List<Common.MobileMIUI13DeviceAuthCode> getVoiceAssistantAuthCodes() { return voiceAssistantAuthCodes; }
        public void setVoiceAssistantAuthCodes(List<Common.MobileMIUI13DeviceAuthCode> value) { this.voiceAssistantAuthCodes = value; }
    }

    public static class DeviceState implements EventPayload, InstructionPayload, ContextPayload {
        private DeviceAuthInfo authInfo;
        private boolean ringing;
        public DeviceAuthInfo getAuthInfo() { return authInfo; }
        public void setAuthInfo(DeviceAuthInfo value) { this.authInfo = value; }
        public boolean isRinging() { return ringing; }
        public void setRinging(boolean value) { this.ringing = value; }
    }

    public static class Pong implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class SetProperty implements EventPayload, InstructionPayload, ContextPayload {
        private String name;
        public String getName() { return name; }
    }
}
