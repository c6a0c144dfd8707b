// Stand-in for the effect SDK's image-request options (closed SDK): the values its image loader reads.
package app.image

import android.graphics.Bitmap
import android.widget.ImageView

class ImageOptions(
    var width: Int = 0,
    var height: Int = 0,
    var placeHolder: Int = 0,
    var skipDiskCache: Boolean = false,
    var scaleType: ImageView.ScaleType? = null,
    var bitmapConfig: Bitmap.Config? = null,
    var transcodeClass: Class<*>? = null,
    var listener: RequestListener2? = null,
)
