/*
 * Recovers from a failed image load by pulling the frame at time zero out of the same URI with
 * FFmpegMediaMetadataRetriever and showing that bitmap instead. The retry runs in the supplied
 * lifecycle scope on the IO dispatcher. It then switches to the main dispatcher to hand the bitmap
 * to the shared image loader, with options built from the stored builder.
 */
package com.volcengine.ck.smart.glide.utils

import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import androidx.lifecycle.LifecycleCoroutineScope
import com.volcengine.effectone.EffectOneSettings
import image.ImageSource
import app.image.ImageOptions
import app.image.RequestListener2
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import wseemann.media.FFmpegMediaMetadataRetriever

/**
 * 当图片加载出错时候，尝试再次加载一次，如果出错，则放弃
 */
class FallBackFSDImageLoaderListener(
    private val imageUri: Uri,
    private val scope: LifecycleCoroutineScope?,
    private val imageViewReference: WeakReference<ImageView>,
    private val imageOptionBuilder: ImageOptions.Builder,
    private val successCallback: (() -> Unit)? = null
) : RequestListener2 {
    override fun isValidModel(model: Any?): Boolean {
        successCallback?.invoke()
        Timber.d("Image uri load success ")
        return false
    }

    override fun onLoadFailed(e: Exception?): Boolean {
        Timber.e("Image uri load fail ${e?.message}, Retry!")
        // The retry is skipped when the view has already been collected or no scope was given; the
        // view is held weakly so a pending retry does not keep it alive.
        imageViewReference.get()?.let { imageView ->
            scope?.launch(Dispatchers.IO) {
                val retriever = FFmpegMediaMetadataRetriever()
                try {
                    retriever.setDataSource(imageView.context, imageUri)
                    // Time 0 asks for the frame at the very start of the media; a null result is
                    // passed on unchanged.
                    val imageBitmap: Bitmap? = retriever.getFrameAtTime(0)
                    // Displaying touches the view, so this step must run on the main thread.
                    withContext(Dispatchers.Main) {
                        EffectOneSettings.imageLoader.display(
                            imageView,
                            ImageSource(imageBitmap),
                            imageOptionBuilder.build()
                        )
                    }
                } catch (e: Exception) {
                    Timber.e("Retry meta data fail!", e)
                } finally {
                    // Frees the retriever whether frame extraction succeeded or threw.
                    retriever.release()
                }
            }
        }
        successCallback?.invoke()
        return false
    }
}
