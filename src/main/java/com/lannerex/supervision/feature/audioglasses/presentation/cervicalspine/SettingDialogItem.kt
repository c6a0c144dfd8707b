/*
 * Base for selectable dialog options, each pairing a byte command with a name resource id.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import androidx.annotation.Keep
import java.io.Serializable

@Keep
sealed class SettingDialogItem(
    val command: Byte,
    val itemName: Int,
    var selected: Boolean = false,
) : Serializable
