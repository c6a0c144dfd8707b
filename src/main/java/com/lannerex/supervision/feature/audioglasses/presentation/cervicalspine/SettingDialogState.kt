/*
 * Base for dialog states, each holding a title string resource and its option list, which is empty
 * by default.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import androidx.annotation.Keep
import androidx.annotation.StringRes
import java.io.Serializable

@Keep
sealed class SettingDialogState(
    @StringRes
    val dialogTitle: Int,
    open val list:List<SettingDialogItem> = mutableListOf<SettingDialogItem>()
) : Serializable
