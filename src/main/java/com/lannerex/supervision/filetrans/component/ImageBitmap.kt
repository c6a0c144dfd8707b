/*
 * Loads images for Compose from either a URL or a local file path, and uses a 1x1 placeholder when
 * loading fails. URL results are kept in a process-wide cache keyed by the URL string. Local files
 * are decoded downsampled, to about 36x36 by default, and are not cached. rememberImageBitmap runs
 * loadImage on the IO dispatcher and stores the result in state so the caller recomposes.
 */
package com.lannerex.supervision.filetrans.component

import android.graphics.BitmapFactory
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

// 图片缓存
private val imageCache = ConcurrentHashMap<String, ImageBitmap>()

// Getter
fun getImageCache(): ConcurrentHashMap<String, ImageBitmap> = imageCache

/**
 * Picks the largest power of two that keeps both sides at or above the requested size. Example:
 * 400x300 with 36x36 has halves 200 and 150, and the loop goes 1→2→4→8 and stops when 200/16 = 12
 * < 36. The result 8 decodes to about 50x37.
 */
private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
    val height = options.outHeight
    val width = options.outWidth
    var inSampleSize = 1

    // An image already no larger than the target keeps sample size 1, so it is never upscaled.
    if (height > reqHeight || width > reqWidth) {
        val halfHeight = height / 2
        val halfWidth = width / 2
        while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
            inSampleSize *= 2
        }
    }
    return inSampleSize
}

/**
 * The check matches only these exact lowercase prefixes. Anything else is treated as a file path.
 */
fun isUrl(path: String): Boolean {
    return path.startsWith("http://") || path.startsWith("https://")
}

fun loadImage(imagePath: String): ImageBitmap {
    return if (isUrl(imagePath)) {
        downloadImage(imagePath)
    } else {
        // A null decode becomes the placeholder, so loadImage never returns null.
        decodeImageFile(imagePath) ?: ImageBitmap(1, 1)
    }
}

fun decodeImageFile(imagePath: String, reqWidth: Int = 36, reqHeight: Int = 36): ImageBitmap? {
    val file = File(imagePath)
    if (file.absolutePath.isEmpty() || !file.exists()) {
        return null
    }
    return try {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        // This first pass only fills outWidth and outHeight and allocates no pixels.
        BitmapFactory.decodeFile(file.absolutePath, options)
        options.inSampleSize = calculateInSampleSize(
            options,
            reqWidth = reqWidth,
            reqHeight = reqHeight
        )
        options.inJustDecodeBounds = false
        // decodeFile can return null for data it cannot decode, and that null is passed on to the
        // caller.
        BitmapFactory.decodeFile(file.absolutePath, options)?.asImageBitmap()
    } catch (e: Exception) {
        e.printStackTrace()
        Timber.d("loadImageFromFile---error:${e.toStackTraceString()}")
        null
    }
}

fun downloadImage(url: String): ImageBitmap {
    // On a cache hit, no network access happens.
    imageCache[url]?.let { return it }
    return try {
        val connection = URL(url)
        val bitmap = connection.openStream().use { BitmapFactory.decodeStream(it) }
        val imageBitmap = bitmap.asImageBitmap()
        imageCache[url] = imageBitmap
        imageBitmap
    } catch (e: Exception) {
        e.printStackTrace()
        ImageBitmap(1, 1)
    }
}

/**
 * 加载图片并且记录状态，加载完成后刷新页面
 */
@Composable
fun rememberImageBitmap(imagePath: String): ImageBitmap {
    // The 1x1 placeholder shows until loading finishes. The effect is keyed on imagePath, so a new
    // path triggers a reload. Loading runs off the main thread, where a download is not allowed.
    var imageBitmap by remember { mutableStateOf(ImageBitmap(1, 1)) }

    // The state is not keyed on the path, so after a path change the previous image stays visible
    // until the new load finishes.
    LaunchedEffect(imagePath) {
        imageBitmap = withContext(Dispatchers.IO) { loadImage(imagePath) }
    }

    return imageBitmap
}
