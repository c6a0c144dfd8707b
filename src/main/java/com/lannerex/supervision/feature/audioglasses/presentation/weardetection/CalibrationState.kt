package com.lannerex.supervision.feature.audioglasses.presentation.weardetection

/**
 * 校准状态
 */
sealed class CalibrationState {
    /**
     * Default held by WearDetectionState until a calibration is started.
     */
    object Idle : CalibrationState()

    object Calibrating : CalibrationState()

    object Success : CalibrationState()

    object Failed : CalibrationState()
}
