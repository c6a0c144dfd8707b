/*
 * Builds the reminder-interval dialog state from the options Min5, Min10, Min30 and MinNone,
 * selecting the one whose command equals selectedCommand.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import androidx.annotation.Keep

import com.lannerex.supervision.feature.audioglasses.R

@Keep
class HealthReminderDialogData(private val selectedCommand: Byte? = null) :
    SettingDialogState(
        R.string.ssCervicalSpineNotice,
        mutableListOf(
            Min5.also { item ->
                item.selected = selectedCommand != null && item.command == selectedCommand
            },
            Min10.also { item ->
                item.selected = selectedCommand != null && item.command == selectedCommand
            },
            Min30.also { item ->
                item.selected = selectedCommand != null && item.command == selectedCommand
            },
            MinNone.also { item ->
                item.selected = selectedCommand != null && item.command == selectedCommand
            }
        )
    )
