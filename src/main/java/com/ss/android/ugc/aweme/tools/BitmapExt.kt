/*
 * Reads image dimensions and format without decoding pixels, and decodes down-sampled bitmaps.
 * Each size and format query sets inJustDecodeBounds, so BitmapFactory only fills the out fields
 * of Options. Failures give (0, 0) or null rather than throwing. decodeSampledBitmapFromFile makes
 * two passes with one Options object: a bounds pass, then calculateInSampleSize, then the real
 * decode.
 */
package com.ss.android.ugc.aweme.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.ss.android.ugc.aweme.utils.FileMetaInfoQueryManager
import com.ss.android.ugc.tools.utils.FileAdapterUtils
import java.io.InputStream

fun getBitmapSize(path: String?): Pair<Int, Int> {
    if (path.isNullOrEmpty()) return Pair(0, 0)
    return try {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        FileAdapterUtils.decodeBitmap(path, options)
        // Width and height are swapped for rotations of 90 or 270; for example, a 4000x3000 image
        // with rotation 90 reports (3000, 4000).
        val rotation = FileMetaInfoQueryManager.getImageRotateDegree(path, 14)
        if (rotation == 90 || rotation == 270) {
            Pair(options.outHeight, options.outWidth)
        } else {
            Pair(options.outWidth, options.outHeight)
        }
    } catch (e: Exception) {
        Pair(0, 0)
    }
}

fun Context.getBitmapSize(uri: Uri?): Pair<Int, Int> {
    // Unlike the path overload, this one reports the raw encoded dimensions with no rotation swap,
    // and it closes the stream in finally.
    if (uri == null) return Pair(0, 0)
    val imageSize = Pair(0, 0)
    var inputStream: InputStream? = null

    return try {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        contentResolver.openInputStream(uri).also { inputStream = it }
        BitmapFactory.decodeStream(inputStream, null, options)
        Pair(options.outWidth, options.outHeight)
    } catch (e: java.lang.Exception) {
        imageSize
    } finally {
        inputStream?.close()
    }
}


/**
 * 计算inSampleSize，用于压缩图片
 */
fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
    val (height: Int, width: Int) = options.run { outHeight to outWidth }
    var inSampleSize = 1
    // The sample size stays 1 when the image already fits. For example, 4000x3000 against
    // 1000x1000 gives halves 2000 and 1500; the loop doubles to 2, then stops because 1500/2=750
    // is below 1000, so it returns 2.
    if (height > reqHeight || width > reqWidth) {
        val halfHeight: Int = height / 2
        val halfWidth: Int = width / 2
        // Calculate the largest inSampleSize value that is a power of 2 and keeps both
        // height and width larger than the requested height and width.
        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2
        }
    }
    return inSampleSize
}

/**
 * 压缩图片
 */
fun decodeSampledBitmapFromFile(
    path: String,
    reqWidth: Int,
    reqHeight: Int
): Bitmap? {
    // First decode with inJustDecodeBounds=true to check dimensions
    return BitmapFactory.Options().run {
        return try {
            inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, this)
            // The sample size comes from the bounds pass. inJustDecodeBounds must be reset before
            // the second decode, or that decode would again return no bitmap.
            inSampleSize = calculateInSampleSize(this, reqWidth, reqHeight)
            inJustDecodeBounds = false
            BitmapFactory.decodeFile(path, this)
        } catch (e: Exception) {
            return null
        }
    }
}

fun getBitmapFormat(path: String?): String? {
    if (path.isNullOrEmpty()) return null

    val mBitmapOptions = BitmapFactory.Options()
    try {
        mBitmapOptions.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, mBitmapOptions)
        val imgType = mBitmapOptions.outMimeType
        if (imgType == null || imgType.isEmpty()) return null

        // Drops the first six characters, the "image/" prefix, so "image/png" gives "png"; a
        // shorter type throws and is caught, giving null.
        return imgType.substring(6)
    } catch (e: java.lang.Exception) {
    }
    return null
}
