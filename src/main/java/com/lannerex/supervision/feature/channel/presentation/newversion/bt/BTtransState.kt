/*
 * Lists Bluetooth transfer phases (idle, or sending or receiving a message or file), each carrying
 * a fixed integer from 0 to 4.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bt

import androidx.annotation.Keep

@Keep
sealed class BTtransState(val value: Int) {
    object Idle : BTtransState(0)
    data class SendMsg(var msg: String) : BTtransState(1)
    data class RecMsg(var msg: String) : BTtransState(2)
    data class SendFile(var msg: String) : BTtransState(3)
    data class RecFile(var msg: String) : BTtransState(4)
}
