package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.R
import java.io.Serializable

/**
 * Remind every 5 minutes; the command byte is the minute count.
 */
@Keep
object Min5 : SettingDialogItem(5, R.string.time5Minute), Serializable
