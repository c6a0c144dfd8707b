/*
 * Runs the highlight algorithms on single raw frames synchronously, outside the album-scan flow.
 * `initModels` chooses a model set and initialises the algorithms on the `Scan` object, which is
 * fetched lazily. `recognizeFrame` wraps a pixel buffer as a one-buffer image asset and runs the
 * algorithms on it. It then converts the first result into an `EOHLResult` and logs the elapsed
 * time. Both methods use the same cached `Scan`.
 */
package com.volcengine.ck.highlight.scope

import app.highlight2.NumberRounder
import app.highlight2.tagToCategory
import app.ila.JalviVel
import com.bytedance.jalvivel.jni.AEPixelFormat
import com.bytedance.jalvivel.jni.AERotateMode
import com.bytedance.jalvivel.jni.Asset
import com.bytedance.jalvivel.jni.AssetMediaType
import com.bytedance.jalvivel.jni.DecodeImageBuffer
import com.bytedance.jalvivel.jni.DecodeImageBufferVector
import com.bytedance.jalvivel.jni.ModelType
import com.bytedance.jalvivel.jni.ModelTypeSet
import com.bytedance.jalvivel.jni.Scan
import com.bytedance.jalvivel.jni.ScanResultVector
import com.volcengine.ck.highlight.data.EOHLResult
import com.volcengine.ck.logkit.LogDispatcher
import java.util.UUID

class ScanManager {

    /**
     * The scanner is fetched on first use of `scan`, so JalviVel must be initialised before any
     * method here runs.
     */
    private val scanLazy = lazy { JalviVel.getAlbumScanner().getScan() }

    private val scan: Scan
        get() = scanLazy.value

    /**
     * 初始化模型
     */
    fun initModels(modelTypeList: List<ModelType>? = null) {
        // A null or empty list falls back to the two default model types; for example,
        // `emptyList()` yields the defaults, and a list of one type yields just that type.
        val models = ModelTypeSet().apply {
            modelTypeList?.forEach { add(it) }
            if (isEmpty()) {
                add(ModelType.kNodeHubC3_300)
                add(ModelType.kTTAfterEffect)
            }
        }
        scan.initAlgorithms(models)
    }

    /**
     * 对视频帧进行算法检测
     */
    fun recognizeFrame(
        width: Int,
        height: Int,
        frame: Long,
        result: ByteArray,
        format: AEPixelFormat = AEPixelFormat.RGBA8UNORM,
    ): EOHLResult {
        val startTime = System.currentTimeMillis()

        // One buffer carries the pixel data together with the caller's frame timestamp, which
        // comes back as the result's frame.
        val decodeBufferVector = DecodeImageBufferVector().apply {
            add(
                DecodeImageBuffer().apply {
                    this.width_ = width
                    this.height_ = height
                    this.format_ = format
                    this.frame_ = frame
                    setData(result)
                }
            )
        }

        val asset = Asset().apply {
            // Each call gets a fresh random id, so results from separate calls carry distinct ids.
            asset_id_ = UUID.randomUUID().toString()
            this.width_ = width
            this.height_ =  height
            media_type_ = AssetMediaType.kAssetTypeImage
            // The asset is marked as an image with a duration of -1, zero coordinates and no
            // rotation.
            duration_ms_ = -1L
            latitude_ = 0.0
            longitude_ = 0.0
            rotate_mode_ = AERotateMode.ROTATE_CW_0
            this.buffer_ = decodeBufferVector
        }

        val vector = ScanResultVector()
        scan.runAlgorithms(asset, vector)

        // Only the first result is used. With an empty vector the fields fall back to `ptsMs` 0,
        // an empty category list and a score rounded from 0f.
        val scanResult = vector.firstOrNull()

        val hlResult = EOHLResult(
            id = asset.asset_id_ ?: "",
            ptsMs = scanResult?.frame_?.toInt() ?: 0,
            c3 = scanResult?.tags_?.map { it.tagToCategory() } ?: emptyList(),
            score = NumberRounder.roundToThousandth(scanResult?.quality_score_ ?: 0f),
        )
        // The measured cost covers buffer setup, the algorithm run and the result conversion.
        val cost = System.currentTimeMillis() - startTime
        LogDispatcher.i(TAG, "recognizeFrameData cost time:$cost")

        return hlResult
    }

    companion object {
        private const val TAG = "ScanManager"
    }
}
