/*
 * Loads an item's thumbnail only when it may have changed. bind skips loading when
 * isStateUnchanged reports true, or when the new item's path equals that of the item bound last;
 * either way boundData becomes the new item. The material subclass loads the item's uri through
 * the shared image loader and treats a partLoad state as needing no reload.
 */
package com.bytedance.creativex.teltador.view.internal.bindhandler

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.pager.ItemBinder
import resources.R
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.base.BaseMediaViewHolder
import com.bytedance.creativex.teltador.view.internal.validator.MediaItemAccessor
import com.bytedance.creativex.teltador.view.internal.viewholder.MediaSelectViewHolder
import media.util.MediaItemDescriber
import app.imageloader.ImageLoadOptions
import app.imageloader.ImageLoaderHolder

abstract class ViewHolderThumbnailLoader<DATA, STATE, VIEW : View>(
    protected val itemView: View,
    protected val viewConfigure: MediaSelectViewHolder.ViewHolderConfig
) :
    ItemBinder<DATA, STATE>, MediaItemAccessor<DATA> {

    protected val imageView: VIEW by lazy { findImageView(itemView) }
    /**
     * Item from the previous bind, null until the first one; only its path is compared.
     */
    protected var boundData: DATA? = null

    override fun bind(data: DATA, position: Int, state: STATE) {
        if (!isStateUnchanged(state)) {
            if (boundData?.let { getPath(it) } != getPath(data)) {
                bindData(data)
            }
        }
        boundData = data
    }

    /**
     * The default of false means every bind goes on to the path check.
     */
    protected open fun isStateUnchanged(state: STATE): Boolean {
        return false
    }

    protected abstract fun bindData(data: DATA)

    /**
     * The type argument is inferred as VIEW, so VIEW must match the real view class behind
     * iv_thumbnail.
     */
    @Suppress("UNCHECKED_CAST")
    protected open fun findImageView(content: View): VIEW {
        return content.requireViewById(R.id.iv_thumbnail)
    }

    open class MaterialItemThumbnailLoader(
        itemView: View,
        viewConfigure: MediaSelectViewHolder.ViewHolderConfig
    ) :
        ViewHolderThumbnailLoader<IMaterialItem, BaseMediaViewHolder.SelectionState, ImageView>(
            itemView,
            viewConfigure
        ),
        MediaItemAccessor<IMaterialItem> by MediaItemAccessor {

        override fun bindData(data: IMaterialItem) {
            MediaItemDescriber.applyDescription(imageView, data)
            // When the item view has no layout params yet, the MATCH_PARENT constant goes to the
            // loader in place of a pixel width.
            val width = itemView.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
            ImageLoaderHolder.getImageLoader().load(
                imageView,
                data.uri,
                ImageLoadOptions.ImageLoadOptionsBuilder()
                    .placeholderResId(viewConfigure.placeholderRes)
                    .width(width)
                    .format(Bitmap.Config.RGB_565)
                    .scaleType(ImageView.ScaleType.CENTER_CROP)
                    .build()
            )
        }

        override fun isStateUnchanged(state: BaseMediaViewHolder.SelectionState): Boolean {
            return state.partLoad
        }
    }
}
