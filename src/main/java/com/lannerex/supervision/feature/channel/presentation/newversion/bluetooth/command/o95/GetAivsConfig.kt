/*
 * Sends an Aivs command with packed id 1 and an empty Aivs payload. Response handling is left to
 * AivsCommand.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.xiaomi.wear.protobuf.nano.AivsProtos.Aivs

/**
 * 获取AIVS配置.
 */
@Keep
object GetAivsConfig : AivsCommand() {
    override fun getPackedId() = 1
    override fun getAivs() = Aivs()

}
