/*
 * Defines what a material picker view exposes to its controller: UiEvent2 user events, lookup of
 * an item's view, and Observable streams of enablement, category, selection and visibility. show
 * and hide are its only commands.
 */
package app.selection

import android.view.View
import app.pager.CategoryEvent
import app.pager.ItemDragEvent
import app.pager.PagedView
import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.IFolderItem
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.MaterialCategory
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState
import com.ss.android.ugc.tools.view.base.TransitionViewState
import io.reactivex.Observable

/**
 * Each observe method returns a Observable stream for one kind of picker state or event. The other
 * methods control visibility.
 */
interface MaterialPickerView {

    /**
     * Sealed, so a when over UiEvent2 is exhaustive with its three click classes and four
     * singleton events.
     */
    sealed class UiEvent2 {

        data class ListItemClick(
            val data: IMaterialItem,
            val position: Int,
            val state: MaterialSelectedState,
            val categoryType: CategoryKey
        ) : UiEvent2()

        data class ListItemSelectorClick(
            val data: IMaterialItem,
            val position: Int,
            val state: MaterialSelectedState,
            val categoryType: CategoryKey
        ) : UiEvent2()

        /**
         * Unlike the two list-item clicks, this event carries no categoryType.
         */
        data class SelectionItemClick(
            val data: IMaterialItem,
            val position: Int,
            val state: MaterialSelectedState
        ) : UiEvent2()

        /**
         * These objects carry no data, so each emission is the same instance and equals any other
         * of its kind.
         */
        object LoadingEvent : UiEvent2()
        object BackEvent : UiEvent2()
        object RetryEvent : UiEvent2()
        object DismissEvent : UiEvent2()
    }

    /**
     * Both categoryKey and the result are nullable, so callers must handle a missing view.
     */
    fun getItemView(categoryKey: CategoryKey?, position: Int): View?

    fun observeEnabled(): Observable<Boolean>

    fun observeUiState(): Observable<CategoryEvent>

    fun observeCategory(): Observable<ItemDragEvent>

    fun observeSelection(): Observable<Pair<PagedView.Page<MaterialCategory>, Int>>

    fun observeSelectedItems(): Observable<Pair<IFolderItem, Int>>

    fun observeEvents(): Observable<UiEvent2>

    fun observeShowHide(): Observable<Boolean>

    fun show()

    fun hide()

    fun getShowing(): Boolean

    fun observeVisibleState(): Observable<TransitionViewState>

}
