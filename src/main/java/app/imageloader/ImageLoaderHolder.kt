/*
 * Global loader slot that starts with a no-op loader until setImageLoader replaces it.
 */
package app.imageloader

object ImageLoaderHolder {

    private var imageLoader : ImageLoader2 = DefaultImageLoader()

    fun setImageLoader(imageLoader: ImageLoader2) {
        ImageLoaderHolder.imageLoader = imageLoader
    }

    fun getImageLoader(): ImageLoader2 {
        return imageLoader
    }
}
