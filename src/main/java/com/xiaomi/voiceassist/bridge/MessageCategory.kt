/*
 * Gives each message kind a fixed integer code, held in category.
 */
package com.xiaomi.voiceassist.bridge

enum class MessageCategory(val category: Int) {
    INFO_CONTEXT(1001),
    INFO_TTS(2001),
    INFO_EVENT(3001),
    INFO_INSTRUCTION(4001),
    RECEIPT_TTS(5001001)
}
