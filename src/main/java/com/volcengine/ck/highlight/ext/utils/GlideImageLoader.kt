/*
 * Adapts the app's ImageLoader2 interface to Glide. Both display and decodeBitmap go through
 * buildRequest, which picks the transcode class, loads the source value, applies the converted
 * ImageOptions and wraps any RequestListener2. display lets Glide load into the view
 * asynchronously, while decodeBitmap forces a Bitmap transcode and blocks until the result
 * arrives. A source whose value is null yields no request, so nothing is shown and decodeBitmap
 * returns null.
 */
package com.volcengine.ck.highlight.ext.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.appholder.ApplicationHolder
import app.image.ImageLoader2
import app.image.ImageOptions
import image.ImageSource
import app.image.RequestListener2
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.util.concurrent.ExecutionException

internal class GlideImageLoader : ImageLoader2 {
    /**
     * Forwards Glide callbacks to a RequestListener2. Under Glide's contract, returning true from
     * either callback marks the event as handled, and the target is then not updated.
     */
    class GlideRequestListener<T>(private val listener: RequestListener2) : RequestListener<T> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<T>,
            isFirstResource: Boolean
        ): Boolean {
            return listener.onLoadFailed(e)
        }

        override fun onResourceReady(
            resource: T & Any,
            model: Any,
            target: Target<T>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // The loaded resource goes to isValidModel, and its boolean is returned to Glide as
            // the handled flag, so true keeps the resource from reaching the target.
            return listener.isValidModel(resource)
        }
    }

    private fun <TranscodeType> applyListener(
        builder: RequestBuilder<TranscodeType>,
        options: ImageOptions?
    ) {
        options?.listener?.let { listener ->
            builder.listener(GlideRequestListener(listener))
        }
    }

    private fun buildRequest(
        options: ImageOptions?,
        imageSource: ImageSource<*>,
        context: Context
    ): RequestBuilder<*>? {
        val sourceValue = imageSource.value ?: return null

        // Transcodes to Drawable when no class is set. decodeBitmap sets Bitmap on the options
        // before calling here.
        var requestBuilder = Glide.with(context)
            .`as`(options?.transcodeClass ?: Drawable::class.java)
            .load(sourceValue)

        options?.let {
            requestBuilder = requestBuilder.apply(it.toGlideRequestOption())
        }

        applyListener(requestBuilder, options)

        return requestBuilder
    }

    override fun <T> display(imageView: ImageView, imageSource: ImageSource<T>, options: ImageOptions?) {
        val context = imageView.context

        val requestBuilder = buildRequest(options, imageSource, context)
        requestBuilder?.into(imageView)
    }

    // Loads synchronously through the application context; the passed context is not used.
    @Throws(InterruptedException::class, ExecutionException::class)
    override fun <T> decodeBitmap(context: Context, imageSource: ImageSource<T>, option: ImageOptions): Bitmap? {
        val bitmapClazz = Bitmap::class.java
        // Mutates the caller's options so buildRequest transcodes to Bitmap, and the change stays
        // on option after return.
        option.transcodeClass = bitmapClazz

        val requestBuilder = buildRequest(
            option,
            imageSource,
            ApplicationHolder.instance
        )
        val bitmap = requestBuilder?.let {
            // Uses the option size as the target size and blocks until the load finishes, so it
            // must run off the main thread. Load failures surface as ExecutionException.
            it.submit(option.width, option.height).get()
        }

        return bitmap as? Bitmap
    }
}
