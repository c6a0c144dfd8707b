/*
 * Advertising-type and stage values used by the IntDef annotations and by MisEasyConnect.
 */
package com.xiaomi.mis.easyconnect

object EasyConnConstants {

    const val ADV_TYPE_UNKNOWN = 0x0
    const val ADV_TYPE_HOTSPOT = 0x1

    const val STAGE_UNKNOWN = 0x0
    const val STAGE_INITIAL = 0x1
    const val STAGE_FINISHED = 0x2
}
