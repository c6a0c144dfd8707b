/*
 * Declares the tracking sink for values, timings, errors and counters, each keyed by an
 * EventTrackKv and optionally tied to a dialog.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.listener

import com.xiaomi.aimiwear.sdk.aivs.track.EventTrackKv

interface IEventTrack {

    fun onEventTrack(dialogId: String? = null, key: EventTrackKv, value: Any)
    fun onEventTrackTime(dialogId: String? = null, key: EventTrackKv, forceUpdate: Boolean = false)
    fun onEventError(dialogId: String? = null, key: EventTrackKv, type: String, errorCode: Int, errorMsg: String)
    fun onEventIncrease(dialogId: String? = null, key: EventTrackKv)
}
