/*
 * Callback that takes a Boolean result and does nothing with it.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process


object AudioPlayerEmptyCallback : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
    }
}
