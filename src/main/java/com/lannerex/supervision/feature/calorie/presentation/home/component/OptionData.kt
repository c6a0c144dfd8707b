package com.lannerex.supervision.feature.calorie.presentation.home.component

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

/**
 * Option with a text and an icon resource
 */
@Keep
data class OptionData(
    val text: String,
    @DrawableRes val iconRes: Int
)
