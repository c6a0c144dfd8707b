/*
 * Contract for routing key and motion events to an optional callback, and for switching click
 * sound per type.
 */
package com.priveto.mercury.android.sdk.touch

import android.view.KeyEvent
import android.view.MotionEvent

interface ITouchDispatcher {
    fun onKeyEvent(event: KeyEvent, callback: CommonTouchCallback? = null)
    fun onMotionEvent(event: MotionEvent, callback: CommonTouchCallback? = null)

    fun toggleClickSoundEffect(type: Int, enable: Boolean)

}
