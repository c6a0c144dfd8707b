package com.lannerex.supervision.library.base.basecommon.commonbean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * 固件信息
 */
@Keep
@Parcelize
data class DeviceUpgradeInfo(
    var deviceId: Long?,
    //更新日志
    val change_log: String?,
    //固件大小
    val size: Int?,
    //最新版本
    val new_version: Int?,
    //下载地址
    val download_url: String?,
    //最新版本名称
    val new_version_name: String?,
    //最新版本code
    val new_version_code: Int?

):Parcelable
