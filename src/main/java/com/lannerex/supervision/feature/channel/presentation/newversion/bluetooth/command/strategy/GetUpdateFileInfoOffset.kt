package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types.SSCommandType

/**
 *
 * 获取升级文件信息分片位置
 * Get the slice position of upgrade file information
 */
@Keep
object GetUpdateFileInfoOffset :
    SSBaseCommandStrategy(SSCommandType.GetUpdateFileInfoOffset) {

}
