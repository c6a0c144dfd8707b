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
        private final AliPaySubAuthType type;
        private final boolean bound;
        public AliPaySubAuthItem(AliPaySubAuthType type, boolean bound) { this.type = type; this.bound = bound; }
    }

    public enum AliPaySubAuthType { ALI_PARKING_PAY }

    public static class AliSubServiceItem implements EventPayload, InstructionPayload, ContextPayload {
        private final AliSubServiceType type;
        private final boolean bound;
        public AliSubServiceItem(AliSubServiceType type, boolean bound) { this.type = type; this.bound = bound; }
    }

    public enum AliSubServiceType { AQ_SERVICE }

    public static class AppDetailV1 implements EventPayload, InstructionPayload, ContextPayload {
        private List<AppItem> availableApps;
        public List<AppItem> getAvailableApps() { return availableApps; }
        public void setAvailableApps(List<AppItem> value) { this.availableApps = value; }
    }

    public static class AppItem implements EventPayload, InstructionPayload, ContextPayload {
        private String pkgName;
        private String versionName;
        private int versionCode;
        private String category;
        public String getPkgName() { return pkgName; }
        public void setPkgName(String value) { this.pkgName = value; }
        public String getVersionName() { return versionName; }
        public void setVersionName(String value) { this.versionName = value; }
        public int getVersionCode() { return versionCode; }
        public void setVersionCode(int value) { this.versionCode = value; }
        public String getCategory() { return category; }
        public void setCategory(String value) { this.category = value; }
    }

    public static class AppState implements EventPayload, InstructionPayload, ContextPayload {
        private InteractionMode interactionMode;
        public InteractionMode getInteractionMode() { return interactionMode; }
        public void setInteractionMode(InteractionMode value) { this.interactionMode = value; }
    }

    public static class ApplicationStatePayload implements EventPayload, InstructionPayload, ContextPayload {
        private boolean superSeltetoOn;
        public boolean isSuperSeltetoOn() { return superSeltetoOn; }
        public void setSuperSeltetoOn(boolean value) { this.superSeltetoOn = value; }
    }

    public static class CheckApps implements EventPayload, InstructionPayload, ContextPayload {
        private List<AppItem> apps = new ArrayList<>();
        public List<AppItem> getApps() { return apps; }
        public void setApps(List<AppItem> value) { this.apps = value; }
    }

    public static class CheckAuths implements EventPayload, InstructionPayload, ContextPayload {
        private List<Common.MobileMIUI13DeviceAuthCode> voiceAssistantAuthCodes = new ArrayList<>();
        public List<Common.MobileMIUI13DeviceAuthCode> getVoiceAssistantAuthCodes() { return voiceAssistantAuthCodes; }
        public void setVoiceAssistantAuthCodes(List<Common.MobileMIUI13DeviceAuthCode> value) { this.voiceAssistantAuthCodes = value; }
    }

    public static class CrossDeviceEvent implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class CrossDeviceInfo implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class DirectPay implements EventPayload, InstructionPayload, ContextPayload {
        private PayChannel channel = PayChannel.ALIPAY;
        public PayChannel getChannel() { return channel; }
        public void setChannel(PayChannel value) { this.channel = value; }
    }

    public static class ImageParam implements EventPayload, InstructionPayload, ContextPayload {
        private Optional<CircleImageType> circleImageType = Optional.empty();
        private Optional<Integer> imageLength = Optional.empty();
        private Optional<Integer> imageQualityRate = Optional.empty();
        private Optional<Boolean> skipOcr = Optional.empty();
        private Optional<ImageCropInfo> imageCropInfo = Optional.empty();
        public Optional<CircleImageType> getCircleImageType() { return circleImageType; }
        public Optional<Integer> getImageLength() { return imageLength; }
        public Optional<Integer> getImageQualityRate() { return imageQualityRate; }
        public Optional<Boolean> isSkipOcr() { return skipOcr; }
        public Optional<ImageCropInfo> getImageCropInfo() { return imageCropInfo; }
    }

    public enum CircleImageType { }

    public static class ImageCropInfo {
        private int x0, y0, x1, y1;
        private Optional<String> originResourceId = Optional.empty();
        public int getX0() { return x0; }
        public int getY0() { return y0; }
        public int getX1() { return x1; }
        public int getY1() { return y1; }
        public Optional<String> getOriginResourceId() { return originResourceId; }
    }

    public enum InteractionMode { VOICE }

    public enum PayChannel { ALIPAY }

    public static class LocalMemory implements EventPayload, InstructionPayload, ContextPayload {
    }

    public static class PrivacySetting implements EventPayload, InstructionPayload, ContextPayload {
        private boolean aliPayAuth;
        private List<AliPaySubAuthItem> aliPaySubAuthItems;
        private List<AliSubServiceItem> aliSubServiceItems;
        public void setAliPayAuth(boolean value) { this.aliPayAuth = value; }
        public void setAliPaySubAuthItems(List<AliPaySubAuthItem> value) { this.aliPaySubAuthItems = value; }
        public void setAliSubServiceItems(List<AliSubServiceItem> value) { this.aliSubServiceItems = value; }
    }

    public static class ScanPay implements EventPayload, InstructionPayload, ContextPayload {
        private PayChannel channel = PayChannel.ALIPAY;
        public PayChannel getChannel() { return channel; }
        public void setChannel(PayChannel value) { this.channel = value; }
    }

    public static class State implements EventPayload, InstructionPayload, ContextPayload {
        private List<SwitchStatus> switchStatus;
        private boolean nodeToNodeAvailable;
        private AppState appState;
        private ApplicationStatePayload nextLevelState;
        private PrivacySetting privacySetting;
        public void setSwitchStatus(List<SwitchStatus> value) { this.switchStatus = value; }
        public void setNodeToNodeAvailable(boolean value) { this.nodeToNodeAvailable = value; }
        public void setAppState(AppState value) { this.appState = value; }
        public void setNextLevelState(ApplicationStatePayload value) { this.nextLevelState = value; }
        public void setPrivacySetting(PrivacySetting value) { this.privacySetting = value; }
    }

    public enum SwitchFeature { BACK_LOCATION_AUTH }

    public static class SwitchStatus implements EventPayload, InstructionPayload, ContextPayload {
        private final SwitchFeature feature;
        private final boolean status;
        public SwitchStatus(SwitchFeature feature, boolean status) { this.feature = feature; this.status = status; }
    }

    public static class UploadResource implements EventPayload, InstructionPayload, ContextPayload {
        private Optional<String> resourceId = Optional.empty();
        private Optional<ImageParam> imageParam = Optional.empty();
        private Optional<UploadTargetService> uploadTargetService = Optional.empty();
        public Optional<String> getResourceId() { return resourceId; }
        public Optional<ImageParam> getImageParam() { return imageParam; }
        public Optional<UploadTargetService> getUploadTargetService() { return uploadTargetService; }
    }

    public static class UploadResourceResult implements EventPayload, InstructionPayload, ContextPayload {
        private UploadResourceResultCode code;
        private String desc;
        private String resourceId;
        public UploadResourceResultCode getCode() { return code; }
        public void setCode(UploadResourceResultCode value) { this.code = value; }
        public String getDesc() { return desc; }
        public void setDesc(String value) { this.desc = value; }
        public String getResourceId() { return resourceId; }
        public void setResourceId(String value) { this.resourceId = value; }
    }

    public enum UploadResourceResultCode {
        FILE_TOKEN_PHOTO_FAIL, FILE_LOW_POWER_FAIL, FILE_HIGH_TEMP_FAIL, FILE_LOW_STORAGE_FAIL, FILE_BLOCKED_PRIVATE_LIGHT_FAIL
    }

    public enum UploadTargetService { MULTIMODAL_ACCESS }
}
