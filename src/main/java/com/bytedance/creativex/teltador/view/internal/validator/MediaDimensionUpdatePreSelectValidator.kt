/*
 * Runs before selection and passes any item with a zero width or height to
 * MediaSizeResolver.updateSize. It always returns true, so it never blocks a selection.
 */
package com.bytedance.creativex.teltador.view.internal.validator

import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.pager.MediaSelector

internal object MediaDimensionUpdatePreSelectValidator : MediaSelector<IMaterialItem> {
    override suspend fun resolveSelection(
        data: IMaterialItem,
        curSelectAfterAdd: List<IMaterialItem>,
        previewSelectAfterAdd: List<IMaterialItem>,
        previewAfterAdd: List<IMaterialItem>,
        isSilent: Boolean
    ): Boolean {
        // Fill in missing dimensions off the main thread before selection.
        if (data.width == 0 || data.height == 0) {
            // resolveSelection suspends until the IO-dispatched update completes, and only then
            // returns true.
            withContext(Dispatchers.IO) {
                MediaSizeResolver.updateSize(data)
            }
        }
        return true
    }
}
