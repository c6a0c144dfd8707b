/*
 * Holds the text, optional title and optional image resource for one page.
 */
package com.lannerex.supervision.feature.alipay.data

import androidx.annotation.Keep

@Keep
data class PageContent(
    val title: String?,
    val mainText: String,
    val subTitle: String,
    val imageId: Int?,
)
