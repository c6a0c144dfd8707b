/*
 * Holds the string keys and default values shared across the SDK: account and trade parameters,
 * glass device metadata, binding status labels and app deep links.
 */
package com.alipay.api.constant;

public class Constants {
    public static final String KEY_CURRENT_ALIPAY_STID = "currentAlipayStid";
    public static final String KEY_CURRENT_ALIPAY_UID = "currentAlipayUid";

    //三方透传参数
    public static final String KEY_ORDER_STRING = "orderStr";
    public static final String KEY_VERIFYID = "verifyId";
    public static final String KEY_TRADE_NO = "tradeNo";
    public static final String KEY_TRADE_AMOUNT = "amount";
    public static final String KEY_GLASS_ON_PAYING = "glassOnPaying";
    public static final String KEY_TRADE_STEP_SDK_STATE = "tradeStep2SdkState";
    public static final String KEY_GLASS_ON_BINDING = "glassOnBinding";

    //三方透传参数 end


    public static final String KEY_GLASS_SDKVERSION = "glassSDKVersion";
    public static final String KEY_GLASS_APPVERSION = "glassAppversion";
    public static final String KEY_GLASS_APPDIDTOKEN = "glassApdidToken";
    public static final String KEY_GLASS_DEVICESN = "glassDeviceSn";

    /**
     * Each status value is the same text as its constant's name.
     */
    public static final String KEY_STATUS_BIND = "STATUS_BIND";
    public static final String KEY_STATUS_UNBIND = "STATUS_UNBIND";

    public static final String KEY_AlipayAppDownloadUrl = "AlipayAppDownloadUrl";
    /**
     * Default value for the key above; the later KEY_ and VAL_ constants pair up the same way.
     */
    public static final String VAL_AlipayAppDownloadUrl = "https://render.alipay.com/p/s/i";

    public static final String KEY_Alipay_MANAGE_GLASS_PAGE = "AlipayManageGlassPage";
    /**
     * Ends with an empty page parameter, so callers append the page name to build the full link.
     */
    public static final String VAL_Alipay_MANAGE_GLASS_PAGE =
            "alipays://platformapi/startapp?appId=APP_ID_PLACEHOLDER&nbupdate=syncforce&page=";

    public static final String KEY_CURRENT_TRADEURL = "currentTradeUrl";
    /**
     * Ends with tradeNO=, so appending a trade number gives a link to that bill's details.
     */
    public static final String VAL_CURRENT_TRADEURL =
            "alipays://platformapi/startApp?appId=20000090&actionType=toBillDetails&tradeNO=";

    /**
     * The pre-release and online prefixes are identical strings, so choosing either one yields the
     * same link.
     */
    public static final String STRING_PRE_ENV = "alipays://platformapi/startapp?appId=APP_ID_PLACEHOLDER&nbupdate=syncforce&page=";
    public static final String STRING_ONLINE_ENV = "alipays://platformapi/startapp?appId=APP_ID_PLACEHOLDER&nbupdate=syncforce&page=";
}
