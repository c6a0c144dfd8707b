/*
 * Names the kinds of link with fixed integer codes.
 */
package com.xiaomi.mis.utils

enum class LinkType(val value: Int) {
    UNKNOWN_LINK(0),
    LOCAL_ONLY_WIFI(1),
    TETHERED_HOTSPOT(2)
}
