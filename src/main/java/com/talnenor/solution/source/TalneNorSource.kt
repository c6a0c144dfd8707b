/*
 * Loads a template through NleSource, compresses picked media, and builds edited NLE models from
 * the template. prepareSource must succeed first, because its callback stores the model and the
 * template's media and text items that prepareNLEModel works from. composeSource suspends on the
 * main dispatcher until ComposeCallback resumes or cancels it, then reports through the
 * SourceListener. A volatile cancelled flag, set by cancelCompose, is checked during progress and
 * after compression. release deletes the stored model.
 */
package com.talnenor.solution.source

import android.content.Context
import com.bytedance.ies.cutsame.prepare.MediaPrepareHelper
import com.bytedance.ies.cutsame.prepare.PathHelper
import com.bytedance.ies.cutsame.prepare.PrepareFailureMessage
import com.bytedance.ies.cutsame.prepare.PrepareMediaItem
import com.bytedance.ies.nle.editor_jni.NLEModel
import com.talnenor.solution.source.resource.NleSource
import com.talnenor.solution.source.resource.ResourceCallback
import com.talnenor.solution.source.resource.AbstractSource
import com.ss.android.ugc.cut_log.LogUtil
import com.ss.android.ugc.cut_ui.MediaItem
import com.ss.android.ugc.cut_ui.TextItem
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class TalneNorSource(private val context: Context,
                    val sourceInfo: SourceInfo) : CoroutineScope {
    /**
     * Launched work runs on the main thread, and compression suspends rather than blocks while the
     * helper works.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main
    @Volatile
    private var cancelled = false
    var model: NLEModel? = null
        private set
    var mediaItems: List<MediaItem>? = null
        private set
    var textItems: List<TextItem>? = null
        private set
    /**
     * Returns a deep clone of the stored model, or null when prepareSource has not succeeded or
     * release has run.
     */
    val modelCopy: NLEModel?
        get() = NLEModel.dynamicCast(model?.deepClone())

    private val templateResource: AbstractSource by lazy { NleSource(context, sourceInfo) }

    // Compression progress is reported in the range 70..100 percent.
    private val progressOffset = 0.7
    private val progressWeight = 0.3

    /**
     * Sets the flag first, so that later progress callbacks and the check after compression report
     * CANCELLED, then asks the helper to cancel.
     */
    fun cancelCompose() {
        LogUtil.i(TAG, "cancelCompose")
        cancelled = true
        templateResource.init()
        MediaPrepareHelper.cancel()
    }

    fun composeSource(pickMediaItems: MutableList<MediaItem>, compressSourceListener: SourceListener) {
        LogUtil.i(TAG_PREPARE, "start composeSource $pickMediaItems")
        cancelled = false
        launch {
            LogUtil.i(TAG_PREPARE, "compress resize and reverse start ")
            val compressList = compressMediaItems(pickMediaItems, compressSourceListener)
            LogUtil.i(TAG_PREPARE, "compress resize and reverse finish ")
            // A cancel that arrives after compression has finished still turns the result into a
            // CANCELLED error.
            if (cancelled) {
                LogUtil.w(TAG_PREPARE, "cancelCompress is true so return")
                compressSourceListener.onError(ErrorCodes.CANCELLED, "compress cancel")
            } else {
                compressSourceListener.onSuccess(compressList)
            }
        }
    }

    fun prepareNLEModel(
            mediaItems: List<MediaItem>?,
            textItems: List<TextItem>?
    ): NLEModel? {
        LogUtil.d(TAG, "prepareNLEModel oriModel: ${model == null}")
        LogUtil.d(TAG, "prepareNLEModel mediaItems: $mediaItems")
        LogUtil.d(TAG, "prepareNLEModel source: zipPath: ${sourceInfo.zipPath}")
        LogUtil.d(TAG, "prepareNLEModel source: unzipPath: ${sourceInfo.unzipPath}")

        // There is no template model yet, because prepareSource has not succeeded or release has
        // run, so nothing can be built.
        val oriModel = this.model ?: return null

        // Null arguments fall back to the items stored when the template was prepared.
        val items = mediaItems ?: this.mediaItems
        val newModel = templateResource.insertItems(
                items,
                textItems ?: this.textItems,
                oriModel
        )
        // Align mode follows the first media item and defaults to "align_canvas" when the list is
        // null or empty.
        newModel.setAlignMode(items?.firstOrNull()?.alignMode ?: "align_canvas")
        AdvanceEditorCompat.fixTracksForEditor(newModel, true)
        return newModel
    }

    fun prepareSource(listener: ModelCallback) {
        LogUtil.i(TAG, "prepareSource start")
        templateResource.prepareSource(PrepareSourceCallback(listener, this))
    }

    fun release() {
        LogUtil.i(TAG, "TalneNorSource release $this")
        // Deleting the native model and nulling the field makes later prepareNLEModel calls return
        // null.
        this.model?.delete()
        this.model = null
        this.templateResource.release()
    }

    private suspend fun compressMediaItems(medias: MutableList<MediaItem>,
                                           listener: SourceListener): List<MediaItem> {
        // Reverse flags are collected in the same order as the prepare items built below, so the
        // two lists line up by index.
        val reverseList = ArrayList<Boolean>(medias.size).apply { medias.forEach { add(it.isReverse) } }
        PathHelper.checkWorkSpace(context)
        LogUtil.i(TAG_PREPARE, "compose")
        return suspendCancellableCoroutine { continuation ->
            val prepareMedias = ArrayList<PrepareMediaItem>(medias.size)
            medias.forEach { mediaItem ->
                prepareMedias.add(mediaItem.toPrepareMediaItem())
            }
            // The coroutine stays suspended until ComposeCallback resumes it with the list or
            // cancels it.
            MediaPrepareHelper.prepare(context, reverseList, prepareMedias,
                    ComposeCallback(continuation, medias, listener, this))
        }
    }

    private class PrepareSourceCallback(
            private val listener: ModelCallback,
            private val source: TalneNorSource
    ) : ResourceCallback {
        override fun onSuccess(mediaItemList: ArrayList<MediaItem>,
                               textItemList: ArrayList<TextItem>,
                               model: NLEModel) {
            LogUtil.i(TAG_PREPARE, "prepareSource prepare onSuccess")
            // Only the first successful prepare is stored. Later successes still go to the
            // listener but leave the stored model untouched.
            if (source.model == null) {
                source.mediaItems = mediaItemList
                source.textItems = textItemList
                source.model = model
            }
            listener.onSuccess(mediaItemList, textItemList, model)
        }

        override fun onProgress(progress: Float) {
            listener.onProgress(progress)
        }

        override fun onError(errorCode: Int, errorMessage: String?) {
            LogUtil.e(TAG_PREPARE, "prepareSource prepare onError")
            listener.onError(errorCode, errorMessage)
        }
    }

    private class ComposeCallback(
            private val continuation: CancellableContinuation<MutableList<MediaItem>>,
            private val list: MutableList<MediaItem>,
            private val listener: SourceListener,
            private val source: TalneNorSource
    ) : MediaPrepareHelper.PrepareCallback {
        override fun onCancel() {
            LogUtil.e(TAG_PREPARE, "compose onCancel")
            listener.onError(ErrorCodes.CANCELLED, "compose cancel")
            // Cancelling the continuation throws CancellationException in the launched coroutine,
            // so composeSource reports nothing more and the error above is the only report.
            continuation.cancel()
        }

        override fun onFailed(failure: PrepareFailureMessage) {
            LogUtil.e(TAG_PREPARE, "compose fail ${failure.failMessage}")
            // On failure the coroutine resumes with the media items unchanged, so composeSource
            // still reports success unless cancelled.
            continuation.resume(list)
        }

        override fun onProgress(progress: Int) {
            source.run {
                // Once cancelled, each further progress event reports CANCELLED instead of being
                // forwarded as progress.
                if (cancelled) {
                    LogUtil.w(TAG_PREPARE, "compress progress, cancelCompress is true so return")
                    listener.onError(ErrorCodes.CANCELLED, "compress cancel")
                    return
                }
                // Maps helper progress 0..100 onto 70..100. For example, 50 gives 50 * 0.3 + 70 =
                // 85, which is reported as 0.85.
                val maxProgress = (progress * progressWeight + 100 * progressOffset)
                listener.onProgress(maxProgress.toFloat() / 100)
            }
        }

        override fun onSucceed(mediaList: MutableList<PrepareMediaItem>) {
            LogUtil.d(TAG_PREPARE, "compose success")
            // Indexes match the input list because the prepare items were built from it in order.
            // A processed item gets the output path in place of its source and keeps its type. The
            // caller's list is changed in place.
            mediaList.forEachIndexed { index, mediaItem ->
                if (mediaItem.process) {
                    list[index] = list[index].copy(source = mediaItem.path,
                            type = list[index].type)
                } else {
                    LogUtil.i(TAG_PREPARE, "onSucceed : skip : ${list[index].materialId}")
                }
            }
            continuation.resume(list)
        }
    }

    companion object {
        private const val TAG = "TalneNorSource"
        private const val TAG_PREPARE = "CUT_PREPARE"
    }
}
