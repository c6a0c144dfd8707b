/*
 * Serializable singleton "close" option of the reminder dialog, passing -1 to SettingDialogItem.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import androidx.annotation.Keep

import com.lannerex.supervision.feature.audioglasses.R

import java.io.Serializable

@Keep
object MinNone : SettingDialogItem(-1, R.string.eisClose), Serializable
