/*
 * Sensor-calibration settings entry, built from the Calibration type's item id and its label
 * string resource.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.R

@Keep
class CalibrationItem : CervicalSettingItem(
    CervicalSettingType.Calibration.itemId,
    R.string.ssSensorCalibration
)
