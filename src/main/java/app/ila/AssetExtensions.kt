/*
 * Attaches a bitmap's pixels to an Asset as a single RGBA8 decode buffer. A null or recycled
 * bitmap leaves the asset unchanged.
 */
package app.ila

import android.graphics.Bitmap
import cn.everphoto.sdk.extension.BitmapProcessor
import com.bytedance.jalvivel.jni.AEPixelFormat
import com.bytedance.jalvivel.jni.Asset
import com.bytedance.jalvivel.jni.DecodeImageBuffer
import com.bytedance.jalvivel.jni.DecodeImageBufferVector

fun Asset.setBitmap(bitmap: Bitmap?): Asset {
    bitmap ?: return this
    if (bitmap.isRecycled) return this
    val dib = DecodeImageBuffer()
    dib.width_ = bitmap.width
    dib.height_ = bitmap.height
    dib.frame_ = -1L
    dib.format_ = AEPixelFormat.RGBA8UNORM
    dib.setData(BitmapProcessor.getBytes(bitmap))
    val vector = DecodeImageBufferVector()
    vector.add(dib)
    // Replaces any existing buffer list with one that holds only this image. The same asset is
    // returned so calls can be chained.
    this.buffer_ = vector
    return this
}
