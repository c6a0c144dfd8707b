/*
 * Converts ImageOptions into Glide RequestOptions, applying each setting only when it holds a
 * non-default value, so unset fields keep Glide's defaults.
 */
package com.volcengine.ck.highlight.ext.utils

import android.graphics.Bitmap
import android.widget.ImageView
import app.image.ImageOptions
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

internal fun ImageOptions.toGlideRequestOption(): RequestOptions {
    var requestOptions = RequestOptions()

    if (skipDiskCache) {
        requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE)
    }

    // Memory caching stays on in every case, because skipDiskCache turns off only the disk cache.
    requestOptions = requestOptions.skipMemoryCache(false)

    // The size override needs both dimensions, so 200x0 leaves sizing to Glide.
    if (width != 0 && height != 0) {
        requestOptions = requestOptions.override(width, height)
    }

    if (placeHolder != 0) {
        requestOptions = requestOptions.placeholder(placeHolder)
    }

    // Other scale types, such as FIT_XY, add no transformation.
    when (scaleType) {
        ImageView.ScaleType.CENTER_CROP -> requestOptions = requestOptions.centerCrop()
        ImageView.ScaleType.CENTER_INSIDE -> requestOptions = requestOptions.centerInside()
        ImageView.ScaleType.FIT_CENTER -> requestOptions = requestOptions.fitCenter()
        else -> {}
    }

    // Only these two configs map to a decode format, and any other config keeps Glide's default.
    when (bitmapConfig) {
        Bitmap.Config.ARGB_8888 -> requestOptions = requestOptions.format(DecodeFormat.PREFER_ARGB_8888)
        Bitmap.Config.RGB_565 -> requestOptions = requestOptions.format(DecodeFormat.PREFER_RGB_565)
        else -> {}
    }

    return requestOptions
}
