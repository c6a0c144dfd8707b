package app.imageloader

import android.net.Uri
import android.widget.ImageView

/**
 * Default loader until another is installed; it ignores all arguments, so the view keeps its
 * current content.
 */
class DefaultImageLoader : ImageLoader2 {
    override fun load(
        imageView: ImageView,
        uri: Uri,
        options: ImageLoadOptions?
    ) {
        // No-op until a real loader is installed
    }
}
