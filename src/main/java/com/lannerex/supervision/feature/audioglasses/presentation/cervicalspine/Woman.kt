/*
 * Single shared female option with command 4, so its selected flag is shared wherever it is used.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.R
import java.io.Serializable

@Keep
object Woman : SettingDialogItem(4, R.string.female), Serializable
