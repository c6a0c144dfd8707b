package app.imageloader

import android.net.Uri
import android.widget.ImageView

/**
 * Loads the album's thumbnails and previews into their views.
 */
interface ImageLoader2 {
    fun load(imageView: ImageView, uri: Uri, options: ImageLoadOptions?)
}
