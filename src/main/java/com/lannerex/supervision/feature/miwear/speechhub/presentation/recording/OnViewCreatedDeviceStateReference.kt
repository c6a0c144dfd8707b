/*
 * Exposes O95State.deviceState as a mutable property reference, so code can read and write that
 * property on any O95State given as the receiver.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95State
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object OnViewCreatedDeviceStateReference : MutablePropertyReference1Impl(
    O95State::class.java,
    "deviceState",
    "getDeviceState()Lcom/lannerex/supervision/feature/channel/presentation/newversion/bean/DeviceState;",
    0
) {
    override fun get(receiver: Any?): Any? {
        // Both get and set cast the receiver, so a receiver that is not an O95State throws a
        // ClassCastException.
        return (receiver as O95State).deviceState
    }

    override fun set(receiver: Any?, state: Any?) {
        (receiver as O95State).deviceState = state as DeviceState
    }
}
