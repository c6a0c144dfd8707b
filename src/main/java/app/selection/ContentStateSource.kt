/*
 * Declares a source that streams the selection state of held items as an Observable. Each emission
 * is one of two ContentState variants carrying the same four fields.
 */
package app.selection

import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState
import io.reactivex.Observable

/**
 * Provides the current state of passed items
 *
 * @param DATA item type
 */
interface ContentStateSource<DATA> : ItemHolder<DATA> {
    fun observeContentState(): Observable<ContentState<DATA>>

    /**
     * Sealed, so a when over ContentState is exhaustive with just the Selector and Content cases.
     */
    sealed class ContentState<DATA> {
        abstract val data: DATA
        abstract val position: Int
        abstract val state: MaterialSelectedState
        abstract val categoryType: CategoryKey

        // Selector and Content differ only in type, and data-class equality compares all four
        // fields.
        data class Selector<DATA>(
            override val data: DATA,
            override val position: Int,
            override val state: MaterialSelectedState,
            override val categoryType: CategoryKey
        ) : ContentState<DATA>()

        data class Content<DATA>(
            override val data: DATA,
            override val position: Int,
            override val state: MaterialSelectedState,
            override val categoryType: CategoryKey
        ) : ContentState<DATA>()
    }
}
