/*
 * Sealed action type whose only case, ReadBluetoothInfo, wraps one byte and is Serializable.
 */
package com.lannerex.supervision.feature.device.presentation.edit

import androidx.annotation.Keep
import java.io.Serializable

@Keep
sealed class HexaLabAction {

    data class ReadBluetoothInfo(
        val byte: Byte,
    ) : HexaLabAction(), Serializable

}
