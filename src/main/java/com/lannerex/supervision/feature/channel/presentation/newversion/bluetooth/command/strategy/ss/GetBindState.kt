package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss

import androidx.annotation.Keep

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetCommonInfo

/**
 * 获取眼镜的绑定状态
 */
@Keep
internal object GetBindState : GetCommonInfo(intArrayOf(0x100))
