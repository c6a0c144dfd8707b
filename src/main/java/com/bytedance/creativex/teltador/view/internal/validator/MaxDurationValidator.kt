/*
 * Rejects an item whose duration exceeds maxDuration, firing the callback only on a real
 * selection. The MediaItemAccessor supplies which items count as material and their durations, and
 * Default delegates that to the IMaterialItem accessor.
 */
package com.bytedance.creativex.teltador.view.internal.validator

import app.pager.MediaSelector
import com.bytedance.creativex.teltador.repository.api.IMaterialItem

abstract class MaxDurationValidator<DATA> constructor(
        private val maxDuration: Long,
        private val onMaxDurationNotSatisfied: (Long) -> Unit
) : MediaSelector<DATA>, MediaItemAccessor<DATA> {

    init {
        require(maxDuration > 0L)
    }

    override suspend fun resolveSelection(data: DATA, selected: List<DATA>, candidates: List<DATA>, others: List<DATA>, realSelection: Boolean): Boolean {
        // Items that are not valid material skip the check and are accepted.
        if (isValidMaterial(data)) {
            val duration = getDuration(data)
            // Strictly greater, so a duration equal to maxDuration passes.
            if (duration > maxDuration) {
                if (realSelection) {
                    onMaxDurationNotSatisfied(duration)
                }
                return false
            }
        }
        return true
    }

    class Default constructor(
            maxDuration: Long,
            onMaxDurationNotSatisfied: (Long) -> Unit
    ) : MaxDurationValidator<IMaterialItem>(maxDuration, onMaxDurationNotSatisfied),
        MediaItemAccessor<IMaterialItem> by MediaItemAccessor.Default
}
