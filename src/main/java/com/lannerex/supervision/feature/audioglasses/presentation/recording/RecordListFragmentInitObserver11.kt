/*
 * Provides a mutable property reference to SSstate's deviceState, carrying the property's name and
 * JVM getter signature, so callers can read and write it on any receiver.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstate

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RecordListFragmentInitObserver11 : MutablePropertyReference1Impl(
    SSstate::class.java,
    "deviceState",
    "getDeviceState()Lcom/lannerex/supervision/feature/channel/presentation/newversion/bean/DeviceState;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as SSstate).deviceState

    /**
     * Both accessors cast unchecked, so a receiver that is not an SSstate throws
     * ClassCastException.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SSstate).deviceState = value as DeviceState
    }
}
