/*
 * Describes one guide entry linked to a GuideType; only hasUpdate can be reassigned after
 * creation.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import android.graphics.Bitmap
import androidx.annotation.Keep

@Keep
data class GuideItem(
    val icon: Bitmap?,
    val title: Int,
    val guideType: GuideType,
    val event: String? = "all_toturial",
    var hasUpdate: Boolean = false,
)
