/*
 * Enumerates advertisement kinds, each paired with its integer code.
 */
package com.xiaomi.mis.easyconnect.connectflow

enum class AdvType(val type: Int) {
    ADV_TYPE_UNKNOWN(0),
    ADV_TYPE_HOTSPOT(1);
}
