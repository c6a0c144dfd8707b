/*
 * Reports whether the query has non-whitespace text, so an empty or all-space query gives false.
 */
package com.lannerex.supervision.feature.area.component

import androidx.compose.runtime.State

internal class SearchQueryNotBlank(
    private val searchQuery: State<String>,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return searchQuery.value.isNotBlank()
    }
}
