/*
 * Holds string constants shared across the SDK: scene names, service binding identifiers, intent
 * and parameter names, extinfo keys, device-info keys, config keys and mode values.
 */
package com.pelrilia.glasses.constants;

public class Constants {

    /**
     * Several string values differ from their constant names, such as SCENE_AQ_SERVICE being "AQ"
     * and SCENE_CAR_PARKING being "parkingPay", so match on the constant rather than on its name.
     */
    public static final String SCENE_DEFAULT = "default";
    public static final String SCENE_CITY_GUIDE = "city_guide";
    public static final String SCENE_LIGHT_SOCIAL = "light_social";
    public static final String SCENE_AQ_SERVICE = "AQ";
    public static final String SCENE_CAR_PARKING = "parkingPay";
    public static final String SCENE_BIKES_SERVICE = "bicycle";

    public static final String BINDING_CITY_GUIDE = "CITY_GUIDE_SERVICE";
    public static final String BINDING_RED_PACKET = "RED_PACKET_SERVICE";
    public static final String BINDING_AQ = "AQ_SERVICE";
    public static final String BINDING_WUFU = "WUFU_SERVICE";
    public static final String BINDING_CAR_PARKING = "CAR_PARKING";
    public static final String BINDING_BICYCLE = "BICYCLE_SERVICE";
    public static final String PARAM_SCENE = "scene";
    public static final String BINDING_SOURCE_FROM = "sourceFrom";
    public static final String INTENT_STOP_CITY_GUIDE = "stopCityGuide";
    public static final String INTENT_GO_TO_TARGET = "gotoTarget";

    /**
     * Keys for per-message extinfo entries; "roundId" is the same word used for the roundId
     * parameters in AGSSDKCallback.
     */
    public static final String EXTINFO_INFO_KEY_ROUNDID = "roundId";
    public static final String EXTINFO_INFO_KEY_MSGID = "msgId";
    public static final String EXTINFO_INFO_KEY_HASNEXT = "hasNext";
    public static final String EXTINFO_INFO_KEY_BLE_PACKET_SIZE = "blePacketSize";
    public static final String EXTINFO_INFO_KEY_ISSTREAMING = "isStreaming";

    /**
     * Key names spelled the same as the four fields held by DeviceInfoAgent.
     */
    public static final String DEVICE_SN = "deviceSN";
    public static final String ISV_NAME = "isvName";
    public static final String DEVICE_MODEL = "deviceModel";
    public static final String GLASS_SCREEN_TYPE = "glassScreenType";

    /**
     * CONFIG_MODE pairs with the two values below, "indoor" and "outdoor".
     */
    public static final String CONFIG_ENV = "env";
    public static final String CONFIG_MODE = "mode";
    public static final String CONFIG_MODE_TYPE_INDOOR = "indoor";
    public static final String CONFIG_MODE_TYPE_OUTDOOR = "outdoor";

    public static final String NEED_CAR_PARKING_MESSAGE = "needCarParkingMsg";
}
