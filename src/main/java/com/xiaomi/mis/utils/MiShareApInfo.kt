/*
 * Holds an access point's credentials and address. equals and hashCode are overridden so that
 * bssid is compared by content, because arrays otherwise compare by identity.
 */
package com.xiaomi.mis.utils

data class MiShareApInfo(
    var ssid: String,
    var pwd: String,
    var ip: String,
    var bssid: ByteArray,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MiShareApInfo

        if (ssid != other.ssid) return false
        if (pwd != other.pwd) return false
        if (ip != other.ip) return false
        if (!bssid.contentEquals(other.bssid)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = ssid.hashCode()
        result = 31 * result + pwd.hashCode()
        result = 31 * result + ip.hashCode()
        result = 31 * result + bssid.contentHashCode()
        return result
    }

    /**
     * Logs the password only as its length, and passes ip and the colon-separated hex bssid
     * through PrivacyUtils.
     */
    override fun toString(): String {
        return "MiShareApInfo(" +
                "ssid='$ssid', " +
                "pwd='${pwd.length}', " +
                "ip='${PrivacyUtils.encryptIpAddr(ip)}', " +
                "bssid=${PrivacyUtils.encryptBssid(ArrayUtils.toHexString(bssid, ":"))})"
    }
}
