/*
 * Rejects a candidate material whose duration does not exceed minDuration, and reports that
 * duration when notification is asked for. Items that isValidMaterial does not accept pass
 * untouched, and the material subclass gets both accessors from MediaItemAccessor by delegation.
 */
package com.bytedance.creativex.teltador.view.internal.validator

import app.pager.MediaSelector
import com.bytedance.creativex.teltador.repository.api.IMaterialItem

internal abstract class MinDurationValidator<DATA>(
    private val minDuration: Long,
    private val onMinDurationNotSatisfied: (duration: Long) -> Unit
) : MediaSelector<DATA>,
    MediaItemAccessor<DATA> {

    init {
        // A zero or negative minimum throws IllegalArgumentException.
        require(minDuration > 0L)
    }

    override suspend fun resolveSelection(
        data: DATA,
        selected: List<DATA>,
        selectedMaterials: List<DATA>,
        selectedOthers: List<DATA>,
        shouldNotify: Boolean
    ): Boolean {
        if (!isValidMaterial(data)) {
            return true
        }
        val duration = getDuration(data)
        // The comparison is inclusive: with minDuration 3000, a duration of exactly 3000 is
        // rejected.
        if (duration <= minDuration) {
            if (shouldNotify) {
                onMinDurationNotSatisfied(duration)
            }
            return false
        }
        return true
    }

    class MaterialMinDurationValidator(
        minDuration: Long,
        onMinDurationNotSatisfied: (duration: Long) -> Unit
    ) :
        MinDurationValidator<IMaterialItem>(minDuration, onMinDurationNotSatisfied),
        MediaItemAccessor<IMaterialItem> by MediaItemAccessor {

    }

}
