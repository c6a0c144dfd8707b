// Stand-in for the effect SDK's image-request options (closed SDK): the values its image loader reads.
package app.image

import android.graphics.Bitmap
import android.widget.ImageView

data class ImageOptions(
    var width: Int = 0,
    var height: Int = 0,
    var placeHolder: Int = 0,
    var skipDiskCache: Boolean = false,
    var scaleType: ImageView.ScaleType? = null,
    var bitmapConfig: Bitmap.Config? = null,
    var transcodeClass: Class<*>? = null,
    var listener: RequestListener2? = null,
) {
    /** Builds the options field by field, as the album and panels request their images. */
    class Builder {
        private val options = ImageOptions()

        fun width(width: Int) = apply { options.width = width }
        fun height(height: Int) = apply { options.height = height }
        fun placeHolder(resId: Int) = apply { options.placeHolder = resId }
        fun bitmapConfig(config: Bitmap.Config) = apply { options.bitmapConfig = config }
        fun config(config: Bitmap.Config) = bitmapConfig(config)
        fun setBitmapConfig(config: Bitmap.Config) = bitmapConfig(config)
        fun scaleType(scaleType: ImageView.ScaleType) = apply { options.scaleType = scaleType }
        fun setScaleType(scaleType: ImageView.ScaleType) = scaleType(scaleType)
        fun resourceClass(clazz: Class<*>) = apply { options.transcodeClass = clazz }
        fun listener(listener: RequestListener2?) = apply { options.listener = listener }
        fun setListener(listener: RequestListener2?) = listener(listener)
        fun build() = options.copy()
    }
}
