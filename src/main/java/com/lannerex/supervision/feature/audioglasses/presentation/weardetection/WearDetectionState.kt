package com.lannerex.supervision.feature.audioglasses.presentation.weardetection

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.data.model.SelectItem

/**
 * 【UI 状态 - 佩戴检测】UI State 定义
 *
 * 包含佩戴检测页面的 UI 状态。
 */
@Keep
data class WearDetectionState(
    val wearResId: Int? = null,
    val sensitivity: Int? = null,
    val isOpenSAR: Boolean? = null,
    val isShowCloseDialog: Boolean = false,
    val showLoading: Boolean = false,
    val sensitivityVisible: Boolean? = false,
    val calibrationVisible: Boolean = false,
    val calibrationState: CalibrationState = CalibrationState.Idle,
    /**
     * 佩戴检测选项列表
     */
    val wearDetectionList: List<SelectItem.WearDetectionItem>? = null
)
