/*
 * Wraps a sub-command number and its payload for posting as a LiveEvent; the payload array is kept
 * by reference, and subCommand is only visible through toString.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info

import com.jeremyliao.liveeventbus.core.LiveEvent
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator

class RawDataInfo(content: Pair<Int, ByteArray>) : LiveEvent {
    private val subCommand: Int = content.first
    val data: ByteArray = content.second

    override fun toString(): String {
        return "RawDataInfo(subCommand=$subCommand,data=${data.toHexStringWithSeparator()})"
    }


}
