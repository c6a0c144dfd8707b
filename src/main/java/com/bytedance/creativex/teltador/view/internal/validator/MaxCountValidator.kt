/*
 * Caps the selection size: at maxCount or more selected items it reports that size to the callback
 * and returns a result built with true, otherwise the empty result.
 */
package com.bytedance.creativex.teltador.view.internal.validator

import app.pager.SelectionValidator

open class MaxCountValidator<DATA>(
        private val maxCount: Int,
        private val onMaxCountReached: (Int) -> Unit
) : SelectionValidator<DATA> {

    init {
        require(maxCount > 0)
    }

    override suspend fun validate(
        selected: List<DATA>,
        candidates: List<DATA>,
        others: List<DATA>
    ): SelectionValidator.Result {
        // With maxCount 3, three selected items already trigger it; candidates and others are
        // unused.
        if (selected.size >= maxCount) {
            onMaxCountReached(selected.size)
            return SelectionValidator.Result.create(true)
        } else {
            return SelectionValidator.Result.empty
        }
    }
}
