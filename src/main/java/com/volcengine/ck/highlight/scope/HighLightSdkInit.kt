/*
 * Sets up the native highlight scanner and runs album scans on it as a suspending call. `init`
 * loads the native library, builds an `IlaConfig` from the given `ExtractorConfig`, attaches the
 * four handler objects and starts `JalviVel`. The accessor methods read the stored config, so they
 * need `init` to have run first. `scanAssets` turns the media into assets, builds a scan task and
 * starts the scan; `ScanFinishCallback` later resumes the suspended caller with results grouped
 * per media item. `sessionId`, `assetVector`, `modelTypes` and `resultCallback` persist between
 * scans until `release` clears them and shuts the SDK down.
 */
package com.volcengine.ck.highlight.scope

import android.content.Context
import app.extractor.ExtractorConfig
import app.extractor.ExtractorRequirement
import extraction.Extractor
import app.highlight2.NumberRounder
import app.highlight2.tagToCategory
import app.highlight2.toAsset
import app.ila.IlaConfig
import app.ila.JalviVel
import app.ila.ScanProgressHandler
import app.ila.ScanTaskBuilder
import app.jalvivel.EventLogAdapter
import com.bytedance.jalvivel.jni.ExtraFrameDelegate
import app.jalvivel.ModelListProvider
import app.jalvivel.ModelLoadCallback
import app.jalvivel.NativeLogBridge
import com.bytedance.jalvivel.jni.AlgorithmScene
import com.bytedance.jalvivel.jni.Asset
import com.bytedance.jalvivel.jni.AssetVector
import com.bytedance.jalvivel.jni.JALVIVELError
import com.bytedance.jalvivel.jni.ModelType
import com.bytedance.jalvivel.jni.ScanPriority
import com.bytedance.jalvivel.jni.ScanResult
import com.bytedance.jalvivel.jni.ScanScene
import com.bytedance.jalvivel.jni.StringIntMap
import com.bytedance.jalvivel.jni.StringVector
import com.volcengine.ck.highlight.data.EOExtractorResult
import com.volcengine.ck.highlight.data.EOHLResult
import com.volcengine.ck.logkit.LogDispatcher
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import garvotec.HighlightResultByMedia
import garvotec.RecognizedMedia

object HighLightSdkInit {

    private const val TAG = "HighLightSDKInit"

    /**
     * Assigned only in `init`; any accessor called before that throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var config: ExtractorConfig

    fun extract(
        requirement: ExtractorRequirement,
        result: List<EOHLResult>,
        reservedMode: Long,
    ): EOExtractorResult {
        return config.timeExtractor.extract(requirement, result, reservedMode)
    }

    fun getBaseConfig(): Extractor = config.extractor

    fun getScanLimit() = config.threadNum

    /**
     * The trailing separator lets callers append a file name directly, e.g. a model path of
     * "/data/models" gives "/data/models/".
     */
    fun getModelDir(): String = config.modelPath + File.separator

    fun getFilterConfig() = config.finder

    fun getOptions() = config.templateProvider

    /**
     * The four handlers are object fields, so repeated `init` calls attach the same instances to
     * each new `IlaConfig`.
     */
    private var sdkListener = ModelLoadCallback()

    private var sdkCallback = NativeLogBridge()

    private var sdkObserver = ModelListProvider()

    private var sdkHook = EventLogAdapter()

    /**
     * Holds the assets of the latest scan; each `scanAssets` call replaces it, and `release` drops
     * it.
     */
    private var assetVector: AssetVector? = null
    /**
     * Stays empty until the first scan returns an id; `scanAssets` checks for that before passing
     * it to `getTagId`.
     */
    private var sessionId = ""
    private var modelTypes: List<ModelType>? = null
    private var resultCallback: ExtraFrameDelegate? = null

    // 初始化sdk
    fun init(context: Context, config: ExtractorConfig): Boolean {
        LogDispatcher.i("JALVIVELInit", "sdk Init")
        // The native library is loaded before JalviVel.init, which comes later in this method.
        System.loadLibrary("effect")
        // Both `maxWidth` and `maxHeight` take `imageQuality.value`, so images are bounded by the
        // same limit on each side.
        val ilaConfig =
            IlaConfig(
                context = context,
                appId = "",
                appName =  "",
                appVersion = "",
                deviceId = "",
                deviceType = "",
                deviceName = "",
                modelCacheDir = config.modelPath,
                licensePath = config.outputPath,
                algorithmScene = AlgorithmScene.AlbumScanner,
                batchSize = 16,
                cacheSize = 1,
                maxWidth = config.imageQuality.value,
                maxHeight = config.imageQuality.value,
                strict = false,
                minSize = config.requireTime
            ).apply {
                interceptor = sdkListener
                fetcher = sdkCallback
                mapper = sdkObserver
                listener = sdkHook
            }
        // Stored before the native init, so the accessors work even when this method returns
        // false.
        this.config = config
        // Success means the native result equals the integer SWIG value of `kILASucc`; any other
        // code returns false.
        return JalviVel.init(ilaConfig) == JALVIVELError.kILASucc.swigValue()
    }

    // 重新扫描资源
    suspend fun scanAssets(
        list: List<RecognizedMedia>,
    ): List<HighlightResultByMedia> = suspendCancellableCoroutine { continuation ->
        if (sessionId.isNotEmpty()) {
            JalviVel.getAlbumScanner().getTagId(sessionId)
        }
        // The default model list is built only once and reused by later scans until `release` sets
        // it back to null.
        if (modelTypes == null) {
            modelTypes = ArrayList<ModelType>().apply {
                add(ModelType.kNodeHubC3_300)
                add(ModelType.kTTAfterEffect)
            }
        }
        if (resultCallback == null) {
            resultCallback = ExtraFrameDelegate()
        }
        assetVector = AssetVector(list.map { it.toAsset() })
        val builder = ScanTaskBuilder(ScanScene.ScanSceneAlbum).apply {
            setPriority(ScanPriority.kScanPriHeight)
            setSaveDb(true)
            setStrategy(false)
            setSyncAsset(false)
            // Both `!!` operators succeed here because the checks above filled `modelTypes` and
            // `resultCallback`.
            setModelTypes(*modelTypes!!.toTypedArray())
            setExtraFrame(resultCallback!!)
        }
        // The returned id is kept so the next `scanAssets` or `release` can pass it to `getTagId`.
        sessionId = JalviVel.getAlbumScanner().scanAssetsToJson(
            assetVector!!,
            builder,
            ProgressCallback(),
            ScanFinishCallback(continuation, list)
        )
    }

    // 释放资源
    fun release() {
        // Uses the last session id in the same way `scanAssets` does. It then clears the cached
        // state, so the next scan rebuilds its defaults.
        JalviVel.getAlbumScanner().getTagId(sessionId)
        assetVector = null
        modelTypes = null
        resultCallback = null

        JalviVel.shutdown()
    }

    /**
     * Only logs progress and never touches the continuation; completion is left to
     * `ScanFinishCallback`.
     */
    class ProgressCallback: ScanProgressHandler() {
        override fun handleProgress(
            cur: Int,
            total: Int,
            extra: Int,
            asset: Asset?,
            result: ScanResult?,
            hasScan: Boolean,
            assetCvFinish: Boolean
        ) {
            // When `result` is null, every value below is null and logs as "null".
            val id = result?.getAsset_id_()
            val frame = result?.getFrame_()
            val tags = result?.getTags_()?.map { it.getTag_name_() }
            val score = result?.getQuality_score_()
            LogDispatcher.d(
                TAG,
                "onProgress, id=$id," +
                        " has_scan=$hasScan," +
                        " cur=$cur, total=$total," +
                        " frame=$frame," +
                        " tags=$tags," +
                        " score=$score" +
                        "asset_cv_finish=$assetCvFinish"
            )
        }
    }

    /**
     * Connects the native finish event to the coroutine suspended in `scanAssets`, using the input
     * media list to match ids back to items.
     */
    class ScanFinishCallback(
        private val continuation: CancellableContinuation<List<HighlightResultByMedia>>,
        private val mediaList: List<RecognizedMedia>,
    ) : app.ila.ScanFinishCallback() {
        override fun onScanFinished(code: Int, result: StringVector, failed: StringIntMap) {
            LogDispatcher.d(TAG, "onFinish invoke Finish, code=$code, result=$result, failed=$failed")
            // Fetches the stored results for exactly the ids the scan reported.
            val resultMap = JalviVel.getAlbumScanner().getScanResultsByIds(result)

            // Output order follows the reported ids. Ids with no matching media are skipped, and
            // when several media share an id, `find` takes the first. A media item with no stored
            // results gets an empty highlight list.
            val actual = buildList {
                result.forEach { id ->
                    mediaList.find { it.mediaId == id }?.let { media ->
                        val resultList = CopyOnWriteArrayList<EOHLResult>()
                        resultMap[id]?.forEach { item ->
                            resultList.add(
                                EOHLResult(
                                    id = item.asset_id_,
                                    ptsMs = item.frame_.toInt(),
                                    c3 = item.tags_.map { it.tagToCategory() },
                                    score = NumberRounder.roundToThousandth(item.quality_score_),
                                )
                            )
                        }

                        add(
                            HighlightResultByMedia(
                                mediaItem = media,
                                highlightList = resultList,
                            )
                        )
                    }
                }
            }

            // A continuation accepts only one resume, so this handler must run at most once per
            // scan.
            continuation.resume(actual)
        }

    }
}
