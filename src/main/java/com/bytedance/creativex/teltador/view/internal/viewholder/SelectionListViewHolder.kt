/*
 * Binds an IMaterialItem to a row of the selected-items list by handing every bind to one
 * ItemEditor built from three handlers: duration, thumbnail and selected state. The handler set is
 * built lazily on first access and can be replaced by overriding createBindHandler. Unlike
 * MediaSelectViewHolder, this holder passes no config object to its thumbnail loader.
 */
package com.bytedance.creativex.teltador.view.internal.viewholder

import android.view.View
import app.pager.ItemEditor
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState
import com.bytedance.creativex.teltador.view.internal.base.BaseSelectorViewHolder
import com.bytedance.creativex.teltador.view.internal.bindhandler.HandlerDispatcher
import com.bytedance.creativex.teltador.view.internal.bindhandler.SelectionViewHolderSelectedHandler
import com.bytedance.creativex.teltador.view.internal.bindhandler.SelectionViewHolderThumbnailLoader
import com.bytedance.creativex.teltador.view.internal.bindhandler.ViewHolderDurationHandler

open class SelectionListViewHolder(
  itemView: View,
  cancelView: View,
  contentClickListener: (IMaterialItem, Int, MaterialSelectedState) -> Unit,
  cancelClickListener: (IMaterialItem, Int, MaterialSelectedState) -> Unit
) : BaseSelectorViewHolder<IMaterialItem>(itemView, cancelView, contentClickListener, cancelClickListener) {

  val bindHandler: ItemEditor<IMaterialItem, BaseSelectorViewHolder.ViewState>? by lazy { createBindHandler() }

  override fun onBind(mediaData: IMaterialItem, position: Int, state: BaseSelectorViewHolder.ViewState) {
    bindHandler?.bind(mediaData, position, state)
  }

  /**
   * Uses SelectorItemDurationHandler, not the material-item duration handler used in the media
   * grid. An override that returns null disables binding, since onBind skips a null handler.
   */
  protected open fun createBindHandler(): ItemEditor<IMaterialItem, BaseSelectorViewHolder.ViewState>? {
    return HandlerDispatcher.FACTORY.create(listOf(
        ViewHolderDurationHandler.SelectorItemDurationHandler(itemView),
        SelectionViewHolderThumbnailLoader.MaterialItemThumbnailLoader(itemView),
        SelectionViewHolderSelectedHandler.MaterialItemSelectedHandler(itemView)
    ))
  }
}
