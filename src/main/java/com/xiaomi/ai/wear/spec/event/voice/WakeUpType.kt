/*
 * Lists the kinds of wake-up, with integer codes 1 to 4.
 */
package com.xiaomi.ai.wear.spec.event.voice

enum class WakeUpType(val value: Int) {
    WAKE_UP_REAL(1),
    WAKE_UP_REAL_MANUAL(2),
    WAKE_UP_SUSPECT(3),
    WAKE_UP_INHIBITION(4);

    companion object {
        /**
         * Returns the entry whose code matches, or null for an unknown code such as 0 or 5.
         */
        fun fromValue(value: Int): WakeUpType? {
            return values().firstOrNull { it.value == value }
        }
    }
}
