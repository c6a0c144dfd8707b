/*
 * A closed set of connection states, from none through connecting to a working channel.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bean

import androidx.annotation.Keep

@Keep
sealed class DeviceState {
    @Keep
    object None : DeviceState()

    @Keep
    object Disconnected : DeviceState()

    @Keep
    object Connecting : DeviceState()

    @Keep
    object ChannelSuccess : DeviceState()

    /**
     * Only ChannelSuccess gives true; Connecting, for example, gives false.
     */
    fun isChannelSuccess() = this is ChannelSuccess
}
