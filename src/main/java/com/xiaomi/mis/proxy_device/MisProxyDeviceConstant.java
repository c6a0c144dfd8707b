/*
 * Default port, response codes, the discovery medium type and protocol version thresholds for the
 * proxy device. The minimum versions for each command group (17, 18, 19) are all at or below the
 * current PROXY_CMD_VERSION.
 */
package com.xiaomi.mis.proxy_device;

import com.xiaomi.mis.sdk_common.Constant;

public class MisProxyDeviceConstant extends Constant {

    public static final int DEFAULT_PORT = 46666;
    public static final int RSP_CODE_SUCCESS = 0;
    public static final int RSP_CODE_PARAM_ERROR = -1;
    public static final int RSP_CODE_DATA_EMPTY = -2;
    public static final int RSP_CODE_DATA_LOADING = 1;

    public static final int MEDIUM_TYPE_MDNS = 1;

    public static final int PROXY_CMD_VERSION = 19;
    public static final int GET_DATA_MIN_VERSION = 17;
    public static final int NETTY_INTERNAL_CMD_MIN_VERSION = 18;
    public static final int NETTY_DEVICE_CMD_MIN_VERSION = 19;

}
