package app.image

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import image.ImageSource

/** The image loader the effect SDK's panels and album load thumbnails through. */
interface ImageLoader2 {
    fun <T> display(imageView: ImageView, imageSource: ImageSource<T>, options: ImageOptions?)

    fun <T> decodeBitmap(context: Context, imageSource: ImageSource<T>, option: ImageOptions): Bitmap?

    /** Loads a Uri, path or url into the view. */
    fun loadImage(imageView: ImageView, model: Any?, options: ImageOptions?) =
        display(imageView, ImageSource(model), options)

    fun load(imageView: ImageView, model: Any?, options: ImageOptions?) = loadImage(imageView, model, options)
}
