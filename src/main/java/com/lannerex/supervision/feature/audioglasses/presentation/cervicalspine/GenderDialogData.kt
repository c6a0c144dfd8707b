/*
 * Builds the gender dialog state from the Man and Woman options, marking the one whose command
 * equals selectedCommand; a null selection leaves both unselected. `also` writes the flag onto
 * those referenced instances themselves.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import androidx.annotation.Keep

import com.lannerex.supervision.feature.audioglasses.R

@Keep
class GenderDialogData(private val selectedCommand: Byte? = null) :
    SettingDialogState(R.string.persionSex,
        mutableListOf(
            Man.also { item ->
                item.selected = selectedCommand != null && item.command == selectedCommand
            },
            Woman.also { item ->
                item.selected = selectedCommand != null && item.command == selectedCommand
            }
        )
    )
