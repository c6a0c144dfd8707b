/*
 * Builds the lazy list of translation records. It draws one row per record through a shared
 * ItemsIndexedItemLambda, then adds one extra item after the records.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import com.lannerex.supervision.library.db.bean.F2fTranslateRecord

internal class ListScreenLazyColumnLambda(
    val records: List<F2fTranslateRecord>,
    val speakRole: SpeakerRole?,
    val state: State<Face2fState>,
    val fragment: Face2fTranslateFragment,
    val itemInfo: MutableState<F2fTranslateRecord?>,
    val itemMetrics: MutableState<Rect>
) : Function1<LazyListScope, Unit> {
    override fun invoke(listScope: LazyListScope) {
        // One row renderer is built per call and reused for every index, so all rows share the
        // same role, state and metric holders.
        val row = ItemsIndexedItemLambda(records, speakRole, state, fragment, itemInfo, itemMetrics)
        // No key is passed, so rows are identified by their position in records.
        listScope.items(records.size, null, ItemsIndexedTypeLambda(records)) { row(this, it) }
        listScope.item(
            content = ComposableSingletonsFace2fTranslateFragmentKt.lambda1
        )
    }

}
