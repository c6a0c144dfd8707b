/*
 * Rejects an item when the selection list after adding it reaches a fixed count, applied only to
 * items that canHandle matches.
 */
package com.bytedance.creativex.teltador.view.internal.validator

import app.pager.MediaSelector

internal open class MaxCountPreValidator<DATA>(
    private val maxSelectSize: Int,
    private val canHandle: (DATA) -> Boolean = { true },
    private val onMaxCountReached: (maxCount: Int) -> Unit
) : MediaSelector<DATA> {

    init {
        // A zero or negative limit throws IllegalArgumentException at construction.
        require(maxSelectSize > 0)
    }

    override suspend fun resolveSelection(
        data: DATA,
        curSelectAfterAdd: List<DATA>,
        previewSelectAfterAdd: List<DATA>,
        previewAfterAdd: List<DATA>,
        isSilent: Boolean
    ): Boolean {
        if (!canHandle.invoke(data)) {
            return true
        }
        // With maxSelectSize 3, a list of size 3 is rejected and size 2 passes; the callback
        // receives the list size and fires only when isSilent is true.
        if (curSelectAfterAdd.size >= maxSelectSize) {
            if (isSilent) {
                onMaxCountReached.invoke(curSelectAfterAdd.size)
            }
            return false
        }
        return true
    }
}
