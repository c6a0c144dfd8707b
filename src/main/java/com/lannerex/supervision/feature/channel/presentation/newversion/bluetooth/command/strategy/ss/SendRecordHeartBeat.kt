/*
 * Singleton SetCommonInfo command whose only param is code 0x14B with an empty value, so its body
 * is one record: a length byte, then the encoded key alone.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SetCommonInfo

/**
 * 录音心跳命令
 */
@Keep
internal object SendRecordHeartBeat : SetCommonInfo() {
    override fun getParams(): Map<Int, ByteArray> = mapOf(0X14B to byteArrayOf())
}
