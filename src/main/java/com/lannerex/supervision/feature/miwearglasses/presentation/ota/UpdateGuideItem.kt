/*
 * One update guide step, holding mutable title, content and image strings.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import androidx.annotation.Keep

@Keep
data class UpdateGuideItem(
    var title: String,
    var content: String,
    var image: String,
)
