/*
 * Rejects items, in either orientation, whose aspect ratio is more extreme than the given ratio,
 * but only those the canHandle predicate accepts. The callback fires only on a real selection.
 * Width and height come from the MediaItemAccessor, which Default fills from IMaterialItem.
 */
package com.bytedance.creativex.teltador.view.internal.validator

import app.pager.MediaSelector
import com.bytedance.creativex.teltador.repository.api.IMaterialItem

abstract class MediaSizeRatioPreValidator<DATA> constructor(
        private val ratio: Double,
        private val canHandle: (DATA) -> Boolean = { true },
        private val onMediaSizeNotSatisfied: () -> Unit
) : MediaSelector<DATA>, MediaItemAccessor<DATA> {
    init {
        // At ratio 1 any non-square item would fail, and below 1 even squares would.
        require(ratio > 1)
    }

    override suspend fun resolveSelection(data: DATA, selected: List<DATA>, candidates: List<DATA>, others: List<DATA>, realSelection: Boolean): Boolean {
        if (canHandle(data)) {
            // With ratio 2.0, 1920x1080 passes since 1920 <= 2160, while 1000x400 fails since 1000
            // > 800.
            val width = getWidth(data)
            val height = getHeight(data)
            // Reject media whose longer side exceeds the shorter one by more than the allowed ratio
            if (width > height * ratio || height > width * ratio) {
                if (realSelection) {
                    onMediaSizeNotSatisfied()
                }
                return false
            }
        }
        return true
    }

    class Default constructor(
            ratio: Double,
            canHandle: (IMaterialItem) -> Boolean = { true },
            onMediaSizeNotSatisfied: () -> Unit
    ) : MediaSizeRatioPreValidator<IMaterialItem>(ratio, canHandle, onMediaSizeNotSatisfied),
        MediaItemAccessor<IMaterialItem> by MediaItemAccessor.Default
}
