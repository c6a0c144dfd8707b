/*
 * Defines the actions the cervical-spine settings screen can raise, most carrying the host
 * Fragment and the item to edit.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import androidx.annotation.Keep
import androidx.fragment.app.Fragment

@Keep
sealed class CervicalSettingAction {
    data class SensorCalibration(
        val fragment: Fragment,
        val config: CalibrationItem
    ) : CervicalSettingAction()

    data class CervicalClose(
        val type: Int = 0,
        val isNeedClean:Boolean = false
    ) : CervicalSettingAction()

    data class EditHealthReminder(
        val fragment: Fragment,
        val config: HealthReminderItem
    ) : CervicalSettingAction()

    data class EditGender(
        val fragment: Fragment,
        val config: GenderItem
    ) : CervicalSettingAction()
}
