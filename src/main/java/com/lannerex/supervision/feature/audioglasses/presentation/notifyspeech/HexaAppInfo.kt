package com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import java.io.Serializable

/**
 * 应用
 * @property packageName String 应用包名
 * @property appName String 应用名称
 * @property appIcon Any 应用图标
 * @property notifyDes Int 通知播报内容描述
 * @property notifyType Int 推送类型
 */
@Keep
data class HexaAppInfo(
    var packageName: String,
    var appName: String,
    var appIcon: Any,
    var notifyDes: Int = AudioGlassesResources.string.eisClose,
    var notifyType: Int = 0
) : Serializable {
}
