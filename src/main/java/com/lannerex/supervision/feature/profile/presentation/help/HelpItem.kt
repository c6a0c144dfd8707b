package com.lannerex.supervision.feature.profile.presentation.help

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes

/**
 * Entry of the help list: device name and an optional picture.
 */
@Keep
sealed class HelpItem(@StringRes val name: Int, @DrawableRes val drawable: Int? = null)
