/*
 * Describes one onboarding page: an optional animation name plus integer action and description
 * ids.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.onboarding

import androidx.annotation.Keep

@Keep
data class PageContentData(
    val lottieName: String? = null,
    val actionId: Int,
    val descriptionId: Int,
)
