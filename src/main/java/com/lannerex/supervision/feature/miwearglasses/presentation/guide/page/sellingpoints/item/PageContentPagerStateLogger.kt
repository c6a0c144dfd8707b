/*
 * A suspend block that logs pagerState.currentPage as it stands when called. The CoroutineScope
 * argument is not used, and each call writes one log line.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.sellingpoints.item

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

private class PageContentPagerStateLogger(
    private val pagerState: PagerState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Timber.d("pagerState:${pagerState.currentPage}")
    }
}
