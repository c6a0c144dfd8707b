/*
 * Maps isBind to a single byte under key 0x0100: 1 when bound and 0 otherwise. The result is a
 * parameter map with one entry.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss

import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SetCommonInfo

/**
 * @desc 绑定状态
 */
@Keep
data class SetBindState(val isBind: Boolean): SetCommonInfo() {
    private val bind: Byte = 1
    private var unBind: Byte = 0

    override fun getParams(): Map<Int, ByteArray> {
        return mapOf(0x0100 to byteArrayOf(if (isBind) bind else unBind))
    }
}
