/*
 * Sends an Aivs command with packed id 3 and an empty Aivs payload. Response handling is left to
 * AivsCommand.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.xiaomi.wear.protobuf.nano.AivsProtos.Aivs

/**
 * 获取AIVS媒体配置
 */
@Keep
object GetAivsMediaConfig : AivsCommand() {
    override fun getPackedId() = 3
    override fun getAivs() = Aivs()

}
