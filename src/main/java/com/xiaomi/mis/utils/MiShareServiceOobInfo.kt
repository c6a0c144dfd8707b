/*
 * Bundles a device's service identity with per-link details keyed by LinkType. The values are
 * typed Any, and as a plain class it compares by identity.
 */
package com.xiaomi.mis.utils

class MiShareServiceOobInfo(
    var deviceId: String = "",
    var serviceName: String = "",
    var protocol: String = "",
    var linkInfos: Map<LinkType, Any> = mutableMapOf(),
) {
    override fun toString(): String {
        return "ShareServiceOobInfo(" +
                "deviceId='$deviceId', " +
                "serviceName='$serviceName', " +
                "protocol='$protocol', " +
                "linkInfos=$linkInfos)"
    }
}
