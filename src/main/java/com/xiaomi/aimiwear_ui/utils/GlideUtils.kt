/*
 * Loads an image url into a Bitmap with Glide and hands the result to a callback, or null when
 * loading fails.
 */
package com.xiaomi.aimiwear_ui.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

object GlideUtils {

    /** Loads the url as a bitmap; a failed load answers null. */
    fun loadUrlToBitmap(context: Context, url: String, placeholder: Int, onResult: (Bitmap?) -> Unit) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).asBitmap().load(url).placeholder(placeholder)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = onResult(resource)
                override fun onLoadFailed(errorDrawable: Drawable?) = onResult(null)
                // The target keeps no reference to the bitmap, so clearing has nothing to release.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }
}
