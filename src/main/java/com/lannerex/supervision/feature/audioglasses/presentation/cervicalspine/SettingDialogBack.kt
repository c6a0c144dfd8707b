/*
 * Pairs a byte command with its text description as a Serializable data value.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SettingDialogBack(
    val command: Byte,
    val description: String
) : Serializable
