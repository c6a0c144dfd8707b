/*
 * Fills a lazy list scope with one entry per help item, each drawn by the fragment's HelpItem
 * composable; no keys are passed to items.
 */
package com.lannerex.supervision.feature.profile.presentation.help

import androidx.compose.foundation.lazy.LazyListScope

internal class HelpListContent(
    private val list: List<HelpItem>,
    private val fragment: HelpFragment
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) = with(scope) {
        items(list.size) {
            fragment.HelpItem(item = list[it])
        }
    }
}
