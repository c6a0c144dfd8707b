package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.common.Optional;
import java.util.ArrayList;
import java.util.List;

import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionPayload;

/**
 * Stand-in for the closed speech SDK's Application namespace (com.xiaomi.ai.api.Application): the
 * voice tone descriptions the project's tone helper lists.
 */
public class Application {

    public enum ToneType {
        FEMALE, MALE, CHILD
    }

    public enum ToneName {
        MI_TANG, MO_LI, QING_CONG, PAO_FU
    }

    public static class ToneInfo {
        private final String id;
        private final ToneType type;
        private final ToneName name;

        public ToneInfo(String id, ToneType type, ToneName name) {
            this.id = id;
            this.type = type;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public ToneType getType() {
            return type;
        }

        public ToneName getName() {
            return name;
        }
    }

    public static class AliPaySubAuthItem implements EventPayload, InstructionPayload, ContextPayload {
    }

    public enum AliPaySubAuthType { ALI_PARKING_PAY }

    public static class AliSubServiceItem implements EventPayload, InstructionPayload, ContextPayload {
    }

    public enum AliSubServiceType { AQ_SERVICE }

    public static class AppDetailV1 implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class AppItem implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class AppState implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class ApplicationStatePayload implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class CheckApps implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class CheckAuths implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class CrossDeviceEvent implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class CrossDeviceInfo implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class DirectPay implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class ImageParam implements EventPayload, InstructionPayload, ContextPayload {
    }

    public enum InteractionMode { VOICE }

    public static class LocalMemory implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class PrivacySetting implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class ScanPay implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class State implements EventPayload, InstructionPayload, ContextPayload {
    }

    public enum SwitchFeature { BACK_LOCATION_AUTH }

    public static class SwitchStatus implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class UploadResource implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class UploadResourceResult implements EventPayload, InstructionPayload, ContextPayload {
    }

    public enum UploadTargetService { MULTIMODAL_ACCESS }
}
