/*
 * Shows the strip of picked media along the bottom of the album preview, built on
 * MaterialSelectionListView with album-specific layouts and holders. Each row's selected state
 * comes from the selection tracker. After initialize, the strip is shown only while the selection
 * manager holds items. Each tracker count update carries a new and an old index; both rows are
 * redrawn with the shared sync-lock payload, and the list moves to the old index. All
 * subscriptions are made in initialize against the given lifecycle owner, so nothing updates
 * before it is called.
 */
package com.volcengine.ck.album.view.preview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState
import com.bytedance.creativex.teltador.view.internal.base.BaseMaterialSelectionListView
import com.bytedance.creativex.teltador.view.internal.base.SyncLockHolder
import com.bytedance.creativex.teltador.view.internal.selector.MaterialSelectionListView
import com.volcengine.ck.album.R
import com.volcengine.ck.album.holder.AlbumBottomSelectionListViewHolder
import app.pager.MediaSelectionManager
import app.pager.SelectionTracker
import previewapi.SelectionListView
import ui.viewutils.isVisible
import ui.viewutils.setVisibleOrGone

class AlbumPreviewSelectionListView(
    context: Context,
    lifecycle: LifecycleOwner,
    private val mediaSelectionManager: MediaSelectionManager<IMaterialItem>?,
    private val mediaSelectionTracker: SelectionTracker<IMaterialItem>?,
    parent: ViewGroup? = null,
    selectable: Boolean = false,
    onConfig: ((BaseMaterialSelectionListView.ViewConfig) -> Unit)? = null
) : MaterialSelectionListView(
    context,
    lifecycle,
    mediaSelectionManager,
    parent,
    attachToRoot = selectable,
    config = onConfig
), SelectionListView<IMaterialItem> {

    override fun inflateContentView(root: ViewGroup?): View {
        // Because attachToRoot is true, inflate returns root itself when root is non-null, and
        // returns the inflated layout only when root is null.
        return LayoutInflater.from(context)
            .inflate(
                R.layout.album_import_preview_selection_list_view,
                root,
                true
            )
    }

    override fun getDefaultSelectedState(data: IMaterialItem): MaterialSelectedState {
        // Falls back to NON_SELECTED both when no tracker was given and when the tracker has no
        // state for the item.
        return mediaSelectionTracker?.getStateOf(data) ?: MaterialSelectedState.NON_SELECTED
    }

    override fun isSelectionVisible(): Boolean {
        return contentView.isVisible
    }

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int,
        contentClickListener: (data: IMaterialItem, viewType: Int, state: MaterialSelectedState) -> Unit,
        cancelClickListener: (data: IMaterialItem, viewType: Int, state: MaterialSelectedState) -> Unit
    ): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.album_import_preview_selection_item_view,
                parent,
                false
            )
        // requireViewById throws if the item layout has no delete_layout, so the code and that
        // layout must stay in step.
        val cancelView: View = itemView.requireViewById(R.id.delete_layout)
        // The holder may pass a null state; both wrappers turn it into NON_SELECTED, so the base
        // listeners always get a value.
        return AlbumBottomSelectionListViewHolder(
            itemView = itemView,
            cancelView = cancelView,
            contentClickListener = { d, p, s -> contentClickListener(d, p, s ?: MaterialSelectedState.NON_SELECTED) },
            cancelClickListener = { d, p, s -> cancelClickListener(d, p, s ?: MaterialSelectedState.NON_SELECTED) }
        )
    }

    override fun setVisible(visible: Boolean) {
        contentView.setVisibleOrGone(visible)
    }

    override fun initialize() {
        super.initialize()
        observeData(lifecycle)
        // Sets visibility from the current list straight away, so the strip is right before the
        // first change arrives; a null manager or list counts as empty and hides it.
        setVisible((mediaSelectionManager?.observeItems()?.value?.size ?: 0) > 0)
        mediaSelectionManager?.observeItems()?.observe(lifecycle) { items ->
            setVisible(items.isNotEmpty())
        }
    }

    private fun observeData(owner: LifecycleOwner) {
        // Each emission is destructured into the new and the old selected index.
        mediaSelectionTracker?.observeCounts()?.observe(owner) { (selectedIndex, oldSelectedIndex) ->
            notifySelectionIndexes(selectedIndex, oldSelectedIndex)
        }
    }

    private fun notifySelectionIndexes(selectedIndex: Int, oldSelectedIndex: Int) {
        // A negative index stands for no row: (3, -1) refreshes only row 3 and leaves the position
        // alone, while (3, 1) refreshes rows 3 and 1 and then moves to row 1.
        if (selectedIndex >= 0) {
            dataAdapter.notifyItemChanged(selectedIndex, SyncLockHolder.getLock())
        }
        if (oldSelectedIndex >= 0) {
            dataAdapter.notifyItemChanged(oldSelectedIndex, SyncLockHolder.getLock())
            setPosition(oldSelectedIndex)
        }
    }

    override fun setListVisible(visible: Boolean) {
        setVisible(true)
    }

}
