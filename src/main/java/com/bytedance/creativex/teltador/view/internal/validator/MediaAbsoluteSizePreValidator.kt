/*
 * Accepts an item only when its pixel dimensions fall under both a short-side and a long-side
 * limit, reading width and height through MediaItemAccessor. Default binds it to IMaterialItem.
 */
package com.bytedance.creativex.teltador.view.internal.validator

import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import app.pager.MediaSelector

internal abstract class MediaAbsoluteSizePreValidator<DATA>(
    private val minShortSide: Int,
    private val minLongSide: Int,
    private val canHandle: (DATA) -> Boolean = { true },
    private val onMediaSizeNotSatisfied: () -> Unit
) : MediaSelector<DATA>, MediaItemAccessor<DATA> {

    init {
        // Both limits must be positive, or construction throws IllegalArgumentException.
        require(minShortSide > 0 && minLongSide > 0)
    }

    override suspend fun resolveSelection(
        data: DATA,
        curSelectAfterAdd: List<DATA>,
        previewSelectAfterAdd: List<DATA>,
        previewAfterAdd: List<DATA>,
        isSilent: Boolean
    ): Boolean {
        // Items that canHandle refuses skip the size check and pass.
        if (!canHandle.invoke(data)) {
            return true
        }
        val width = getWidth(data)
        val height = getHeight(data)
        // Both the shorter and the longer side must stay below their limits.
        if (width.coerceAtMost(height) < minShortSide && width.coerceAtLeast(height) < minLongSide) {
            return true
        } else {
            if (isSilent) {
                onMediaSizeNotSatisfied.invoke()
            }
            return false
        }
    }

    internal class Default(
        minShortSide: Int,
        minLongSide: Int,
        canHandle: (IMaterialItem) -> Boolean = { true },
        onMediaSizeNotSatisfied: () -> Unit
    ) :
        MediaAbsoluteSizePreValidator<IMaterialItem>(
            minShortSide,
            minLongSide,
            canHandle,
            onMediaSizeNotSatisfied
        ),
        MediaItemAccessor<IMaterialItem> by MediaItemAccessor

}
