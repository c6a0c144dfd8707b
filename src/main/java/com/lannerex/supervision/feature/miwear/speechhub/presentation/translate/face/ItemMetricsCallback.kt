/*
 * Receives an item's measured bounds and stores the record and its rectangle into shared state. It
 * then sets the fragment's visibleItemMenu flag.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import com.lannerex.supervision.library.db.bean.F2fTranslateRecord

/**
 * It implements (Rect) -> Unit, so an instance can be passed wherever a bounds lambda is expected.
 */
internal class ItemMetricsCallback(
    private val item: F2fTranslateRecord,
    private val fragment: Face2fTranslateFragment,
    private val itemInfo: MutableState<F2fTranslateRecord?>,
    private val itemMetrics: MutableState<Rect>
) : (Rect) -> Unit {
    override fun invoke(metrics: Rect) {
        itemInfo.value = item
        itemMetrics.value = metrics
        // Raised last, after the record and bounds are stored.
        fragment.visibleItemMenu.value = true
    }
}
