/*
 * Lists the sources a wake-up can come from, each tied to an integer code.
 */
package com.xiaomi.ai.wear.spec.event.voice

enum class WakeUpFrom(val value: Int) {
    FROM_VOICE(1),
    FROM_TOUCH_DEVICE(2),
    FROM_TOUCH_APP(3);

    companion object {
        /**
         * Scans the entries in order and returns null for any code other than 1, 2 or 3.
         */
        fun fromValue(value: Int): WakeUpFrom? {
            return values().firstOrNull { it.value == value }
        }
    }
}
