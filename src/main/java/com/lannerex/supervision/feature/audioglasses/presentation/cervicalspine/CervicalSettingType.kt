/*
 * Setting rows of the cervical-spine screen, each with a fixed numeric item id.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import androidx.annotation.Keep

@Keep
enum class CervicalSettingType(
    val itemId: Int
) {
    Gender(100),
    HealthReminder(101),
    Calibration(102)
}
