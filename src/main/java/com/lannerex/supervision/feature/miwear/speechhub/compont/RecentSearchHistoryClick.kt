/*
 * Click handler bound to one history entry; invoking it passes item to onSearchHistoryClick.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

internal class RecentSearchHistoryClick(
    private val onSearchHistoryClick: (String) -> Unit,
    private val item: String,
) : () -> Unit {

    override fun invoke() {
        onSearchHistoryClick(item)
    }
}
