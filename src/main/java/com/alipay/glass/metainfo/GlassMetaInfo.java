/*
 * Holds the per-session description of a glasses device and its pairing state: identifiers, device
 * model and serial, phone system type, tokens, session ids and flags. parseMetaInfo builds an
 * instance from a loosely typed map, copying only the keys that are present. It always assigns a
 * freshly generated bisToken and the last glassSDKVersion seen by any parse. The other fields are
 * plain properties set later through setters. The is-methods compare the stored isvName with the
 * name constants, ignoring case.
 */
package com.alipay.glass.metainfo;

import androidx.annotation.Keep;

import com.alipay.util.SessionIdGenerator;

import java.util.Arrays;
import java.util.Map;

@Keep
public class GlassMetaInfo {
    /**
     * Static, so it outlives each instance: a glassSDKVersion given to one parseMetaInfo call is
     * reused by later calls whose map lacks that key.
     */
    private static String sGlassSDKVersion;
    //isvname
    public static String ISV_QUARK = "tmjl";
    public static String ISV_MEIZU = "meizu";
    public static String ISV_RAYNEO = "rayneo";
    public static String ISV_LAWAKEN= "Lawaken";

    public static String ISV_ROKID = "rokid";
    public static String ISV_XIAOMI = "xiaomi";

    //系统类型
    public static String PHONE_TYPE_ANDROID = "android";
    public static String PHONE_TYPE_IOS = "ios";
    public static String PHONE_TYPE_HARMONY = "harmony";
    /**
     * isvAppId
     */
    private String isvAppId;
    /**
     * isvName
     */
    private String isvName;
    /**
     * 眼镜型号
     */
    private String deviceModel;
    /**
     * 眼镜SN
     */
    private String deviceSn;
    /**
     * 手机系统
     * android,harmony,ios
     */
    private String phoneSysType;
    /**
     * 是否支持联网
     */
    private boolean supportNetwork;
    /**
     * 支付宝扩展信息
     */
    @Deprecated
    private String extInfo;

    /**
     * 眼镜端生成的sessionid
     */
    private String bisToken;
    /**
     * 眼手绑定sessionid
     */
    private String bindToken;
    /**
     * 从眼镜端获得的ApdidToken
     */
    private String glassApdidToken;
    /**
     * 从手机端获取的ApdidToken
     */
    private String phoneApdidToken;
    /**
     * 前端传入的operateScene
     */
    private String jobOperateType;
    /**
     * 通过wss通道获取的sessionId字段值
     */
    private String wssBasicSessionId;
    /**
     * 通过wss通道获取的sessionId字段值，用于身份校验
     */
    private String wssIdCheckSessionId;
    /**
     * 是否是眼镜情景
     */
    private boolean isGlass;

    /**
     * 是否是合作方主动发起的remoteIntent
     */
    private boolean intentFromPartner;

    /**
     * 眼镜端应用版本号
     */
    private String glassAppVersion;

    /**
     * glassSdk的版本号
     */
    private String glassSDKVersion;

    /**
     * 能力列表
     */
    private String[] capabilities;

    /**
     * Not filled by parseMetaInfo; it is set only through setTid.
     */
    private String tid;

    /**
     * The map must be non-null. Values are cast directly, so a present key with the wrong type
     * throws ClassCastException, and a Boolean key mapped to null throws NullPointerException on
     * unboxing. Absent keys leave the field at its default, null or false.
     */
    public static GlassMetaInfo parseMetaInfo(Map<String, Object> extInfo) {
        GlassMetaInfo metaInfo = new GlassMetaInfo();
        if (extInfo.containsKey("isvAppId")) {
            metaInfo.setIsvAppId((String) extInfo.get("isvAppId"));
        }
        if (extInfo.containsKey("isvName")) {
            metaInfo.setIsvName((String) extInfo.get("isvName"));
        }
        if (extInfo.containsKey("deviceModel")) {
            metaInfo.setDeviceModel((String) extInfo.get("deviceModel"));
        }
        // The map key is deviceSN with an uppercase N, unlike the field name deviceSn.
        if (extInfo.containsKey("deviceSN")) {
            metaInfo.setDeviceSn((String) extInfo.get("deviceSN"));
        }
        if (extInfo.containsKey("phoneSysType")) {
            metaInfo.setPhoneSysType((String) extInfo.get("phoneSysType"));
        }
        // The map key glassSupportNetwork fills the supportNetwork field, which is read back
        // through isGlassSupportNetwork.
        if (extInfo.containsKey("glassSupportNetwork")) {
            metaInfo.setSupportNetwork((Boolean) extInfo.get("glassSupportNetwork"));
        }
        if (extInfo.containsKey("intentFromPartner")) {
            metaInfo.setIntentFromPartner((Boolean) extInfo.get("intentFromPartner"));
        }
        // The value must itself be a String array; a List or other collection under this key fails
        // the cast.
        if (extInfo.containsKey("capabilities")) {
            metaInfo.setCapabilities((String[]) extInfo.get("capabilities"));
        }
        // Worked example: a first map with glassSDKVersion "1.2" sets the static to "1.2", and a
        // second map without the key still yields glassSDKVersion "1.2" on its result. Until some
        // map supplies the key, the value stays null.
        if (extInfo.containsKey("glassSDKVersion")) {
            sGlassSDKVersion = (String) extInfo.get("glassSDKVersion");
        }
        metaInfo.setGlassSDKVersion(sGlassSDKVersion);
        // A new bisToken is generated on every parse, so parsing the same map twice gives two
        // instances with different tokens.
        metaInfo.setBisToken(SessionIdGenerator.generateSessionId());
        return metaInfo;
    }

    /**
     * Builds a new one-element array on every call, so a caller may modify the result without
     * affecting other callers. The array passed to setCapabilities is reported only by toString.
     */
    public String[] getCapabilities() {
        return new String[] {"QUICK_MODE"};
    }

    public void setCapabilities(String[] capabilities) {
        this.capabilities = capabilities;
    }

    public String getGlassSDKVersion() {
        return glassSDKVersion;
    }

    public void setGlassSDKVersion(String glassSDKVersion) {
        this.glassSDKVersion = glassSDKVersion;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getIsvAppId() {
        return isvAppId;
    }

    public void setIsvAppId(String isvAppId) {
        this.isvAppId = isvAppId;
    }

    public String getIsvName() {
        return isvName;
    }

    public void setIsvName(String isvName) {
        this.isvName = isvName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getPhoneSysType() {
        return phoneSysType;
    }

    public void setPhoneSysType(String phoneSysType) {
        this.phoneSysType = phoneSysType;
    }

    public boolean isGlassSupportNetwork() {
        return supportNetwork;
    }

    public void setSupportNetwork(boolean supportNetwork) {
        this.supportNetwork = supportNetwork;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getBisToken() {
        return bisToken;
    }

    public void setBisToken(String bisToken) {
        this.bisToken = bisToken;
    }

    public String getBindToken() {
        return bindToken;
    }

    public void setBindToken(String bindToken) {
        this.bindToken = bindToken;
    }

    public String getGlassApdidToken() {
        return glassApdidToken;
    }

    public void setGlassApdidToken(String glassApdidToken) {
        this.glassApdidToken = glassApdidToken;
    }

    public String getPhoneApdidToken() {
        return phoneApdidToken;
    }

    public void setPhoneApdidToken(String phoneApdidToken) {
        this.phoneApdidToken = phoneApdidToken;
    }

    public String getJobOperateType() {
        return jobOperateType;
    }

    public void setJobOperateType(String jobOperateType) {
        this.jobOperateType = jobOperateType;
    }

    public String getWssBasicSessionId() {
        return wssBasicSessionId;
    }

    public void setWssBasicSessionId(String wssBasicSessionId) {
        this.wssBasicSessionId = wssBasicSessionId;
    }

    public String getWssIdCheckSessionId() {
        return wssIdCheckSessionId;
    }

    public void setWssIdCheckSessionId(String wssIdCheckSessionId) {
        this.wssIdCheckSessionId = wssIdCheckSessionId;
    }

    public boolean isGlass() {
        return isGlass;
    }

    public void setGlassOrPhone(boolean glassOrPhone) {
        this.isGlass = glassOrPhone;
    }


    public boolean isIntentFromPartner() {
        return intentFromPartner;
    }

    public void setIntentFromPartner(boolean intentFromPartner) {
        this.intentFromPartner = intentFromPartner;
    }

    public String getGlassAppVersion() {
        return glassAppVersion;
    }

    public void setGlassAppVersion(String glassAppVersion) {
        this.glassAppVersion = glassAppVersion;
    }

    /**
     * Each of these checks calls equalsIgnoreCase on the constant, so a null isvName yields false
     * instead of throwing, and "ROKID" matches "rokid".
     */
    public boolean isQuark() {
        return ISV_QUARK.equalsIgnoreCase(isvName);
    }
    public boolean isRokid() {
        return ISV_ROKID.equalsIgnoreCase(isvName);
    }
    public boolean isMeizu() {
        return ISV_MEIZU.equalsIgnoreCase(isvName);
    }
    public boolean isXiaomi() {
        return ISV_XIAOMI.equalsIgnoreCase(isvName);
    }
    public boolean isLawaken(){
        return ISV_LAWAKEN.equalsIgnoreCase(isvName);
    }
    public boolean isRayneo(){
        return ISV_RAYNEO.equalsIgnoreCase(isvName);
    }

    /**
     * Prints every token and session id as stored. Capabilities go through Arrays.toString, which
     * prints null for an unset array.
     */
    @Override
    public String toString() {
        return "GlassMetaInfo{" +
                "isvAppId='" + isvAppId + '\'' +
                ", isvName='" + isvName + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", deviceSn='" + deviceSn + '\'' +
                ", phoneSysType='" + phoneSysType + '\'' +
                ", supportNetwork=" + supportNetwork +
                ", extInfo='" + extInfo + '\'' +
                ", bisToken='" + bisToken + '\'' +
                ", bindToken='" + bindToken + '\'' +
                ", glassApdidToken='" + glassApdidToken + '\'' +
                ", phoneApdidToken='" + phoneApdidToken + '\'' +
                ", jobOperateType='" + jobOperateType + '\'' +
                ", wssBasicSessionId='" + wssBasicSessionId + '\'' +
                ", wssIdCheckSessionId='" + wssIdCheckSessionId + '\'' +
                ", isGlass=" + isGlass +
                ", intentFromPartner=" + intentFromPartner +
                ", glassAppVersion='" + glassAppVersion + '\'' +
                ", glassSDKVersion='" + glassSDKVersion + '\'' +
                ", capabilities=" + Arrays.toString(capabilities) +
                ", tid=" + tid +
                '}';
    }
}
