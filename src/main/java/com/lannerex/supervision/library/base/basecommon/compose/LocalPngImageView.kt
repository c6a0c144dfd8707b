/*
 * Shows a PNG from a local file path in Compose, and falls back to a bundled placeholder drawable
 * when no bitmap can be loaded. It also adds an ImageView extension that centers a resource bitmap
 * without scaling it. The composable reads the file through loadBitmapFromFile, which turns a null
 * path, a missing or unreadable file, or any exception into null. The extension waits for a global
 * layout pass so that the view's size is known before it works out the offset.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.lannerex.supervision.library.base.AppResources
import java.io.File
import timber.log.Timber

@Composable
fun LocalPngImageView(
    pngPath: String?,
    contentScale: ContentScale,
    alpha: Float = 1.0f,
    modifier: Modifier
) {
    Timber.d("LocalPngImageView pngPath: $pngPath")
    val bitmap = loadBitmapFromFile(pngPath)
    Timber.d("LocalPngImageView bitmap: $bitmap")
    // The placeholder ignores the caller's alpha and contentScale, and always uses Inside with
    // centered alignment.
    if (null == bitmap) {
        Image(
            painter = painterResource(id = AppResources.Drawable2.no_cloud_pictures),
            contentDescription = "cloudImage",
            modifier = modifier,
            contentScale = ContentScale.Inside,
            alignment = Alignment.Center,
        )
    } else {
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = "cloudImage",
            modifier = modifier,
            alpha = alpha,
            contentScale = contentScale
        )
    }
}


fun ImageView.setCenteredBitmap(resId: Int) {
    // 加载 Bitmap
    val bitmap: Bitmap = BitmapFactory.decodeResource(context.resources, resId) ?: return
    Timber.d("bitmap : $bitmap")
    // 监听布局完成事件
    val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // 移除监听器，避免多次调用
            viewTreeObserver.removeOnGlobalLayoutListener(this)

            // 获取 ImageView 的尺寸
            val viewWidth = width
            val viewHeight = height

            // 获取 Bitmap 的尺寸
            val bitmapWidth = bitmap.width
            val bitmapHeight = bitmap.height

            // 计算 Matrix
            val matrix = Matrix()
            matrix.reset()
            // This only translates and never scales. A 100x60 bitmap in a 300x200 view is moved by
            // (100, 70). A bitmap larger than the view gets a negative offset and is cropped on
            // both sides. The matrix only takes effect when the ImageView's scale type is MATRIX.
            matrix.postTranslate(
                (viewWidth - bitmapWidth) / 2.0f,
                (viewHeight - bitmapHeight) / 2.0f
            )
            // 设置 Bitmap 和 Matrix
            setImageBitmap(bitmap)
            imageMatrix = matrix
            invalidate() // 刷新视图
        }
    }

    // 将监听器添加到 ViewTreeObserver
    viewTreeObserver.addOnGlobalLayoutListener(listener)
}


/**
 * BitmapFactory.decodeFile can also return null when a readable file is not a decodable image, so
 * callers get null in that case as well.
 */
private fun loadBitmapFromFile(path: String?): Bitmap? {
    return try {
        if (path == null) {
            Timber.d("文件路劲为空")
            return null
        }
        val file = File(path)
        if (!file.exists() || !file.canRead()) {
            Timber.d("文件不存在或文件不可读：是否存在： ${file.exists()}, 是否可读：${file.canRead()}")
            return null
        }
        BitmapFactory.decodeFile(path)
    } catch (e: Exception) {
        Timber.d("loadBitmapFormFile error: $e")
        null
    }

}
