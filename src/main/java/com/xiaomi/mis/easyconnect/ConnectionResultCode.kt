/*
 * Pairs each connection outcome with an integer code and a message, and fromCode maps a raw status
 * back to its entry.
 */
package com.xiaomi.mis.easyconnect

enum class ConnectionResultCode(val code: Int, val message: String) {
    CODE_CONN_UNKNOWN(-9999, "Connection unknown"),//默认值
    CODE_CONN_SUCCESS(0, "Connection success"),//连接成功
    NON_PARKING_MODE_STATUS(2, "non parking mode status"),
    CODE_CONN_CANCELLED(1, "Connection cancelled"),//连接取消
    CODE_CONN_WIFI_CLOSE(-4, "wifi switch close"),//Wi-Fi状态失败
    CODE_CONN_AUTHENTICATION_FAILED(-3, "Authentication failed"),//鉴权失败
    CODE_CONN_TIMEOUT(-2, "Connection timeout"),//连接超时
    CODE_CONN_FAILED(-1, "Connection failed");//连接失败

    companion object {
        fun fromCode(code: Int): ConnectionResultCode {
            // Returns the first entry with a matching code, or CODE_CONN_UNKNOWN; for example, -3
            // gives CODE_CONN_AUTHENTICATION_FAILED and 7 gives CODE_CONN_UNKNOWN.
            return entries.toTypedArray().firstOrNull { it.code == code } ?: CODE_CONN_UNKNOWN
        }
    }
}
