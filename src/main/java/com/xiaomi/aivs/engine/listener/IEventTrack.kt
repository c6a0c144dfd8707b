/*
 * Sink for tracking events keyed by EventTrackKv, with an optional dialog id that defaults to
 * null. None of the methods has a body, so an implementer must provide all four.
 */
package com.xiaomi.aivs.engine.listener

import com.xiaomi.aivs.track.EventTrackKv

interface IEventTrack {

  fun onEventTrack(dialogId: String? = null, key: EventTrackKv, value: Any)
  fun onEventTrackTime(dialogId: String? = null, key: EventTrackKv, forceUpdate: Boolean = false)
  fun onEventError(dialogId: String? = null, key: EventTrackKv, type: String, errorCode: Int,
    errorMsg: String)
  fun onEventIncrease(dialogId: String? = null, key: EventTrackKv)

}
