package com.lannerex.lib.channel.tools

/**
 * Location service (GPS) switch as the readiness check reads it: on or off.
 */
enum class GpsState {
    Enable,
    Disable
}
