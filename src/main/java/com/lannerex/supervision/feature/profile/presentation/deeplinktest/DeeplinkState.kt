/*
 * State for the deeplink test screen; its list starts empty, not null.
 */
package com.lannerex.supervision.feature.profile.presentation.deeplinktest

import androidx.annotation.Keep

@Keep
data class DeeplinkState(
    val itemList: List<DeeplinkItem>? = ArrayList()
)
