/*
 * Each calibration step is a singleton carrying its own button text and flags: by default the main
 * button reads next, moving forward is allowed and a cancel left button shows, and
 * WearDetectionState starts at Idle.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.weardetection

import androidx.annotation.StringRes
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources.StringIds

/**
 * 校准状态
 */
sealed class CalibrationState(
    @StringRes val btnTitle: Int = StringIds.deviceCalibrationNext,
    val canForward: Boolean = true,
    val showLeftBtn: Boolean = true,
    @StringRes val leftBtnTitle: Int = StringIds.cancel,
) {
    object Idle : CalibrationState(btnTitle = StringIds.deviceCalibrationStart)

    object OpenInstruction : CalibrationState()

    object OpenAwait : CalibrationState()

    /**
     * This is the only step that blocks moving forward.
     */
    object Calibrating : CalibrationState(canForward = false)

    object Success : CalibrationState(btnTitle = StringIds.sure, showLeftBtn = false)

    object Failed : CalibrationState(btnTitle = StringIds.deviceCalibrationRetry)
}
