/*
 * Runs a native album scan over a list of recognized media and, alongside it, a loop that turns
 * the scan output into moment template matches. startScan resets the shared state, cancels any
 * earlier scan and starts a new one. Its progress handler reports percentages and collects each
 * asset's results in resultsByAssetId, and the finish callback raises scanFinished. startCalculate
 * polls scanMoments every three seconds on a single-thread dispatcher until that flag is set, then
 * makes one batch-mode pass. release drops the listener, cancels the calculation scope and cancels
 * the active scan.
 */
package com.volcengine.ck.moment

import com.bytedance.jalvivel.jni.Asset
import com.bytedance.jalvivel.jni.AssetVector
import com.bytedance.jalvivel.jni.ModelType
import com.bytedance.jalvivel.jni.ScanPriority
import com.bytedance.jalvivel.jni.ScanScene
import com.bytedance.jalvivel.jni.ScanResult
import com.bytedance.jalvivel.jni.StringIntMap
import com.bytedance.jalvivel.jni.StringVector
import com.volcengine.ck.highlight.scope.CalculateScope
import com.volcengine.ck.logkit.LogDispatcher
import com.volcengine.ck.moment.base.CKMoment
import com.volcengine.ck.moment.scanner.ScannerHelper
import highlight.toEohlResult
import app.highlight2.toAsset
import jalvivel.EoExtractFrameStrategy
import app.ila.JalviVel
import app.ila.ScanFinishCallback
import app.ila.ScanProgressHandler
import app.ila.ScanTaskBuilder
import garvotec.HighlightResultByMedia
import garvotec.RecognizedMedia
import garvotec.TemplateMatch
import momentevent.EventValue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlin.math.roundToInt

object ILAMomentSDK {

    private const val TAG = "ILAMomentSDK"
    /**
     * Receives the start, progress, update and calculated callbacks; release sets it to null,
     * which also ends the polling loop in startCalculate.
     */
    private var listener: EventValue? = null
    fun setListener(listener: EventValue) {
        this.listener = listener
    }

    /**
     * Becomes true only after a batch-mode pass; startScan resets it to false.
     */
    var calculated = false
        private set
    private var calculateScope: CalculateScope? = null

    /**
     * Calculation coroutines run on this one worker thread and switch to the main thread to
     * publish results.
     */
    private val coroutineDispatcher: ExecutorCoroutineDispatcher by lazy {
        Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    }

    private val eoExtractFrameStrategy by lazy { EoExtractFrameStrategy() }

    /**
     * Filled from the scanner's progress callback, so it uses a concurrent map.
     */
    val resultsByAssetId = ConcurrentHashMap<String, HighlightResultByMedia>()
    /**
     * Maps asset ids from the scanner back to their media; the finish callback clears it, so a
     * result for an unknown id is dropped.
     */
    private val mediaList: MutableList<RecognizedMedia> = arrayListOf()
    /**
     * Linked map keeps the order scanMoments produced, which getCalculatedMoments returns.
     */
    private val momentResults: MutableMap<CKMoment, List<TemplateMatch>> = linkedMapOf()

    fun getCalculatedMoments(): List<CKMoment> {
        return momentResults.keys.toList()
    }

    fun getResultsForMoment(moment: CKMoment): List<TemplateMatch>? {
        return momentResults[moment]
    }

    private val mediaScanner by lazy { ScannerHelper() }

    private var scanId = ""

    /**
     * Written by the finish callback and read by the calculation coroutine, hence volatile.
     */
    @Volatile
    private var scanFinished = false

    class MomentScanFinishCallback : ScanFinishCallback() {
        override fun onScanFinished(code: Int, result: StringVector, failed: StringIntMap) {
            LogDispatcher.d(
                TAG, "invoke Finish" +
                        ", code=$code, result=$result, failed=$failed"
            )

            // Setting this ends the non-batch polling and lets the next check run the batch pass.
            scanFinished = true
            mediaList.clear()
        }

    }

    private suspend fun scanAndUpdate(moments: List<CKMoment>, batchMode: Boolean) {
        val r = mediaScanner.scanMoments(moments, batchMode)
        // 将扫描结果更新到 momentResults
        withContext(Dispatchers.Main) {
            // Replaces the previous results instead of merging; onUpdate fires only when at least
            // one moment matched.
            momentResults.clear()
            momentResults.putAll(r.templatesByMoment)
            if (momentResults.isNotEmpty()) {
                listener?.onUpdate()
            }
        }
    }

    /**
     * 扫描已结束时一次性计算；否则每 3 秒重新计算一次，直到扫描结束或监听器被释放。
     */
    fun startCalculate(
        moments: List<CKMoment>
    ) {
        listener?.onCalculateStart()
        calculateScope = CalculateScope()
        calculateScope?.launch(coroutineDispatcher) {
            // If the scan is already done, one batch pass is enough.
            if (scanFinished) {
                scanAndUpdate(moments, true)
                withContext(Dispatchers.Main) {
                    calculated = true
                    listener?.onCalculated()
                }
            } else {
                scanAndUpdate(moments, false)
                withContext(Dispatchers.Main) {
                    // The flag is checked again on the main thread; if the scan is still running,
                    // the batch pass is skipped and the loop below keeps polling.
                    if (!scanFinished) return@withContext
                    scanAndUpdate(moments, true)
                    calculated = true
                    listener?.onCalculated()
                }
                // Ends when the scan finishes or the listener is released; cancelling
                // calculateScope also stops it during delay.
                while (!scanFinished && listener != null) {
                    delay(3_000)
                    scanAndUpdate(moments, false)
                    withContext(Dispatchers.Main) {
                        if (!scanFinished) return@withContext
                        scanAndUpdate(moments, true)
                        calculated = true
                        listener?.onCalculated()
                    }
                }
            }
        }
    }

    fun startScan(mediaList: List<RecognizedMedia>) {
        scanFinished = false
        calculated = false
        this.mediaList.run {
            clear()
            addAll(mediaList)
        }
        resultsByAssetId.clear()
        // Cancels the earlier scan by its stored id before a new one starts.
        if (scanId.isNotEmpty()) {
            JalviVel.albumScanner.cancel(scanId)
        }
        val assets = AssetVector(mediaList.map { it.toAsset() })
        val modelTypes = arrayOf(
            ModelType.valueOf("kNodeHubC3_300"),
            ModelType.valueOf("kTTAfterEffect")
        )
        val scanTaskBuilder = ScanTaskBuilder(ScanScene.ScanSceneAlbum).apply {
            priority = ScanPriority.kScanPriDefault
            isSaveDb = true
            strategy = false
            syncAsset = false
            setModelTypes(*modelTypes)
            extraFrame = eoExtractFrameStrategy
        }

        // The returned id is kept for cancelling from a later startScan or from release.
        scanId =
            JalviVel.albumScanner.scan(
            assets,
            scanTaskBuilder,
            object : ScanProgressHandler() {
                override fun handleProgress(
                    cur: Int,
                    total: Int,
                    code: Int,
                    asset: Asset?,
                    result: ScanResult?,
                    hasScan: Boolean,
                    closePred: Boolean
                ) {
                    val assetId = asset?.asset_id_
                    val frame = result?.frame_
                    val tags = result?.tags_?.map { it.tag_name_ }
                    val score = result?.quality_score_
                    LogDispatcher.d(
                        TAG, "progress, has_scan=$hasScan" +
                                ", cur=$cur, total=$total" +
                                ", code=$code" + ", asset_id=$assetId" +
                                ", frame=$frame, tags=$tags, score=$score"
                    )
                    // Progress is reported only once startCalculate has created calculateScope.
                    // For example, cur 3 and total 8 give 37.5, which rounds to 38.
                    calculateScope?.launch(Dispatchers.Main) {
                        val r = (cur * 100f / total).roundToInt()
                        listener?.onProgress(r)
                    }
                    // Calls that carry only progress stop here.
                    if (result == null) {
                        return
                    }
                    val assetId1 = asset?.asset_id_ ?: return
                    val r = resultsByAssetId[assetId1]
                    // The first result for an asset creates its entry with a copy-on-write list;
                    // later results are added to that list.
                    if (r == null) {
                        val mediaItem =
                            ILAMomentSDK.mediaList.firstOrNull { it.mediaId == assetId1 }
                                ?: return

                        resultsByAssetId[assetId1] = HighlightResultByMedia(
                            mediaItem, CopyOnWriteArrayList(
                                listOf(result.toEohlResult())
                            )
                        )
                    } else {
                        r.highlightResults.add(result.toEohlResult())
                    }
                }
            },
            MomentScanFinishCallback()
        )
    }

    /**
     * Leaves resultsByAssetId and momentResults in place, so they can still be read after release.
     */
    fun release() {
        listener = null
        calculateScope?.cancel()

        if (scanId.isNotEmpty()) {
            JalviVel.albumScanner.cancel(scanId)
        }
    }
}
