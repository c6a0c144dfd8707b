/*
 * Holds a device's Wi-Fi IP address. Equality and hash use only ip, and toString passes the
 * address through PrivacyUtils.encryptIpAddr.
 */
package com.xiaomi.mis.utils

data class MiShareWifiInfo(
    var ip: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MiShareWifiInfo) return false

        if (ip != other.ip) return false

        return true
    }

    override fun hashCode(): Int {
        return ip.hashCode()
    }

    override fun toString(): String {
        return "MiShareWifiInfo(" +
                "ip='${PrivacyUtils.encryptIpAddr(ip)}')"
    }
}
