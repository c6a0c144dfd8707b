/*
 * Three length classes; Kotlin gives them ordinals 0, 1 and 2.
 */
package com.xiaomi.pendant.provider

enum class DeviceNameLengthType {
    LEN_SHORT,
    LEN_MEDIUM,
    LEN_LONG
}
