package com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95

/**
 * 设备功能支持状态
 */
data class DeviceCapability(
    val supportRecord: Boolean = false,
    val supportHub: Boolean = false,
    val supportHeic: Boolean = false,
    val supportAliPay: Boolean = false,
    val supportPushOTA: Boolean = false,
    val supportRtmp: Boolean = false,
    val supportEST: Boolean = false,
    val supportParkingPay: Boolean = false,
    val supportAqService: Boolean = false,
)
