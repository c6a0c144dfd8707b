package com.lannerex.supervision.feature.miwearglasses.presentation.setting.subpages.gestureControl

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiState
import com.xiaomi.wear.protobuf.nano.SystemProtos

/**
 * UI state holding media and headset settings as protobuf messages, each defaulting to a newly
 * built message; the properties are var, so they can be replaced after construction.
 */
@Keep
data class GestureSettingState(
    var originMediaSetting: SystemProtos.SystemSetting.MediaSetting = SystemProtos.SystemSetting.MediaSetting(),
    var originSetHeadSet: SystemProtos.SystemSetting.Headset = SystemProtos.SystemSetting.Headset()
) : UiState
