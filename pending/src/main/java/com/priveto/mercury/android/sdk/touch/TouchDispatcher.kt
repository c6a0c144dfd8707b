/*
 * Public ITouchDispatcher that picks a device-specific implementation once, at construction, and
 * forwards every call to it unchanged. The Source value goes straight to that implementation.
 */
package com.priveto.mercury.android.sdk.touch

import android.view.KeyEvent
import android.view.MotionEvent

import com.priveto.mercury.android.sdk.util.DeviceUtil

class TouchDispatcher(source: Source) : ITouchDispatcher {
    /**
     * DeviceUtil.isX3Device() chooses between the X3 and X2 dispatchers, and the choice stays
     * fixed for this instance.
     */
    private val dispatcherProxy: ITouchDispatcher =
        if (DeviceUtil.isX3Device()) TouchDispatcherX3(source)
        else TouchDispatcherX2(source)

    sealed class Source {
        object Global : Source()
        object Activity : Source()
        object Window : Source()
    }

    override fun onKeyEvent(event: KeyEvent, callback: CommonTouchCallback?) =
        dispatcherProxy.onKeyEvent(event, callback)

    override fun onMotionEvent(
        event: MotionEvent,
        callback: CommonTouchCallback?
    ) = dispatcherProxy.onMotionEvent(event, callback)

    override fun toggleClickSoundEffect(type: Int, enable: Boolean) =
        dispatcherProxy.toggleClickSoundEffect(type, enable)

    companion object {
        private const val TAG = "TouchDispatcher"
    }
}
