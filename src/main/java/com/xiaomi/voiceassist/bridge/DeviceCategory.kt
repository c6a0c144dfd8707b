/*
 * Lists caller device types, each with the string that DeviceLink sends as "category".
 */
package com.xiaomi.voiceassist.bridge

enum class DeviceCategory(val category: String) {
    NONE("none"),
    GLASS("glass"),
    EARPHONE("earphone"),
    ACTIVE_INTELLIGENCE("active_intelligence"),
}
