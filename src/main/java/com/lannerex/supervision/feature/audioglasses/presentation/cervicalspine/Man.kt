package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import androidx.annotation.Keep
import com.lannerex.supervision.feature.audioglasses.R
import java.io.Serializable

/**
 * The male choice of the gender dialog; the gender is kept on the phone, not sent to the glasses.
 */
@Keep
object Man : SettingDialogItem(3, R.string.male), Serializable
