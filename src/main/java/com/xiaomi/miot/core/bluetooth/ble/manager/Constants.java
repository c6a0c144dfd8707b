/*
 * Integer codes for error categories and subcategories, service on and off states, and two
 * connection refusal subcodes, plus a service state name string. The subcode values repeat across
 * groups, so a subcode is read together with its category.
 */
package com.xiaomi.miot.core.bluetooth.ble.manager;

public class Constants {

    /**
     * 错误类型
     */
    public static final int ERR_NONE = 0;
    public static final int ERR_SEND = 1;
    public static final int ERR_RCV  = 2;
    public static final int ERR_SERVER = 3;
    /**
     * Package-private, unlike the other categories, so only this package can use it.
     */
    static final int ERR_OTHER  = 4;

    /**
     * 错误子类型
     */
    public static final int SUB_ERR_NO_SERVICE = 1;
    public static final int SUB_ERR_PARAMETER = 2;
    public static final int SUB_ERR_NOT_REGIST = 3;

    public static final int SUB_ERR_NOT_CONNECT = 4;
    /**
     * Repeats the values above from 1 onward; SUB_ERR_SC and SUB_ERR_NO_SERVICE are both 1, so the
     * value alone does not show which group it belongs to.
     */
    public static final int SUB_ERR_SC = 1;
    public static final int SUB_ERR_CR = 2;
    public static final int SUB_ERR_CW = 3;
    public static final int SUB_ERR_DR = 4;
    public static final int SUB_ERR_DW = 5;
    public static final int SUB_ERR_MC = 6;
    public static final int SUB_ERR_SD = 7;
    public static final int SUB_ERR_CC = 8;
    public static final int SUB_ERR_RR = 9;
    public static final int SUB_ERR_SERVER_RELOAD = 10;
    public static final int SUB_ERR_GATT_CLIENT = 11;

    /**
     * 服务关闭状态
     */
    public static final int SERVICE_OFF = 0;

    /**
     * 服务开启状态
     */
    public static final int SERVICE_ON = 1;

    /**
     * These lie at 1000 and 2000, well away from the other subcodes, which run from 1 to 11.
     */
    public static final int SUB_ERROR_CONNECT_UNREGISTER = 1000;
    public static final int SUB_ERROR_CONNECT_DISABLE = 2000;

    public static final String MIUI_PC_SERVICE_STATE = "MiuiPeripheralConnectionService";


}
