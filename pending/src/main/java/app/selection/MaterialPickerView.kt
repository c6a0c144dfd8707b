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
import io.reactivex.z_2

/**
 * Each observe method returns a z_2 stream for one kind of picker state or event. The other
 * methods control visibility.
 */
internal interface MaterialPickerView {

    /**
     * ListItemClick and ListItemSelectorClick carry the same fields. Being separate types lets
     * handlers tell the two taps apart.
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
         * Unlike the list events, this carries no categoryType.
         */
        data class SelectionItemClick(
            val data: IMaterialItem,
            val position: Int,
            val state: MaterialSelectedState
        ) : UiEvent2()

        /**
         * Events without data are singletons, so match them with `is` or compare by identity.
         */
        object LoadingEvent : UiEvent2()
        object BackEvent : UiEvent2()
        object RetryEvent : UiEvent2()
        object DismissEvent : UiEvent2()
    }

    /**
     * The return type is nullable, so there may be no view for the given category and position.
     */
    fun getItemView(categoryKey: CategoryKey?, position: Int): View?

    fun observeEnabled(): z_2<Boolean>

    fun observeUiState(): z_2<CategoryEvent>

    fun observeCategory(): z_2<ItemDragEvent>

    fun observeSelection(): z_2<Pair<PagedView.Page<MaterialCategory>, Int>>

    fun observeSelectedItems(): z_2<Pair<IFolderItem, Int>>

    fun observeEvents(): z_2<UiEvent2>

    fun observeShowHide(): z_2<Boolean>

    fun show()

    fun hide()

    fun getShowing(): Boolean

    fun observeVisibleState(): z_2<TransitionViewState>

}
