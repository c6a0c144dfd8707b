package com.bytedance.creativex.teltador.view.internal.validator

import app.pager.MediaSelector
import com.bytedance.creativex.teltador.repository.api.IMaterialItem

internal abstract class MultiSourceValidator<DATA>(
    private val onMultiSourceSelected: () -> Unit
) : MediaSelector<DATA>,
    MediaItemAccessor<DATA> {

    override suspend fun resolveSelection(
        data: DATA,
        selected: List<DATA>,
        selectedMaterials: List<DATA>,
        selectedOthers: List<DATA>,
        shouldNotify: Boolean
    ): Boolean {

        // An item is rejected when the other group already has a selection. The value before
        // negation is what reaches also, so the callback fires on rejection.
        return !run {
            if (isValidMaterial(data)) {
                selectedOthers.isNotEmpty()
            } else {
                selectedMaterials.isNotEmpty()
            }
        }.also { shouldResolve ->
            if (shouldResolve && shouldNotify) {
                onMultiSourceSelected()
            }
        }
    }

    class MaterialMultiSourceValidator(
        onMultiSourceSelected: () -> Unit
    ) :
        MultiSourceValidator<IMaterialItem>(onMultiSourceSelected),
        MediaItemAccessor<IMaterialItem> by MediaItemAccessor {

    }
}
