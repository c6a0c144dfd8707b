package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.R
import java.io.Serializable

/**
 * Remind every 10 minutes; the command byte is the minute count.
 */
@Keep
object Min10 : SettingDialogItem(10, R.string.time10Minute), Serializable
