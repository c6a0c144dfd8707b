/*
 * Gives each system event kind an integer code and looks kinds up by code.
 */
package com.xiaomi.ai.wear.spec.event.network

enum class SystemEventName(val value: Int) {
    LOGOUT(1),
    BLUETOOTH_DISCONNECTED(2),
    NETWORK_REACHABILITY_CHANGED(3);

    companion object {
        /**
         * Scans all constants and returns the one whose code matches, so 2 gives
         * BLUETOOTH_DISCONNECTED; any unknown code gives null.
         */
        fun fromValue(value: Int): SystemEventName? {
            values().forEach {
                if(it.value == value) {
                    return it
                }
            }
            return null
        }
    }
}
