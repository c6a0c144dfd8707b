package com.lannerex.supervision.feature.audioglasses.presentation.eyeglassframe

import androidx.annotation.Keep

/**
 * Eyeglass Frame Action
 */
@Keep
sealed class EyeglassFrameAction {
    /**
     * Get Glass Frame List
     *
     */
    data class GetGlassFrameList(val model: String, val deviceId: Long) : EyeglassFrameAction()

    /**
     * Select Glass Action
     *
     * @property index index of the selected frame
     */
    data class SelectGlassAction(val index: Int) : EyeglassFrameAction()

    /**
     * Confirm Action
     */
    data class ConfirmAction(val deviceId: Long) : EyeglassFrameAction()
}
