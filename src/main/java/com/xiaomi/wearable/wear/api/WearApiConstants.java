/*
 * Holds the integer status and error codes shared by the wear connection and authentication code,
 * plus one lookup that turns some low-level result codes back into their constant names. The codes
 * sit in separate ranges: connection statuses in the 2000s, low-level RESULT_ codes at zero and
 * below, connection errors 108 and 109, and bind errors in the 1000s. The auth classes report
 * every outcome through ConnectStatusCallback using the CONNECT_STATUS_ values.
 */
package com.xiaomi.wearable.wear.api;

public class WearApiConstants {
    /**
     * These two statuses are declared apart from the rest, but they share the 2000 to 2021
     * connection-status numbering that continues below.
     */
    public static final int CONNECT_STATUS_DEVICE_CONNECTED   = 2001;
    public static final int CONNECT_STATUS_CMD_TIMEOUT        = 2018;

    /***
     * =========================应用层错误码=========================
     */
    //连接认证过程错误码
    public static final int CONNECT_STATUS_DISCONNECT = 2000;
    public static final int CONNECT_STATUS_CONNECT_FAILED = 2002;
    /**
     * Reported by WearAuthBLE and WearAuthV1 when turning on notifications fails, and the verify
     * step is then never started.
     */
    public static final int CONNECT_STATUS_ENABLE_NOTIFICATION_FAILED = 2003;
    /**
     * The single success status: WearAuthV1 reports it when the verify flag comes back true, and
     * WearAuthV2 reports it after a positive device confirm.
     */
    public static final int CONNECT_STATUS_DEVICE_READY = 2004;
    /**
     * Reported by both WearAuthV1 and WearAuthV2 when the device answers with account error code
     * 4.
     */
    public static final int CONNECT_STATUS_NOT_BOUND = 2005;
    /**
     * The general auth failure. Failed bonding, a failed call, an unexpected reply, a rejected
     * verify or confirm, and an exception during signing all map here, and only the message string
     * tells them apart.
     */
    public static final int CONNECT_STATUS_AUTH_FAILED = 2006;
    /**
     * Used only where WearAuthV2 finds that the device's signature differs from the one computed
     * with the derived device key.
     */
    public static final int CONNECT_STATUS_AUTH_FAILED_TOKEN_INVALID = 2007;//鉴权返回token非法
    public static final int CONNECT_STATUS_ACTIVE_DISCONNECT = 2008;
    public static final int CONNECT_STATUS_BLUETOOTH_OPEN = 2009;
    public static final int CONNECT_STATUS_GATT_ERROR = 2010;
    public static final int CONNECT_BOND_STATE_ERROR = 2011;
    public static final int CONNECT_SOCKET_ERROR = 2012;
    //用户禁用蓝牙权限相关错误码
    public static final int CONNECT_STATUS_NO_BLUETOOTH_PERMISSION = 2013;

    public static final int CONNECT_MIUI_SOCKET_ERROR = 2014;

    //当前处于手环调试模式，不允许其他手机连接
    public static final int CONNECT_NOT_ACTIVE = 2015;

    public static final int CONNECT_DISCOVER_SERVICE_TIMEOUT = 2016;

    public static final int CONNECT_STATUS_VERSION_TIMEOUT = 2017;
    public static final int CONNECT_STATUS_NOT_ACTIVE = 2020;
    public static final int CONNECT_STATUS_NO_PERMISSION = 2021;

    //WearApiConstants.RESULT_ 下面的都是底层错误码
    public static final int RESULT_SUCCESS = 0;//成功回调
    public static final int RESULT_FAILED = -2;//失败
    public static final int RESULT_DISCONNECTED = -3;//查找完设备没找到但是系统广播有对应设备 或者出现蓝牙未连接异常
    public static final int RESULT_TIMEOUT = -1;//所有的阻塞超时错误吗
    public static final int RESULT_BUSY = -4;//手环忙
    public static final int RESULT_CANCELED = -5;//主动取消连接，或取消鉴权
    public static final int RESULT_RESPONSE_TIMEOUT = -6;//result 里面的超时，区分手环返回包确认和蓝牙返回确认
    public static final int RESULT_CHANNEL_NULL  = -7;//某个通道不存在
    public static final int RESULT_DATA_NULL = -8;//返回数据异常
    public static final int RESULT_RECEIVE_ACK = -9;
    public static final int RESULT_RECEIVE_SINGLE_ACK = -10;
    public static final int RESULT_WRITE = -11;//写引起内部错误
    public static final int RESULT_INVALID_PACKET = -12;//不合法的包
    public static final int RESULT_CMD_TIMEOUT = -13;//发送指令超时等待应用层回复

    /**
     * Returns the constant name only for RESULT_TIMEOUT through RESULT_CANCELED (-1 to -5). Every
     * other code, including RESULT_SUCCESS and -6 to -13, yields an empty string. For example,
     * getErrorCodeStr(-4) gives "WearApiConstants.RESULT_BUSY" and getErrorCodeStr(2006) gives "".
     */
    public static String getErrorCodeStr(int errorCode){
        switch (errorCode) {
            case RESULT_FAILED:
                return "WearApiConstants.RESULT_FAILED";
            case RESULT_DISCONNECTED:
                return "WearApiConstants.RESULT_DISCONNECTED";
            case RESULT_TIMEOUT:
                return "WearApiConstants.RESULT_TIMEOUT";
            case RESULT_BUSY:
                return "WearApiConstants.RESULT_BUSY";
            case RESULT_CANCELED:
                return "WearApiConstants.RESULT_CANCELED";
            default:
                return "";
        }
    }


    /***
     * =========================ConnectError错误码=========================
     */

    //蓝牙未打开
    public static final int CONNECT_ERROR_CODE_BLUETOOTH_CLOSE = 109;
    //建立连接所需参数异常
    public static final int CONNECT_ERROR_CODE_NULL_KEY_PARAM = 108;

    /***
     * =========================AuthError错误码=========================
     */
    //设备之前未绑定过
    public static final int BIND_ERROR_CODE_GET_DEVICE = 1000;
    //无法用sp打开通知
    public static final int BIND_ERROR_CODE_ENABLE_NOTIFICATION = 1001;
    //获取不到绑定状态
    public static final int BIND_ERROR_CODE_GET_BIND_STATUS = 1002;
    //请长按设备重置后再连接
    public static final int BIND_ERROR_CODE_HAVE_BOUND = 1003;
    //获取绑定密钥失败
    public static final int BIND_ERROR_CODE_GET_BIND_KEY = 1004;
    //获取绑定信息失败
    public static final int BIND_ERROR_CODE_GET_BIND_INFO = 1005;
    //OOB模式请勿在当前手机设备进行连接
    public static final int BIND_ERROR_CODE_OOB_MODE = 1006;
    //密钥校验错误
    public static final int BIND_ERROR_CODE_VERIFY_MODE = 1007;
    //绑定到服务器失败
    public static final int BIND_ERROR_CODE_BIND_TO_SERVER = 1008;
    //绑定结果发送给手环失败
    public static final int BIND_ERROR_CODE_SEND_BIND_RESULT = 1009;

    //申请绑定信息错误
    public static final int BIND_ERROR_CODE_APPLY_BIND = 1010;
    //验证服务器错误
    public static final int BIND_ERROR_CODE_VERIFY_SERVER = 1011;
    //验证设备错误
    public static final int BIND_ERROR_CODE_VERIFY_DEVICE = 1012;
    //设备确认绑定错误
    public static final int BIND_ERROR_CODE_DEVICE_CONFIRM = 1013;
    //确认绑定结果错误
    public static final int BIND_ERROR_CODE_CONFIRM_BIND = 1014;
}
