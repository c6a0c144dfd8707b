/*
 * Reminder row of the settings list, using CervicalSettingType.HealthReminder's id 101 and the
 * reminder title.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import androidx.annotation.Keep

import com.lannerex.supervision.feature.audioglasses.R

@Keep
class HealthReminderItem : CervicalSettingItem(
    CervicalSettingType.HealthReminder.itemId,
    R.string.ssCervicalSpineNotice
)
