/*
 * When a load fails, posts one more load of the same URL into the ImageView, if the view is still
 * referenced, through the shared image loader with options freshly built from the stored builder.
 */
package com.volcengine.ck.smart.glide.utils

import android.widget.ImageView
import com.volcengine.effectone.EffectOneSettings
import app.image.ImageOptions
import app.image.RequestListener2
import java.lang.ref.WeakReference
import timber.log.Timber

/**
 * 当图片加载出错时候，尝试再次加载一次，如果出错，则放弃
 */
class FallBackUrlImageLoaderListener(
    private val url: String?,
    private val imageViewReference: WeakReference<ImageView>,
    private val imageOptionBuilder: ImageOptions.Builder,
    private val successCallback: (() -> Unit)? = null
) : RequestListener2 {

    private fun loadIntoView(it: ImageView) {
        // A null or empty URL is never reloaded, so a failure for it ends without a second
        // attempt.
        if (!url.isNullOrEmpty()) {
            EffectOneSettings.imageLoader
                .load(it, url, imageOptionBuilder.build())
        }
    }

    override fun isValidModel(model: Any?): Boolean {
        successCallback?.invoke()
        Timber.d("Image uri load success ")
        return false
    }

    override fun onLoadFailed(e: java.lang.Exception?): Boolean {
        Timber.e("Image uri load fail ${e?.message}, Retry!")
        imageViewReference.get()?.let {
            // Posting queues the reload on the view's message queue instead of starting it inside
            // the failure callback.
            it.post { loadIntoView(it) }
        }
        successCallback?.invoke()
        return false
    }
}
