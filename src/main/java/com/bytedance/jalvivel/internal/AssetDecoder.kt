/*
 * Bridges native asset-decoding callbacks to Kotlin decoders and returns decoded RGBA pixel
 * buffers. DecodeAsset is the entry point the native side calls. It hands the work to an injected
 * provider, or falls back to this class's own decodeImageBuffers. That method picks a path by
 * media type. Videos have the requested frames extracted through VEUtils, one buffer per frame.
 * Images and GIFs are decoded once through BitmapProcessor into a single buffer. Every log call
 * goes through JALVIVELImpl.loggerDelegate, which must be set first, or checkNotNull throws.
 */
package com.bytedance.jalvivel.internal

import cn.everphoto.sdk.extension.BitmapProcessor
import com.bytedance.jalvivel.jni.AEPixelFormat
import com.bytedance.jalvivel.jni.AssetMediaType
import com.bytedance.jalvivel.jni.DecodeAssetDelegate
import com.bytedance.jalvivel.jni.DecodeImageBuffer
import com.bytedance.jalvivel.jni.DecodeImageBufferVector
import com.bytedance.jalvivel.jni.LogSeverity
import com.bytedance.jalvivel.jni.LongVector
import com.ss.android.dalrivio.VEUtils
import app.ila.DecodeImageBufferProvider
import java.io.File

/**
 * Acts both as the native delegate and as the default DecodeImageBufferProvider, so it can serve
 * as its own fallback.
 */
internal class AssetDecoder(
    private val delegate: DecodeImageBufferProvider? = null,
) : DecodeAssetDelegate(), DecodeImageBufferProvider {
    companion object {
        const val TAG = "JALVIVEL_Decoder"
    }

    /**
     * Exceptions from either decoder are logged with the asset id and turned into an empty vector,
     * so the native caller gets an empty vector rather than an exception. all_frame_list is not
     * passed on. Null ids and paths become empty strings.
     */
    override fun DecodeAsset(
        assetId: String?,
        path: String?,
        media_type: AssetMediaType,
        frame_list: LongVector,
        all_frame_list: LongVector,
        width: Int,
        height: Int,
        needPack: Boolean
    ): DecodeImageBufferVector? {
        return runCatching {
            delegate?.decodeImageBuffers(
                assetId.orEmpty(),
                path.orEmpty(),
                media_type,
                frame_list,
                width,
                height,
                needPack
            ) ?: decodeImageBuffers(
                assetId.orEmpty(),
                path.orEmpty(),
                media_type,
                frame_list,
                width,
                height,
                needPack
            )
        }.onFailure {
            checkNotNull(JALVIVELImpl.loggerDelegate).Log(
                LogSeverity.kLogError.swigValue(),
                TAG,
                "asset_id:$assetId error: $it"
            )
        }.getOrDefault(DecodeImageBufferVector())
    }

    override fun decodeImageBuffers(
        assetId: String,
        path: String,
        media_type: AssetMediaType,
        frameList: LongVector,
        width: Int,
        height: Int,
        needPack: Boolean
    ): DecodeImageBufferVector {
        // The start time is shared by the cost logs in both the video and image branches.
        val startTime = System.currentTimeMillis()
        // The existence check is only logged. Any failure here, including an unset logger, is
        // swallowed and decoding continues.
        runCatching {
            val exists = File(path).exists()
            checkNotNull(JALVIVELImpl.loggerDelegate).onResult(
                LogSeverity.kLogInfo.swigValue(),
                TAG,
                "decode $path, file exist: $exists"
            )
        }
        val bufferVec = DecodeImageBufferVector()
        if (media_type == AssetMediaType.kAssetTypeVideo) {
            // Frame values are narrowed from Long to Int for VEUtils. Values outside the Int range
            // are truncated by toInt.
            val videoFrameList = frameList.map<Long, Int> { it.toInt() }.toIntArray()
            // 防止重复抽帧
            var frameIndex = 0

            // The callback runs once per extracted frame. frameIndex assumes frames arrive in the
            // same order as videoFrameList, so that each buffer is labelled with its requested
            // frame.
            VEUtils.getVideoFrames(
                path,
                videoFrameList,
                width,
                height,
                needPack,
            ) { data, w, h, pixelFormat ->
                val decodeImageBuffer = DecodeImageBuffer()
                decodeImageBuffer.width_ = w
                decodeImageBuffer.height_ = h
                decodeImageBuffer.frame_ = videoFrameList[frameIndex].toLong()
                // The format is always tagged RGBA8UNORM. The pixelFormat reported by the callback
                // is ignored.
                decodeImageBuffer.format_ = AEPixelFormat.RGBA8UNORM
                // A null data buffer throws a NullPointerException at the !! operator.
                decodeImageBuffer.setData(data!!.array())
                bufferVec.add(decodeImageBuffer)

                // returning false after the last requested frame stops the extraction
                var returnValue = true
                // For example, with requested frames [10, 20, 30], callbacks at indices 0 and 1
                // return true. Index 2 returns false and logs the total video cost.
                if (frameIndex == videoFrameList.size - 1) {
                    returnValue = false
                    frameIndex = 0
                    checkNotNull(JALVIVELImpl.loggerDelegate).onResult(
                        LogSeverity.kLogInfo.swigValue(),
                        TAG,
                        "video extract frame and decode total cost = ${System.currentTimeMillis() - startTime} ms"
                    )
                }
                frameIndex++
                returnValue
            }
        } else if (media_type == AssetMediaType.kAssetTypeImage || media_type == AssetMediaType.kAssetTypeGif) {
            // For example, a 640x480 request gives 640, which is passed as the last argument to
            // getBitmapInfo.
            val max = width.coerceAtLeast(height)
            val bitmapInfo = BitmapProcessor.getBitmapInfo(path, width, height, max)
            val frameBuffer = bitmapInfo.buffer

            // A buffer is added only when the decode produced positive dimensions and data.
            // Otherwise the vector comes back empty.
            if (bitmapInfo.height > 0 && bitmapInfo.width > 0 && frameBuffer != null) {
                val decodeImageBuffer = DecodeImageBuffer()
                decodeImageBuffer.width_ = bitmapInfo.width
                decodeImageBuffer.height_ = bitmapInfo.height
                // Still images and GIFs get -1 because they have no frame index in this path. A
                // GIF yields a single buffer.
                decodeImageBuffer.frame_ = -1L
                decodeImageBuffer.format_ = AEPixelFormat.RGBA8UNORM
                decodeImageBuffer.setData(frameBuffer)

                bufferVec.add(decodeImageBuffer)
            }

            checkNotNull(JALVIVELImpl.loggerDelegate).onResult(
                LogSeverity.kLogInfo.swigValue(),
                TAG,
                "origin width: $width height: $height"
            )
            checkNotNull(JALVIVELImpl.loggerDelegate).onResult(
                LogSeverity.kLogInfo.swigValue(),
                TAG,
                "resize: width: " + bitmapInfo.width + " height: " + bitmapInfo.height
            )
            checkNotNull(JALVIVELImpl.loggerDelegate).onResult(
                LogSeverity.kLogInfo.swigValue(),
                TAG,
                "image decode total cost = " + (System.currentTimeMillis() - startTime) + " ms"
            )
        }

        // Media types other than video, image and GIF fall through to an empty vector.
        return bufferVec
    }
}
