/*
 * Supplies the item-specific parts of a media grid whose adapter and selection logic live in the
 * base class. The constructor forwards its arguments unchanged, except that `group` becomes
 * `parent` and `multiSelect` becomes `attachToParent`. The base list then calls these overrides to
 * create a holder from the import item layout, bind an item to it, and produce a section title.
 * That title is the item's date, formatted with the pattern from `getMonthFormat`.
 */
package com.bytedance.creativex.teltador.view.internal.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.pager.MediaListHolder
import app.pager.MediaSelectionManager
import app.pager.SelectedItemHolder
import resources.R
import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.MaterialCategory
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState
import com.bytedance.creativex.teltador.view.internal.base.BaseMediaSelectListView
import com.bytedance.creativex.teltador.view.internal.base.BaseMediaViewHolder
import com.bytedance.creativex.teltador.view.internal.viewholder.MediaSelectViewHolder
import media.util.MediaFileUtils
import media.util.MediaItemDescriber
import java.util.concurrent.TimeUnit
import kotlin.time.toDuration

open class MediaSelectListView(
    context: Context,
    lifecycle: LifecycleOwner,
    categoryType: CategoryKey,
    selectionManager: MediaSelectionManager<IMaterialItem>?,
    listHolder: MediaListHolder<IMaterialItem>?,
    selectedItemHolder: SelectedItemHolder<MaterialCategory>? = null,
    group: ViewGroup? = null,
    multiSelect: Boolean = false,
    viewConfig: (BaseMediaSelectListView.ViewConfig<IMaterialItem>.() -> Unit)? = null
) : BaseMediaSelectListView<IMaterialItem>(
    context = context,
    lifecycle = lifecycle,
    categoryType = categoryType,
    selectionManager = selectionManager,
    listHolder = listHolder,
    selectedItemHolder = selectedItemHolder,
    parent = group,
    attachToParent = multiSelect,
    configure = viewConfig
) {
    /**
     * The type argument cannot be checked at runtime because of erasure. Any holder that is not a
     * `BaseMediaViewHolder` is silently left unbound by `as?`.
     */
    @Suppress("UNCHECKED_CAST")
    override fun bindItem(
        holder: RecyclerView.ViewHolder,
        position: Int,
        data: IMaterialItem,
        state: BaseMediaViewHolder.SelectionState
    ) {
        (holder as? BaseMediaViewHolder<IMaterialItem>)
            ?.bind(data, position, state)
    }

    override fun sectionTextOf(position: Int): CharSequence {
        // The count is read once, so the range check and the lookup use the same bound.
        val itemCount = dataAdapter.itemCount
        // Positions outside 0 until itemCount give an empty title instead of a lookup.
        return if (position in 0 until itemCount) {
            // This hard cast throws if the adapter holds something other than an `IMaterialItem`
            // at this position.
            val data = dataAdapter.getData(position) as IMaterialItem
            // Items whose dates format to the same string share a section title. For example, two
            // items from the same month give the same text if the pattern only shows month and
            // year.
            MediaFileUtils.formatTimestamp(
                MediaItemDescriber.getMonthFormat(),
                data.date
            )
        } else ""
    }

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int,
        contentClickListener: (IMaterialItem, Int, MaterialSelectedState) -> Unit,
        selectorClickListener: (IMaterialItem, Int, MaterialSelectedState) -> Unit
    ): RecyclerView.ViewHolder {
        // `attachToRoot` is false because RecyclerView adds holder views itself; attaching here
        // would make it throw.
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.tools_media_import_item_view, parent, false)
        // `requireViewById` throws if the layout lacks the select indicator. Both click callbacks
        // and the configured holder settings pass straight into the holder.
        return MediaSelectViewHolder(
            view,
            view.requireViewById(R.id.fl_image_select_indicator),
            contentClickListener,
            selectorClickListener,
            viewConfig.config2Configure
        )
    }
}
