/*
 * Bit flag message types; combined entries OR single bits together.
 */
package com.bytedance.ies.nlemedia

enum class NLEMessageType(val value: Int) {
    VE_MESSGAE_TYPE_ALL(0),
    VE_MESSAGE_TYPE_EDITOR(1),
    VE_MESSAGE_TYPE_COMPILE(1 shl 1),
    VE_MESSAGE_TYPE_GET_FRAMES((1 shl 2)),
    /**
     * EDITOR 1, COMPILE 2 and GET_FRAMES 4 make these two 3 and 5.
     */
    VE_MESSAGE_TYPE_EDITOR_AND_COMPILE(VE_MESSAGE_TYPE_EDITOR.value or VE_MESSAGE_TYPE_COMPILE.value),
    VE_MESSAGE_TYPE_EDITOR_AND_GET_FRAMES (VE_MESSAGE_TYPE_EDITOR.value or VE_MESSAGE_TYPE_GET_FRAMES.value),
}
