/*
 * Renders one pager page by handing fragment.GuideContent the parts for that page. Title,
 * description and top resource come from the triple that itemContentConfig(page) returns, with a
 * null title or description shown as an empty string. The bottom slot comes from itemActionView.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.sellingpoints.item

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lannerex.supervision.feature.miwearglasses.presentation.ota.UpdateGuideItem
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

private class PageContentItem(
    private val page: Int,
    private val fragment: UpdateGuideItemFragment,
    private val pagerState: PagerState,
    private val list: List<UpdateGuideItem>,
    private val scope: CoroutineScope
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Timber.d("pageIndex:$page")
        // itemContentConfig(page) is called three times, once for each field of the triple, on
        // every composition.
        fragment.GuideContent(
            modifier = Modifier.fillMaxSize(),
            title = fragment.itemContentConfig(page).first ?: "",
            desc = fragment.itemContentConfig(page).second ?: "",
            topResource = fragment.itemContentConfig(page).third,
            gradientHeight = fragment.gradientHeight(),
            bottomSlot = fragment.itemActionView(pagerState, list, scope),
        )
    }
}
