package com.lannerex.supervision.feature.livestream.presentation.home

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One platform card of the live home list: its icon, its title and whether it is selected. */
data class LiveHomeItem(
    @DrawableRes val drawable: Int,
    @StringRes val titleRes: Int,
    val isSelected: Boolean,
)
