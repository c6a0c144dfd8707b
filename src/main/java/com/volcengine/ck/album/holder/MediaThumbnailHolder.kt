/*
 * Loads a square thumbnail for each material item through EffectOneSettings.imageLoader, using the
 * item's uri. It attaches a FallBackUrlImageLoaderListener that receives the item's
 * localThumbNailPath, a weak reference to imageView and a separate options builder of its own.
 * isStateUnchanged reports the state's partLoad flag to the base loader.
 */
package com.volcengine.ck.album.holder

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.base.BaseMediaViewHolder
import com.bytedance.creativex.teltador.view.internal.bindhandler.ViewHolderThumbnailLoader
import com.bytedance.creativex.teltador.view.internal.validator.MediaItemAccessor
import com.bytedance.creativex.teltador.view.internal.viewholder.MediaSelectViewHolder
import com.volcengine.ck.smart.SmartItem
import com.volcengine.ck.smart.glide.utils.FallBackUrlImageLoaderListener
import com.volcengine.effectone.EffectOneSettings
import app.image.ImageOptions
import java.lang.ref.WeakReference

class MediaThumbnailHolder(
    itemView: View,
    viewConfigure: MediaSelectViewHolder.ViewHolderConfig
) : ViewHolderThumbnailLoader<IMaterialItem, BaseMediaViewHolder.SelectionState, ImageView>(
    itemView,
    viewConfigure
), MediaItemAccessor<IMaterialItem> by MediaItemAccessor {

    /**
     * Each call returns a new builder that requests a size-by-size Bitmap, decoded as RGB_565 (two
     * bytes per pixel) and scaled with center crop.
     */
    private fun createRequestOptions(size: Int): ImageOptions.Builder {

        return ImageOptions.Builder()
            .width(size) //请求图片尺寸
            .height(size)
            .bitmapConfig(Bitmap.Config.RGB_565) //请求图片的格式
            .scaleType(ImageView.ScaleType.CENTER_CROP) //加载图片的缩放方式
            .resourceClass(Bitmap::class.java)
    }

    override fun bindData(data: IMaterialItem) {
        // The size comes from the item view's width, not the image view's. When there are no
        // layout params, -1 is passed as both width and height.
        val size = itemView.layoutParams?.width ?: -1
        val optionsBuilder = createRequestOptions(size)
        // The item must be a SmartItem, or the cast throws. The listener gets its own builder, so
        // its options never include itself as a listener. The weak reference stops the listener
        // from keeping imageView reachable.
        val smartRequest = FallBackUrlImageLoaderListener(
            (data as SmartItem).localThumbNailPath,
            WeakReference(imageView),
            createRequestOptions(size)
        )
        val actualImageOptions = optionsBuilder.listener(smartRequest).build()
        EffectOneSettings.imageLoader.loadImage(imageView, data.uri, actualImageOptions)
    }

    /**
     * Returns the partLoad flag directly, so any state marked as a partial load is reported as
     * unchanged.
     */
    override fun isStateUnchanged(state: BaseMediaViewHolder.SelectionState): Boolean {
        return state.partLoad
    }
}
