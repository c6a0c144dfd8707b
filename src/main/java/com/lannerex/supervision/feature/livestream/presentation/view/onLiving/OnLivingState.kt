package com.lannerex.supervision.feature.livestream.presentation.view.onLiving

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiState

/**
 * 直播中UI状态数据类。
 *
 * @property liveTimeMillis 直播持续时间（毫秒）
 * @property isShowEndLivingDialog 是否显示结束直播确认对话框
 */
@Keep
data class OnLivingState(
    val liveTimeMillis: Long = 0L,
    val isShowEndLivingDialog: Boolean = false
) : UiState
