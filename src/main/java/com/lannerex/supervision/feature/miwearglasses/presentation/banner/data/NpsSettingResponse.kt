/*
 * Response envelope with a status code, an optional message and an optional result; @Keep stops
 * shrinking from renaming it.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.banner.data

import androidx.annotation.Keep

@Keep
data class NpsSettingResponse(
    val code: Int,
    val message: String?,
    val result: NpsSettingResult?,
)
