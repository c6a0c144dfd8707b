/*
 * Shrinks an image file in place. GIFs and unsupported types are skipped. The bounds are read
 * without decoding pixels to pick a power-of-two sample size. The sampled bitmap is then rotated
 * by its EXIF orientation, re-encoded as JPEG at the given quality and written back over the
 * source file. Type checks go through FileUtil.detectImageType, wrapped by ImageType extensions
 * declared in the object, while saveBitmap separately writes a Bitmap as JPEG to a path, replacing
 * any file already there.
 */
package com.volcengine.effectone.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import androidx.annotation.IntRange
import com.volcengine.ck.logkit.LogDispatcher
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object BitmapUtil {
    const val TAG: String = "BitmapUtil"
    // 计算具体的size
    private fun calculateInSampleSize(
        width: Int,
        height: Int,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        var inSampleSize = 1

        // Images already within the target on both sides keep factor 1 and are never enlarged.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            // Doubles while one more halving still leaves both sides at least the target:
            // 4000x3000 with target 600x450 passes at 1 (2000x1500) and 2 (1000x750), fails at 4
            // (500x375), so 4 is returned and the decode is 1000x750.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    private fun isGifFile(file: File): Boolean {
        return FileUtil.detectImageType(file) == FileUtil.ImageType.GIF
    }

    // 是否支持的文件
    private fun isSupportedFile(file: File): Boolean {
        return FileUtil.detectImageType(file) != FileUtil.ImageType.UNKNOWN
    }


    /**
     * 对于jpg文件，由于有EXIF方向属性，Bitmap解码后不带此属性，所以对于相机和相册来的jpg图可能会出现90度旋转的问题；
     * 这里在解码jpg的时候，先通过EXIF接口读取rotation，然后通过Matrix的postRotate()旋转变换
     * 后可以解决此问题。
     */
    private fun readExifRotation(path: String): Int {
        // Only the three pure rotations map to an angle; normal, mirrored, transposed or missing
        // orientation and any read error all give 0.
        var rotation = 0
        try {
            val orientation = ExifInterface(path)
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotation = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> rotation = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> rotation = 270
            }
        } catch (e: IOException) {
            LogDispatcher.e(TAG, e.message, e)
        }

        return rotation
    }

    fun compressFile(
        srcFile: File,
        maxSlideLength: Float = 600f,
        @IntRange(from = 0, to = 100) quality: Int = 100
    ): File? {
        val imageType =  FileUtil.detectImageType(srcFile)
        // Missing paths, directories and files whose type is detected as unknown return null
        // without any change.
        if(!srcFile.exists() || !srcFile.isFile || !imageType.isSupportedType()){
            return null
        }
        if(imageType.isGif()){ //gif直接跳过压缩
            // The returned file is the source whether it was compressed or skipped.
            return srcFile
        }
        LogDispatcher.d(
            TAG,
            "compressSize: maxSlideLength$maxSlideLength quality:$quality srcSize:${srcFile.length()}"
        )
        val srcBitmapOpt = BitmapFactory.Options()
        srcBitmapOpt.inJustDecodeBounds = true
        BitmapFactory.decodeFile(srcFile.absolutePath, srcBitmapOpt)
        val imageHeight = srcBitmapOpt.outHeight
        val imageWidth = srcBitmapOpt.outWidth
        val ratio = imageHeight * 1f / imageWidth
        var reqWidth = maxSlideLength
        var reqHeight = maxSlideLength
        // The longer side targets maxSlideLength and the shorter follows the aspect ratio:
        // 4000x3000 gives 600x450, 3000x4000 gives 450x600, and a square image takes the else
        // branch and gets 600x600.
        if(imageWidth>imageHeight){
            reqHeight *= ratio
        }else{
            reqWidth /= imageHeight * 1f / imageWidth
        }

        val options = BitmapFactory.Options()
        // Sampling only divides by powers of two, so the result can exceed maxSlideLength, as the
        // 1000x750 case shows; no further resize follows.
        options.inSampleSize = calculateInSampleSize(srcBitmapOpt.outWidth, srcBitmapOpt.outHeight, reqWidth.toInt(), reqHeight.toInt())

        // A failed decode returns null before the source file is touched.
        val bitmap: Bitmap = BitmapFactory.decodeFile(srcFile.absolutePath, options) ?: return null
        // 压缩尺寸之后判断是否需要旋转
        val srcPath = srcFile.absolutePath
        // Rotation is applied to the already sampled bitmap, so it works at the reduced size.
        val angle = readExifRotation(srcPath)
        val matrix = Matrix()
        matrix.postRotate(angle.toFloat())
        var rotaBitmap = Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true
        )

        val baos = ByteArrayOutputStream()
        // 非ARGB_8888格式的bitmap先转换为ARGB_8888再压缩
        if (rotaBitmap.config != Bitmap.Config.ARGB_8888) {
            val newBitmap = rotaBitmap.copy(Bitmap.Config.ARGB_8888, true)
            // The old bitmap is recycled only after the ARGB_8888 copy exists.
            rotaBitmap.recycle()
            rotaBitmap = newBitmap
        }
        // 通过QUALITY 进行质量压缩
        rotaBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
        rotaBitmap.recycle()
        // The JPEG bytes replace the source contents under its original name, so a PNG source ends
        // up holding JPEG data.
        FileOutputStream(srcFile).use { it.write(baos.toByteArray()) }
        baos.close()
        LogDispatcher.d(TAG, "compressSize: inSampleSize" + options.inSampleSize + "  compressSize:" + srcFile.length())
        return srcFile
    }

    /**
     * Being members of the object, these extensions are usable outside it only with BitmapUtil in
     * scope.
     */
    fun FileUtil.ImageType.isGif(): Boolean {
        return this == FileUtil.ImageType.GIF
    }

    fun FileUtil.ImageType.isSupportedType(): Boolean {
        return this != FileUtil.ImageType.UNKNOWN
    }

    fun saveBitmap(bmp: Bitmap, desPath: String, quality: Int = 90): Boolean {
        val file = File(desPath)
        // Any existing file is deleted first; success means a file exists at the path afterwards.
        if (file.exists()) {
            file.delete()
        }
        // Created outside the try, so failing to open the path throws rather than returning false.
        val fout: FileOutputStream = FileOutputStream(desPath)
        try {
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, fout)
            fout.close()
        } catch (e: Exception) {
            return false
        } finally {
            fout.close()
        }
        return File(desPath).exists()
    }

}
