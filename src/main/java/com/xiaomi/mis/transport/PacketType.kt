/*
 * Maps packet content kinds to bytes; toEnum reverses the mapping and yields UNKNOWN for any
 * unmatched byte.
 */
package com.xiaomi.mis.transport

enum class PacketType(val type: Byte) {
    UNKNOWN(0),

    BYTES(1),

    FILE(2);

    companion object {
        fun toEnum(value: Byte): PacketType {
            for (t in values()) {
                if (t.type == value) {
                    return t
                }
            }
            return UNKNOWN
        }
    }
}
