/*
 * Collects the string keys the glass SDK uses in its config maps and messages. These cover command
 * messages, bind extra info such as location, device and merchant identity, ISV details and the
 * switches that BizLocalConfig reads. It also holds the integer command codes and the PayScene
 * enum. Several values must match literals used elsewhere exactly, because lookups compare whole
 * strings with case.
 */
package com.alipay.glass.config;

public class GlasspayConfig {
    public static final class CommandCode {
        public static final int EXIT = 0;
        public static final int KEY_CODE = 1;
    }

    public static final String KEY_COMMAND_CODE    = "commandCode";
    public static final String KEY_COMMAND_SOURCE  = "source";
    public static final String KEY_SET_CURENV = "setCurEnv";
    /**
     * bind extend info key
     */
    public static final String KEY_BIND_EXT_INFO = "bindExtInfo";

    /**
     * bind extend info related, location latitude
     */
    public static final String KEY_LOCATION_LATITUDE = "locationLat";

    /**
     * bind extend info related, location longitude
     */
    public static final String KEY_LOCATION_LONGITUDE = "locationLnt";

    /**
     * bind extend info related, location coord type
     */
    public static final String KEY_LOCATION_COORD_TYPE = "coordType";

    /**
     * bind scene key
     */
    public static final String KEY_SCENE = "scene";

    public static final String BIND_RETURN_URL = "returnUrl";

    /**
     * capabilities supported by glass device
     */
    public static final String KEY_CAPABILITIES = "capabilities";

    public static final String GLASS_BINDTOKEN = "glassBindToken";

    public static final String GLASS_APDIDTOKEN = "glassApdidToken";

    public static final String PHONE_APDIDTOKEN = "phoneApdidToken";

    public static final String KEY_LAUNCH_QUICK = "launchQuick";

    public static final String GLASS_JOBTYPE = "glassJobType";

    /**
     * Unlike most keys here, this value is upper case. BizLocalConfig.setConfig matches it with
     * case-sensitive TextUtils.equals.
     */
    public static final String USE_DEMOMODE = "USE_DEMO_MODE";

    /**
     * The value matches the literal "useMultiCodeDetect" that BizLocalConfig.getUseMultiCode
     * passes to GlobalConfig, so the two must change together.
     */
    public static final String USE_MULITICODE_DETECT = "useMultiCodeDetect";

    public static final String INTENT_ASR_FROM_PARTNER = "intentFromPartner";

    public static final String PHONE_SYSTYPE = "phoneSysType";

    public static final String GLASS_PAYCONFIG = "glassPayConfig";

    public static final String GLASS_SUPPORT_NETWORK = "glassSupportNetwork";

    public static final String KEY_OPEN_MIC = "openMic";

    public static final String PAY_INIT_ASR = "PAY_INIT_ASR";

    public static final String KEY_GLASS_VERSION = "glassVersion";

    public static final String KEY_PAY_START_VAD_TIME = "payStartVadTime";

    public static final String MERCHANT_INFO_PID  = "merchantId";

    /**
     * switch to use android ble
     */
    public static final String KEY_USE_ANDROID_BLE = "useAndroidBle";

    /**
     * skip voice identity verification
     */
    public static final String KEY_SKIP_VOICE_VERIFYIDENTITY = "skipVoiceVerifyIdentity";

    /**
     * force one cent if true
     */
    public static final String KEY_FORCE_ONE_CENT = "forceOneCent";

    public static final String DEVICE_MODEL = "deviceModel";

    public static final String DEVICE_SN = "deviceSN";

    public static final String MERCHANT_INFO_STORE_CODE = "storeCode";

    public static final String ISV_APP_ID = "isvAppId";

    public static final String ISV_NAME = "isvName";

    /**
     * Reordering these constants changes their ordinal() values.
     */
    public enum PayScene {
        Payment,
        Coffee,
        RechargeMobile,
        MovieTicket,
        Container,
    }
}
