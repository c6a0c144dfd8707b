package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep

/**
 * 直播相关错误信息
 */
@Keep
data class LiveStreamErrorInfo(
    val platform: LivePlatform? = null,
    val step: LiveStreamFailStep? = LiveStreamFailStep.UNKNOWN,
    val errorCode: Int,
    val message: String,
    val isRecoverable: Boolean = false
)
