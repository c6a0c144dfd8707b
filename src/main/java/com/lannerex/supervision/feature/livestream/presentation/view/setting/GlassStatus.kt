package com.lannerex.supervision.feature.livestream.presentation.view.setting

import androidx.annotation.Keep

import com.lannerex.supervision.library.base.presentation.mvi.UiState

/**
 * 眼镜状态：低电量、高温、摄像头占用、麦克风占用、ota中、下载中
 */
@Keep
data class GlassStatus(

    var isLowBattery: Boolean = false,
    var isHighTemperature: Boolean = false,
    var isUsingCamera: Boolean = false,
    var isUsingMic: Boolean = false,
    var isInOTA: Boolean = false,
    var isDownloading: Boolean = false

) : UiState
