/*
 * Maps numeric scan status codes to short English messages for logging. Success is 0, failures are
 * negative, and any number without a constant of its own maps to "unknown".
 */
package com.xiaomi.mms.nearby;

public final class StatusCode {
    public static String getStatusCode(int status) {
        String message;
        switch (status) {
            // Switching on these names works because each is a static final int compile-time
            // constant.
            case STATUS_SUCCESS:
                message = "status success";
                break;
            case SCAN_SERVER_NOT_READY:
                message = "scan server not ready";
                break;
            case SCAN_DEVICE_TOO_MUCH:
                message = "scan device too much";
                break;
            case SCAN_NOT_WHITELIST_APP:
                message = "scan not whitelist app";
                break;
            case SCAN_DEVICE_FORMAT_ERROR:
                message = "scan device format error";
                break;
            // The codes are not contiguous: -5 to -9 have no constant and so fall through to
            // "unknown".
            case SCAN_OTHER_ERROR:
                message = "scan other error";
                break;
            default:
                message = "unknown";
                break;
        }
        return message;
    }

    /**
     * The only non-negative code; every failure constant below is negative.
     */
    public static final int STATUS_SUCCESS = 0;

    /**
     * 服务未启动
     */
    public static final int SCAN_SERVER_NOT_READY = -1;

    /**
     * 扫描设备个数过多
     */
    public static final int SCAN_DEVICE_TOO_MUCH = -2;

    /**
     * 非白名单应用请求
     */
    public static final int SCAN_NOT_WHITELIST_APP = -3;

    /**
     * 扫描参数格式错误
     */
    public static final int SCAN_DEVICE_FORMAT_ERROR = -4;

    /**
     * 扫描过程错误
     */
    public static final int SCAN_OTHER_ERROR = -10;
}
