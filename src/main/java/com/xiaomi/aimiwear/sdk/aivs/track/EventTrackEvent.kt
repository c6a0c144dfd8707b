/*
 * Tracking event names; point() gives each constant's lowercase key, e.g. execute.
 */
package com.xiaomi.aimiwear.sdk.aivs.track

enum class EventTrackEvent {
    EXECUTE;

    fun point(): String {
        return name.lowercase()
    }
}
