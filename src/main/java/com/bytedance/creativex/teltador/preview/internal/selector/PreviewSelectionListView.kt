/*
 * Selection strip for the preview screen, built on the shared material selection list. After base
 * setup it subscribes to the selection tracker's counts and refreshes the changed rows. Each row's
 * default selected state comes from the tracker. Every SelectionListViewHolder it creates gets the
 * material-item thumbnail loader instead of the base one.
 */
package com.bytedance.creativex.teltador.preview.internal.selector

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
import com.bytedance.creativex.teltador.view.internal.bindhandler.SelectionViewHolderThumbnailLoader
import com.bytedance.creativex.teltador.view.internal.selector.MaterialSelectionListView
import com.bytedance.creativex.teltador.view.internal.viewholder.SelectionListViewHolder
import app.pager.MediaSelectionManager
import app.pager.SelectionTracker
import previewapi.SelectionListView
import app.resources2.AppResources
import ui.viewutils.isVisible
import ui.viewutils.setVisibleOrGone

internal open class PreviewSelectionListView(
  context: Context,
  lifecycle: LifecycleOwner,
  private val dataProvider: MediaSelectionManager<IMaterialItem>?,
  private val selectionProvider: SelectionTracker<IMaterialItem>?,
  rootView: ViewGroup? = null,
  isInflate: Boolean = false,
  config: ((BaseMaterialSelectionListView.ViewConfig) -> Unit)? = null
) : MaterialSelectionListView(
  context,
  lifecycle,
  dataProvider,
  rootView,
  isInflate,
  config
), SelectionListView<IMaterialItem> {

  override fun initialize() {
    super.initialize()
    // Runs the base setup first, then subscribes with the view's own lifecycle owner.
    observeData(lifecycle)
  }

  override fun setVisible(visible: Boolean) {
    contentView.setVisibleOrGone(visible)
  }

  override fun isSelectionVisible(): Boolean {
    return contentView.isVisible
  }

  /**
   * With a non-null rootView and attachToRoot true, LayoutInflater returns rootView itself, not
   * the inflated child. With a null rootView it returns the inflated view.
   */
  override fun inflateContentView(rootView: ViewGroup?): View =
    LayoutInflater.from(context).inflate(
      resources.R.layout.tools_media_import_preview_selection_list_view, rootView, true
    )

  /**
   * Falls back to NON_SELECTED when there is no tracker or the tracker returns null for this item.
   */
  override fun getDefaultSelectedState(data: IMaterialItem): MaterialSelectedState =
    selectionProvider?.getStateOf(data) ?: MaterialSelectedState.NON_SELECTED

  override fun setListVisible(visible: Boolean) {
    setVisible(!visible)
  }

  override fun createItemViewHolder(
    parent: ViewGroup,
    viewType: Int,
    contentClickListener: (item: IMaterialItem, position: Int, selectState: MaterialSelectedState) -> Unit,
    cancelClickListener: (item: IMaterialItem, position: Int, selectState: MaterialSelectedState) -> Unit
  ): RecyclerView.ViewHolder {
    // Holders of any other type are returned exactly as the base built them.
    val holder = super.createItemViewHolder(
      parent,
      viewType,
      contentClickListener,
      cancelClickListener
    )
    (holder as? SelectionListViewHolder)
      ?.bindHandler?.run {
        // The predicate uses star projections, so it matches thumbnail loaders of any type
        // arguments, not just the material-item one.
        removeBinders { it is SelectionViewHolderThumbnailLoader<*, *> }
        // The new loader is bound to this holder's itemView, so each holder gets its own instance.
        addBinder(SelectionViewHolderThumbnailLoader.MaterialItemThumbnailLoader(holder.itemView))
      }
    return holder
  }

  private fun observeData(lifecycleOwner: LifecycleOwner) {
    selectionProvider?.apply {
      // Each emission is destructured as two positions, added and lastAdded. The observer is tied
      // to lifecycleOwner, so updates follow that owner's lifecycle.
      observeCounts().observe(lifecycleOwner) { (added, lastAdded) ->
        notifySelectionChanged(added, lastAdded)
      }
    }
  }

  // Refreshes both changed items and moves to the second one.
  protected open fun notifySelectionChanged(added: Int, lastAdded: Int) {
    // A negative position means no row, so it is skipped. For example, the pair (3, -1) refreshes
    // row 3 and does not move the list. The lock object is sent as the payload of
    // notifyItemChanged.
    if (added >= 0) dataAdapter.notifyItemChanged(added, SyncLockHolder.getLock())
    if (lastAdded >= 0) {
      dataAdapter.notifyItemChanged(lastAdded, SyncLockHolder.getLock())
      // The list scrolls only when lastAdded is a real position.
      setPosition(lastAdded)
    }
  }
}
