package com.bytedance.creativex.teltador.view.internal.bindhandler

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import app.imageloader.ImageLoadOptions
import app.imageloader.ImageLoaderHolder
import app.pager.ItemBinder
import app.resources2.AppResources
import resources.R
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.base.BaseSelectorViewHolder
import com.bytedance.creativex.teltador.view.internal.validator.MediaItemAccessor

/**
 * 缩略图加载 Binder
 *
 */
abstract class SelectionViewHolderThumbnailLoader<DATA, VIEW : View>(protected val itemView: View) :
    ItemBinder<DATA, BaseSelectorViewHolder.ViewState>, MediaItemAccessor<DATA> {

    protected var boundData: DATA? = null

    protected val imageView: VIEW by lazy { findVideoCover(itemView) }

    /**
     * A partial bind skips the image load and only updates state.
     */
    protected open fun shouldSkipLoad(state: BaseSelectorViewHolder.ViewState) = state.isPartLoad

    protected abstract fun loadThumbnail(data: DATA)

    override fun bind(data: DATA, position: Int, state: BaseSelectorViewHolder.ViewState) {
        // Loads only when the path differs from the last bound item, so rebinding the same item
        // does not reload its image.
        if (!shouldSkipLoad(state) && boundData?.let { getPath(it) } != getPath(data)) {
            loadThumbnail(data)
        }
        // Recorded on every bind, skipped or not, so the next comparison is against the last bound
        // item.
        boundData = data
    }

    protected open fun findVideoCover(content: View): VIEW = content.requireViewById(R.id.video_cover)

    /**
     * [IMaterialItem] 实现类
     */
    open class MaterialItemThumbnailLoader(itemView: View) :
        SelectionViewHolderThumbnailLoader<IMaterialItem, ImageView>(itemView),
        MediaItemAccessor<IMaterialItem> by MediaItemAccessor {
        override fun loadThumbnail(data: IMaterialItem) {
            val layoutParams = itemView.layoutParams
            // Falls back to -1 when the item view has no layout params yet.
            val itemViewWidth = layoutParams?.width ?: -1
            val options = ImageLoadOptions.ImageLoadOptionsBuilder()
                .placeholderResId(AppResources.DrawableRes.tools_media_import_bg_thumbnail_place_holder)
                .width(itemViewWidth)
                .format(Bitmap.Config.RGB_565)
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .build()

            // Loads the RGB_565, center-cropped thumbnail into the cover view.
            ImageLoaderHolder.getImageLoader().load(imageView, data.uri, options)
        }
    }
}
