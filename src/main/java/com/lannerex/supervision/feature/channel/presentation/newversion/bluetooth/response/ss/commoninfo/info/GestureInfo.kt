/*
 * Holds the one-byte gesture event code carried in a LiveEvent; the raw bytes are always logged
 * first.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info

import com.jeremyliao.liveeventbus.core.LiveEvent
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import timber.log.Timber

class GestureInfo : LiveEvent {
    companion object {
        private const val length = 1

    }

    //手势数据 event
    var event = 0

    fun parseData(byteArray: ByteArray) {
        Timber.d("GestureInfo ${byteArray.toHexStringWithSeparator()}")
        if (byteArray.size == length) {
            // Stored unsigned, 0..255; payloads of any other length keep the previous event.
            event = byteArray.last().toInt() and 0xFF
        }

    }


    override fun toString(): String {
        return "GestureInfo(event=$event)"
    }


}
