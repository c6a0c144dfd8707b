package com.xiaomi.mis.base

/**
 * 统一状态定义
 *
 * 0 - 成功
 * -X - 错误码
 *
 */
object MisUnifiedCode {
    /* Not error */

    /**
     * 0 表示指令执行成功
     */
    const val CODE_OK = 0

    /**
     * -1 表示未知异常
     */
    const val CODE_UNKNOWN = -1

    /* Normal Error */

    /**
     * -2 表示服务端创建失败
     */
    const val CODE_CREATE_SERVER_FAIL = -2

    /**
     * -3 表示WiFi连接失败
     */
    const val CODE_JOIN_HOTSPOT_FAIL = -3

    /**
     * -4 表示连接服务端失败
     */
    const val CODE_CONNECT_SERVER_FAIL = -4

    /**
     * -5 表示当前连接错误
     */
    const val CODE_CONNECTION_EXCEPTION = -5

    /**
     * -6 表示连接心跳超时
     */
    const val CODE_HEART_BEAT_TIMEOUT = -6

    /**
     * -7 表示本地主动关闭连接
     */
    const val CODE_LOCAL_ACTIVE_CLOSE = -7

    /**
     * -8 表示远端主动关闭连接
     */
    const val CODE_REMOTE_ACTIVE_CLOSE = -8

    /**
     * -9 表示客户端验证不通过
     */
    const val CODE_AUTH_ERROR = -9

    /**
     * -10 表示连接超时
     */
    const val CODE_CONNECT_TIMEOUT = -10

    // 错误码(-100~)
    /**
     * -100 表示未初始化
     */
    const val CODE_NOT_INIT = -100

    /**
     * -101 表示参数无效
     */
    const val CODE_INVALID_PARAM = -101

    /**
     * -102 表示数据格式无效
     */
    const val CODE_INVALID_FORMAT = -102

    /**
     * -103 表示资源不足
     */
    const val CODE_NO_RESOURCES = -103

    /**
     * -104 表示功能不支持
     */
    const val CODE_NOT_SUPPORTED = -104

    /**
     * -105 表示方法未实现
     */
    const val CODE_NOT_IMPLEMENT = -105

    /**
     * -106 表示未连接
     */
    const val CODE_NOT_CONNECTED = -106

    /**
     * -107 表示未注册
     */
    const val CODE_NOT_REGISTERED = -107


    /**
     * -108 表示已注册
     */
    const val CODE_ALREADY_REGISTERED = -108


    /**
     * -109 service内部binder没有连接上
     */
    const val CODE_BINDER_NOT_CONNECTED = -109

    /**
     * -110 binder执行内部错误
     */
    const val CODE_BINDER_REMOTE_EXCEPTION = -110

    /**
     * -111 未知异常
     */
    const val CODE_UNKNOWN_EXCEPTION = -111
}
