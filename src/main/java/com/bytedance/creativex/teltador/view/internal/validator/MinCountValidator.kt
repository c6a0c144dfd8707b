/*
 * Runs the same minimum-count check, but as a SelectionDiffer whose areContentsEqual returns false
 * when the count falls short.
 */
package com.bytedance.creativex.teltador.view.internal.validator

import app.pager.SelectionDiffer

internal class MinCountValidator<DATA>(
    private val minCount: Int,
    private val onMinCountNotSatisfied: (count: Int) -> Unit
) : SelectionDiffer<DATA> {

    init {
        require(minCount > 0)
    }

    override suspend fun areContentsEqual(
        selected: List<DATA>,
        selectedMaterials: List<DATA>,
        selectedOthers: List<DATA>
    ): Boolean {
        // The callback fires on every short check, because there is no notify flag.
        if (selected.size < minCount) {
            onMinCountNotSatisfied(selected.size)
            return false
        }
        return true
    }
}
