/*
 * Each call launches a coroutine in the given scope. On any page but the last, it animates the
 * pager one page forward. On the last page, it pops navigation to the "root" route instead.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.sellingpoints.item

import androidx.compose.foundation.pager.PagerState
import androidx.navigation.fragment.findNavController

import com.github.fragivity.popTo
import com.lannerex.supervision.feature.miwearglasses.presentation.ota.UpdateGuideItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Moves to the next guide page, or back to the root once the last page is reached.
internal class AdvanceGuideAction(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val list: List<UpdateGuideItem>,
    private val fragment: UpdateGuideItemFragment
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            // With three items, pages 0 and 1 scroll forward, and page 2 fails the check and pops.
            // An empty list always pops, since the bound becomes -1.
            if (pagerState.currentPage < list.size - 1) {
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            } else {
                fragment.findNavController().popTo("root", false)
            }
        }
    }
}
