/*
 * Loads an image file downsampled toward screen size, turns it upright from its EXIF orientation,
 * and re-encodes it as JPEG bytes. The quality drops as the sampling factor rises.
 * compressImageFile first reads only the bounds, then decodes the pixels, then calls
 * getExifRotation. toBase64 can turn the resulting bytes into a single-line string.
 */
package com.lannerex.supervision.library.base.basecommon.tools

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Base64
import androidx.exifinterface.media.ExifInterface
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlin.math.max
import kotlin.math.roundToInt

object ImageUtils2 {
    /**
     * 二进制转Base64
     */
    fun toBase64(data: ByteArray?): String {
        // A null array gives an empty string. NO_WRAP keeps the output free of line breaks.
        return data?.let {
            Base64.encodeToString(it, Base64.NO_WRAP)
        } ?: ""
    }

    /**
     * 图片压缩到手机屏幕大小
     */
    fun compressImageFile(filePath: String): ByteArray? {
        //图片，读的源图片
        val opts = BitmapFactory.Options()
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight, without
        // allocating pixels.
        opts.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, opts)
        val srcWidth = opts.outWidth //源图片高度和宽度
        val srcHeight = opts.outHeight
        val hResolution = AppUtils2.getScreenWidth(LibBaseApplication.instance);//手机的水平分辨率
        val vResolution = AppUtils2.getScreenHeight(LibBaseApplication.instance);//手机的垂直分辨率
        // For example, a 4000x3000 source on a 1080x2340 screen gives scaleW = round(3.70) = 4 and
        // scaleH = round(1.28) = 1, so scale = 4. An image no larger than the screen keeps scale
        // 1.
        val scale = if (srcWidth > hResolution || srcHeight > vResolution) {//源图片分辨率大于手机分辨率
            val scaleW = (srcWidth * 1.0f / hResolution).roundToInt()
            val scaleH = (srcHeight * 1.0f / vResolution).roundToInt()
            max(scaleW, scaleH)
        } else {
            1
        }
        opts.inSampleSize = scale
        opts.inJustDecodeBounds = false
        // Returns null when the file cannot be decoded as an image.
        val srcBitmap: Bitmap = BitmapFactory.decodeFile(filePath, opts) ?: return null//是解析生出来的小图片，该图片就压缩了。
        val degree = getExifRotation(filePath)
        val matrix = Matrix()
        matrix.postRotate(degree * 1.0f)
        //根据旋转角度，生成旋转矩阵。
        val rotateBmp: Bitmap = Bitmap.createBitmap(
            srcBitmap,
            0,
            0,
            srcBitmap.getWidth(),
            srcBitmap.getHeight(),
            matrix,
            true
        )
        val bitmapStream = ByteArrayOutputStream()

        //根据采样率选择压缩质量

        val quality = when (opts.inSampleSize) {
            in Int.MIN_VALUE..1 -> 100
            in 2..5 -> 60
            else -> 40
        }
        // Quality follows the sample factor: 1 or less gives 100, 2 to 5 gives 60, and above 5
        // gives 40. The scale-4 example encodes at 60.
        rotateBmp.compress(Bitmap.CompressFormat.JPEG, quality, bitmapStream)
        return bitmapStream.toByteArray()
    }

    /**
     * Only the three pure rotation orientations map to degrees. Normal, mirrored or transposed
     * orientations, a missing tag and an unreadable file (IOException) all yield 0.
     */
    fun getExifRotation(filePath: String): Int {
        var degree = 0
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            val exifInterface = ExifInterface(filePath)
            // 获取图片的旋转信息
            val orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return degree
    }
}
