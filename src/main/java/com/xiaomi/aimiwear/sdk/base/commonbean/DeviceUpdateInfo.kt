package com.xiaomi.aimiwear.sdk.base.commonbean

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Parcelize
@Keep
data class DeviceUpdateInfo(
    var deviceId: Long?,
    val packingAt: String?, // 打包时间
    val componentId: Int?, // 固件包id
    val productId: Int?, // 项目码
    val baseVersion: String?, // 期望的基础版本
    val description: String?, // 升级包的描述信息
    val sizeByte: Int?, // 固件包大小
    val diff: Boolean?, // 是否为差分包
    val forceUpgrade: Boolean?, // 是否强制升级
    val version: String?, // 固件包版本
    val channel: Int?, // 固件包渠道
    val url: String?, // 固件包下载地址
    val onlineUrl: String?, // 设备在线升级地址
    val checksum: String?, // 固件文件校验值
    val checksumAlgorithm: String?, // 固件校验方式
) : Parcelable
