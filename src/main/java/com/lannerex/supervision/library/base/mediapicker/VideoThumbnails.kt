/*
 * Produces a video thumbnail that fits inside a requested box (240×240 by default) while keeping
 * the aspect ratio. On hardware whose name contains "qcom", a VideoFrameFetcher is tried first.
 * Otherwise, or when that attempt throws or yields nothing, FFmpegMediaMetadataRetriever decodes a
 * scaled frame near time 0. Failures end in a black bitmap instead of an exception, and both
 * decoders are released in the finally block.
 */
package com.lannerex.supervision.library.base.mediapicker

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build

import com.lannerex.supervision.library.base.customviews.videoseekbar.VideoFrameFetcher

import wseemann.media.FFmpegMediaMetadataRetriever

object VideoThumbnails {

    fun extractThumbnail(
        videoPath: String,
        desiredWidth: Int = 240, desiredHeight: Int = 240
    ): Bitmap {
        // This is null when Build.HARDWARE is null, which the later == true checks treat as
        // non-qcom; the match is case-sensitive.
        val isQCOM = Build.HARDWARE?.let {
            it.contains("qcom", ignoreCase = false)
        }
        val retriever = FFmpegMediaMetadataRetriever()
        val fetecher = VideoFrameFetcher()
        return try {
            if (isQCOM == true) {
                try {
                    // A failure here is only logged, so the retriever below still gets its chance.
                    fetecher.setDataSource(videoPath)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            retriever.setDataSource(videoPath)
            // 先获取视频原始宽高
            val videoWidth = retriever.extractMetadata("video_width")
                ?.toIntOrNull() ?: desiredWidth
            // When both width and height metadata are missing or unparseable, they fall back to
            // the desired size, and scaleToFit then returns that size unchanged.
            val videoHeight =
                retriever.extractMetadata("video_height")?.toIntOrNull()
                    ?: desiredHeight
            // 计算缩略图目标宽高（保持宽高比，用于任何解码方式）
            val (targetWidth, targetHeight) = scaleToFit(
                videoWidth, videoHeight,
                desiredWidth, desiredHeight
            )
            val picture: Bitmap? = if (isQCOM == true) {
                try {
                    fetecher.getFrameAtTime(0L)?.let {
                        Bitmap.createScaledBitmap(it, targetWidth, targetHeight, true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    retriever.getScaledFrameAtTime(
                        0L,
                        FFmpegMediaMetadataRetriever
                            .OPTION_CLOSEST_SYNC,
                        targetWidth,
                        targetHeight
                    )
                }
            } else {
                retriever.getScaledFrameAtTime(
                    0L,
                    FFmpegMediaMetadataRetriever
                        .OPTION_CLOSEST_SYNC,
                    targetWidth,
                    targetHeight
                )
            }

            // A null frame from either branch gets one more retriever attempt, then a black bitmap
            // of the target size.
            picture ?: retriever.getScaledFrameAtTime(
                0L,
                FFmpegMediaMetadataRetriever
                    .OPTION_CLOSEST_SYNC,
                targetWidth,
                targetHeight
            ) ?: createBlackBitmap(
                targetWidth,
                targetHeight
            )


        } catch (e: Exception) {
            e.printStackTrace()
            // Errors here may come before the target size is known, so the fallback uses the
            // requested box size.
            return createBlackBitmap(desiredWidth, desiredHeight)
        } finally {
            retriever.release()
            fetecher.release()
        }
    }

    private fun createBlackBitmap(width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.BLACK)
        return bitmap
    }

    /**
     * 等比缩放，适应在 maxWidth × maxHeight 范围内
     */
    private fun scaleToFit(
        srcWidth: Int, srcHeight: Int,
        maxWidth: Int, maxHeight: Int
    ): Pair<Int, Int> {
        // Taking the smaller ratio fits the longer side; e.g. 1920×1080 into 240×240 gives ratios
        // 0.125 and 0.222, scale 0.125, and a result of 240×135 after truncation.
        val widthRatio = maxWidth.toFloat() / srcWidth
        val heightRatio = maxHeight.toFloat() / srcHeight
        val scale = minOf(widthRatio, heightRatio)

        val newWidth = (srcWidth * scale).toInt()
        val newHeight = (srcHeight * scale).toInt()
        return Pair(newWidth, newHeight)
    }
}
