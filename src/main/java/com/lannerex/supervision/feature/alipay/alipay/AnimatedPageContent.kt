/*
 * Renders the page at an index by handing that PageContent's title, main text, subtitle and image
 * id to the fragment's PageLayout, running as an AnimatedContentScope extension inside
 * AnimatedContent.
 */
package com.lannerex.supervision.feature.alipay.alipay

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import com.lannerex.supervision.feature.alipay.data.PageContent

internal class AnimatedPageContent(
    private val pages: List<PageContent>,
    private val fragment: AliPayGuideFragment
) {
    @Composable
    operator fun AnimatedContentScope.invoke(index: Int) {
        // An index outside pages throws IndexOutOfBoundsException.
        val page = pages[index]
        fragment.PageLayout(
            title = page.title,
            mainText = page.mainText,
            subTitle = page.subTitle,
            imageId = page.imageId
        )
    }
}
