/*
 * UI state for the guide screen; the page list starts empty until loaded.
 */
package com.lannerex.supervision.app.presentation.splash

import androidx.annotation.Keep

@Keep
data class GuidePageState(
    val list: List<GuidePageInfo> = emptyList()
)
