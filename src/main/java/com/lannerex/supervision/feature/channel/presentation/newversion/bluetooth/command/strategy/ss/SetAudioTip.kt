/*
 * Builds a four-byte payload under key 0x0106: the fixed byte 6, the play count, a zero byte, then
 * the fixed byte 15.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SetCommonInfo

/**
 * @desc 提示音播放
 */
@Keep
data class SetAudioTip(val playCount: Int): SetCommonInfo() {

    private val audioType: Byte = 6
    private val audioScale: Byte = 15

    override fun getParams(): Map<Int, ByteArray> {
        // Only the low eight bits of playCount are kept, so 300 is sent as 44.
        return mapOf(0x0106 to byteArrayOf(audioType, playCount.toByte(), 0, audioScale))
    }
}
