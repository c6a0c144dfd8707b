package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.R
import java.io.Serializable

/**
 * Remind every 30 minutes; the command byte is the minute count.
 */
@Keep
object Min30 : SettingDialogItem(30, R.string.time30Minute), Serializable
