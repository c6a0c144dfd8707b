/*
 * One guide page: a drawable resource id and a string resource id for its title.
 */
package com.lannerex.supervision.app.presentation.splash

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes

@Keep
data class GuidePageInfo(
    @DrawableRes
    val id: Int,
    @StringRes
    val title: Int
)
