/*
 * Binds an IMaterialItem to a media-grid cell by handing every bind to one ItemEditor built from
 * six handlers: duration, thumbnail, animator, selected, preselect and multi-select. The
 * constructor first applies the optional builder to a ViewHolderConfig. That same config object is
 * later passed to the thumbnail loader when the handler set is created on first use. Subclasses
 * can replace the whole handler set by overriding createBindHandler.
 */
package com.bytedance.creativex.teltador.view.internal.viewholder

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.pager.ItemEditor
import app.resources2.AppResources
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState
import com.bytedance.creativex.teltador.view.internal.base.BaseMediaViewHolder
import com.bytedance.creativex.teltador.view.internal.bindhandler.HandlerDispatcher
import com.bytedance.creativex.teltador.view.internal.bindhandler.ViewHolderAnimatorHandler
import com.bytedance.creativex.teltador.view.internal.bindhandler.ViewHolderDurationHandler
import com.bytedance.creativex.teltador.view.internal.bindhandler.ViewHolderMultiSelectHandler
import com.bytedance.creativex.teltador.view.internal.bindhandler.ViewHolderPreselectHandler
import com.bytedance.creativex.teltador.view.internal.bindhandler.ViewHolderSelectedHandler
import com.bytedance.creativex.teltador.view.internal.bindhandler.ViewHolderThumbnailLoader

open class MediaSelectViewHolder(
  itemView: View,
  selectorView: View,
  clickListener: (IMaterialItem, Int, MaterialSelectedState) -> Unit,
  selectorClickListener: (IMaterialItem, Int, MaterialSelectedState) -> Unit,
  viewHolderConfigureBuilder: (ViewHolderConfig.() -> Unit)? = null
) : BaseMediaViewHolder<IMaterialItem>(itemView, selectorView, clickListener, selectorClickListener) {

  /**
   * Each holder gets its own instance. It is created before the init block so the builder can
   * change it, and the thumbnail loader is given this same object.
   */
  protected val config = ViewHolderConfig()

  init {
    viewHolderConfigureBuilder?.let { config.it() }
  }

  /**
   * Lazy creation keeps the open createBindHandler from running during construction, so an
   * override can safely read fields that a subclass initializes after this class.
   */
  val bindHandler: ItemEditor<IMaterialItem, BaseMediaViewHolder.SelectionState>? by lazy { createBindHandler() }

  override fun onBind(mediaData: IMaterialItem, position: Int, state: BaseMediaViewHolder.SelectionState) {
    // A null handler set makes binding a no-op, so an override that returns null leaves the cell's
    // views as they are.
    bindHandler?.bind(mediaData, position, state)
  }

  protected open fun createBindHandler(): ItemEditor<IMaterialItem, BaseMediaViewHolder.SelectionState>? {
    return HandlerDispatcher.FACTORY.create(listOf(
        ViewHolderDurationHandler.MaterialItemDurationHandler(itemView),
        ViewHolderThumbnailLoader.MaterialItemThumbnailLoader(itemView, config),
        ViewHolderAnimatorHandler.MaterialItemAnimatorHandler(itemView),
        ViewHolderSelectedHandler.MaterialItemSelectedHandler(itemView),
        ViewHolderPreselectHandler.MaterialItemPreselectHandler(itemView),
        ViewHolderMultiSelectHandler.MaterialItemMultiSelectHandler(itemView)
    ))
  }

  open class ViewHolderConfig(
      var loadFullSize: Boolean = true,
      var bitmapConfig: Bitmap.Config = Bitmap.Config.RGB_565,
      @set:DrawableRes var placeholderRes: Int = AppResources.DrawableRes.tools_media_import_bg_thumbnail_place_holder,
      var thumbnailSize: Int = 10,
      var scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP,
      var enabled: Boolean = false,
      var resizer: (Int, Int) -> Pair<Int, Int> = DEFAULT_RESIZER
  )
}
