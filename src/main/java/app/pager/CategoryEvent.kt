/*
 * Sealed set of category lifecycle events, each carrying the CategoryKey it concerns, so a `when`
 * over CategoryEvent can cover all five cases exhaustively.
 */
package app.pager

import com.bytedance.creativex.teltador.repository.api.CategoryKey

sealed class CategoryEvent() {

    class CategoryLoaded(val categoryType: CategoryKey) : CategoryEvent()
    class CategorySelected(val categoryType: CategoryKey) : CategoryEvent()
    class CategoryHidden(val categoryType: CategoryKey) : CategoryEvent()
    class CategoryChanged(val categoryType: CategoryKey) : CategoryEvent()

    class CategoryShown(val categoryType: CategoryKey) : CategoryEvent()
}
