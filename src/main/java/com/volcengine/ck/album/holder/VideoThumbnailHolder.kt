/*
 * Loads a video cover into the view found by R.id.video_cover, using the same image request as
 * MediaThumbnailHolder. The difference is that the size comes from the cover view's own width. The
 * class is open, so subclasses can change how the cover is found or loaded.
 */
package com.volcengine.ck.album.holder

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.bindhandler.SelectionViewHolderThumbnailLoader
import com.bytedance.creativex.teltador.view.internal.validator.MediaItemAccessor
import com.volcengine.ck.album.R
import com.volcengine.ck.smart.SmartItem
import com.volcengine.ck.smart.glide.utils.FallBackUrlImageLoaderListener
import com.volcengine.effectone.EffectOneSettings
import app.image.ImageOptions
import java.lang.ref.WeakReference

open class VideoThumbnailHolder(itemView: View) :
    SelectionViewHolderThumbnailLoader<IMaterialItem, ImageView>(itemView),
    MediaItemAccessor<IMaterialItem> by MediaItemAccessor {

    private fun createRequestOptions(size: Int): ImageOptions.Builder {

        return ImageOptions.Builder()
            .width(size) //请求图片尺寸
            .height(size)
            .bitmapConfig(Bitmap.Config.RGB_565) //请求图片的格式
            .scaleType(ImageView.ScaleType.CENTER_CROP) //加载图片的缩放方式
            .resourceClass(Bitmap::class.java)
    }

    override fun loadThumbnail(data: IMaterialItem) {
        // The size is the cover view's width, or -1 when it has no layout params. For example, a
        // width of 240 requests a 240×240 center-cropped bitmap.
        val size = imageView.layoutParams?.width ?: -1
        val optionsBuilder = createRequestOptions(size)
        // The item is cast to SmartItem, which throws for any other type. The fallback listener
        // gets a separate builder and holds the cover view only weakly.
        val smartRequest = FallBackUrlImageLoaderListener(
            (data as SmartItem).localThumbNailPath,
            WeakReference(imageView),
            createRequestOptions(size)
        )
        val actualImageOptions = optionsBuilder.listener(smartRequest).build()

        EffectOneSettings.imageLoader.loadImage(imageView, data.uri, actualImageOptions)
    }

    /**
     * requireViewById throws when the content has no view with this id.
     */
    override fun findVideoCover(content: View): ImageView {
        return content.requireViewById(R.id.video_cover)
    }
}
