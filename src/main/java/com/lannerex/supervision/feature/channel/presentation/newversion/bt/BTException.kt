/*
 * Lists Bluetooth failure kinds as a sealed hierarchy. Each kind carries an integer status, and
 * all except ConnectInvalid also carry a message.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bt

import androidx.annotation.Keep

@Keep
sealed class BTException {
    data class BindFailed(val status: Int, val msg: String) : BTException()
    data class ConnectFail(val status: Int, val msg: String) : BTException()
    data class ConnectInvalid(val status: Int) : BTException()
    data class DisconnectFailed(val status: Int, val msg: String) : BTException()
}
