/*
 * Fails a selection of fewer than minCount items and passes the actual count to the callback;
 * otherwise it returns the empty result.
 */
package com.bytedance.creativex.teltador.view.internal.validator

import app.pager.SelectionValidator

open class MinCountCollectionValidator<DATA>(
    private val minCount: Int,
    private val onMinCountNotSatisfied: (count: Int) -> Unit
) : SelectionValidator<DATA> {

    init {
        require(minCount > 0)
    }

    override suspend fun validate(
        selected: List<DATA>,
        selectedMaterials: List<DATA>,
        selectedOthers: List<DATA>
    ): SelectionValidator.Result {
        // Only selected is counted: with minCount 3 and two items, the callback gets 2.
        if (selected.size < minCount) {
            onMinCountNotSatisfied(selected.size)
            return SelectionValidator.Result(false)
        }
        return SelectionValidator.Result.empty
    }
}
