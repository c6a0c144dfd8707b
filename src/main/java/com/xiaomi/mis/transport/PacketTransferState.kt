/*
 * Maps each transfer state to a byte for parcelling; toEnum reverses this, returning NONE for any
 * unknown byte.
 */
package com.xiaomi.mis.transport

enum class PacketTransferState(val state: Byte) {
    NONE(0),

    IN_PROGRESS(1),

    SUCCEEDED(2),

    CANCELLED(3),

    FAILED(4);

    companion object {
        fun toEnum(value: Byte): PacketTransferState {
            for (t in values()) {
                if (t.state == value) {
                    return t
                }
            }
            return NONE
        }
    }
}
