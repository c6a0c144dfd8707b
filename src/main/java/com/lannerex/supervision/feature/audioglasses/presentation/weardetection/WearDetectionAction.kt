/*
 * Lists the events that wear-detection presentation code sends to its handler, one sealed subclass
 * each, so a when over them can be exhaustive; data classes carry flags, an item, a sensitivity
 * value or a calibration state, while objects mark events with no data.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.weardetection

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.data.model.SelectItem

/**
 * Keep stops code shrinking from removing or renaming these classes.
 */
@Keep
sealed class WearDetectionAction {

    data class CalibrationVisible(val isShow: Boolean) : WearDetectionAction()

    data class SensitivityVisible(val isShow: Boolean) : WearDetectionAction()

    data class SetWearDetection(val item: SelectItem.WearDetectionItem) : WearDetectionAction()

    data class SARIsOpen(val isOpen: Boolean) : WearDetectionAction()

    data class SARSwitch(val isOpen: Boolean) : WearDetectionAction()

    object SensitivityStart : WearDetectionAction()
    data class UpdateSensitivity(val value: Int) : WearDetectionAction()
    /**
     * isReset defaults to false, so callers that only toggle the dialog can omit it.
     */
    data class ShowCloseDialog(val isShow: Boolean, val isReset: Boolean = false) :
        WearDetectionAction()

    object CalibrationStart : WearDetectionAction()
    data class SetCalibrationState(val state: CalibrationState) : WearDetectionAction()

    object Finish : WearDetectionAction()
    object ShowCalibration : WearDetectionAction()
    /**
     * Carries the same item type as SetWearDetection but is a separate event, so a handler can
     * treat the two differently.
     */
    data class SetWearDetection2(val item: SelectItem.WearDetectionItem) : WearDetectionAction()
    object ProductStatus : WearDetectionAction()
    object CalibrationClose : WearDetectionAction()
    object StatementClick : WearDetectionAction()
}
