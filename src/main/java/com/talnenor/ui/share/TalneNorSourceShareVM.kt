/*
 * Loads a template for sharing, binds the user's picked media to its slots, and serves the
 * resulting media items, text items and source through ShareContentProvider. initPlayItems and
 * initSingleItem both call initTemplate. initTemplate resolves the template directory on the IO
 * dispatcher, parses it with parseTemplate, compresses the item's own media with
 * compressMaterials, and copies that media onto the template slots with mapSourceToTargets. The
 * callback receives 1 when the download starts and 2 when parsing starts, and each failure comes
 * back as an HLResultCode value.
 */
package com.talnenor.ui.share

import androidx.lifecycle.ViewModel
import com.bytedance.ies.nle.editor_jni.NLEModel
import talnenor.TalneNorPlayItem
import com.talnenor.solution.TalneNorSolution
import com.talnenor.solution.source.TalneNorSource
import com.talnenor.solution.source.ModelCallback
import com.talnenor.solution.source.SourceInfo
import com.talnenor.solution.source.SourceListener
import com.talnenor.solution.template.model.TemplateItem
import com.talnenor.ui.cut.hl.HLResultCode
import com.talnenor.ui.utils.toTemplateItem
import com.ss.android.ugc.cut_ui.MediaItem
import com.ss.android.ugc.cut_ui.TextItem
import com.ss.android.dalrivio.DALRIVIO
import com.lannerex.supervision.library.base.basecommon.network.NetworkMonitor
import com.volcengine.effectone.resource.api.EOResourceManager
import app.talnenor.navigation.TalneNorIntentFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

class TalneNorSourceShareVM : ViewModel(), ShareContentProvider {
    /**
     * Replaced by each parseTemplate call after the old one is released, and released and cleared
     * again in onCleared.
     */
    internal var source: TalneNorSource? = null
    /**
     * Holds the template slots from the latest parse; mapSourceToTargets writes into these same
     * objects, so getMediaItems returns the bound slots after initTemplate succeeds.
     */
    private var mediaItems: List<MediaItem>? = null
    private var textItems: List<TextItem>? = null
    /**
     * True only between progress callbacks 1 and 2, while the template is being resolved; it is
     * set on the main thread and read by the network listener.
     */
    private var templateLoaded = AtomicBoolean(false)

    // Cancels running resource tasks when the network is lost during a template download
    val networkListener: (Boolean, Boolean) -> Unit = { networkAvailable, mobileNetConnected ->
        Timber.d("onNetworkState:$networkAvailable,$mobileNetConnected")
        if (!networkAvailable || !mobileNetConnected) {
            // Either flag being false triggers cancellation, including loss of mobile
            // connectivity; resetting the flag means tasks are cancelled at most once per
            // download.
            if (templateLoaded.get()) {
                EOResourceManager.cancelAllTasks()
                templateLoaded.set(false)
            }
        }
    }
    /**
     * Holds the whole list passed to initPlayItems, though only its first element is loaded;
     * initSingleItem leaves it unchanged.
     */
    var playItems: List<TalneNorPlayItem> = emptyList()
        private set

    /**
     * Parses without resolving, compressing or binding media, but still replaces source and
     * textItems.
     */
    suspend fun prepareMediaItems(templateItem: TemplateItem): List<MediaItem> {
        mediaItems = parseTemplate(templateItem)
        return mediaItems ?: arrayListOf()
    }

    /**
     * Wraps the callback-based composeSource as a suspend call; an error resumes with an empty
     * list. The !! requires parseTemplate to have set source first.
     */
    private suspend fun compressMaterials(pickMediaItems: List<MediaItem>): List<MediaItem> =
        suspendCancellableCoroutine { cont ->
            source!!.composeSource(pickMediaItems.toMutableList(), object : SourceListener {
                override fun onError(code: Int, message: String?) {
                    // The isActive check stops a late callback from resuming a cancelled or
                    // already resumed continuation.
                    if (cont.isActive) {
                        cont.resume(arrayListOf())
                    }
                }

                override fun onProgress(progress: Float) {}

                override fun onSuccess(mediaItems: List<MediaItem>) {
                    if (cont.isActive) {
                        cont.resume(mediaItems)
                    }
                }
            })

        }

    /**
     * Targets with the same nonzero group, or with group 0 and the same materialId, form one slot;
     * groupBy keeps first-seen order, and slot i takes source i. For example, (group 0, id a),
     * (group 1), (group 1), (group 0, id b) give keys a, 1, b, so three sources are needed and
     * both group-1 targets get the second source.
     */
    private fun mapSourceToTargets(sourceMediaList: List<MediaItem>, targetMediaList: List<MediaItem>): Int {
        val sources = targetMediaList.groupBy {
            if (it.group == 0) it.materialId else "${it.group}"
        }
        // Too few sources fails before any target is changed; 0 means success, and extra sources
        // are ignored.
        if (sourceMediaList.size < sources.size) {
            return HLResultCode.UNKNOWN_ERROR.value
        }
        var index = 0
        sources.forEach { (_, targets) ->
            val source = sourceMediaList[index]
            targets.forEach { target ->
                target.source = source.source
                target.mediaSrcPath = source.mediaSrcPath
                target.type = source.type
                // Videos use their current duration as the target's original duration; other media
                // keep their own oriDuration.
                target.oriDuration = if (source.isVideo) { source.duration } else { source.oriDuration }
                target.sourceStartTime = source.sourceStartTime
            }
            index++
        }
        return 0
    }

    /**
     * first() throws on an empty list.
     */
    suspend fun initPlayItems(playItemList: List<TalneNorPlayItem>, callback: ((Int) -> Unit)? = null): Int {
        playItems = playItemList
        return initTemplate(playItemList.first(), callback)
    }

    suspend fun initSingleItem(item: TalneNorPlayItem, callback: ((Int) -> Unit)? = null): Int {
        return initTemplate(item, callback)
    }

    private suspend fun initTemplate(item: TalneNorPlayItem, callback: ((Int) -> Unit)? = null): Int {
        DALRIVIO.enableHDByteVC1HWDecoder(false, 1080)
        DALRIVIO.enableHDH264HWDecoder(false, 700)
        // Removed in the finally below, so it is detached on early returns, exceptions and
        // cancellation alike.
        NetworkMonitor.addNetworkStateListener(null, networkListener)
        return try { withContext(Dispatchers.IO) {
            val loadTemplateTimeStart = System.currentTimeMillis()
            //1. 通知Ui下载开始
            withContext(Dispatchers.Main) {
                templateLoaded.set(true)
                callback?.invoke(1)
            }

            Timber.i("HLMPerf: ==========加载模板(${item.resourceItem.title})开始==========")

            //2. 下载模板
            val templateDir = TalneNorIntentFactory.getEffectResource().resolveItem(item.resourceItem)
                ?: return@withContext HLResultCode.DOWNLOAD_TEMPLATE_FAILED.value
            // A null resolveItem result has already returned DOWNLOAD_TEMPLATE_FAILED from
            // withContext.
            val loadCost = System.currentTimeMillis() - loadTemplateTimeStart
            Timber.i("HLMPerf: 下载模板时间：${loadCost}ms")

            //3. 通知Ui解析开始
            val parseTimeStart = System.currentTimeMillis()
            withContext(Dispatchers.Main) {
                // Cleared before parsing, so network changes during parsing or compression no
                // longer cancel resource tasks.
                templateLoaded.set(false)
                callback?.invoke(2)
            }
            val templateItem = templateDir.toTemplateItem()
            mediaItems = parseTemplate(templateItem)
            if (mediaItems.isNullOrEmpty()) {
                return@withContext HLResultCode.PARSER_TEMPLATE_FAILED.value
            }
            Timber.i("HLMPerf: 解析模板时间：${System.currentTimeMillis() - parseTimeStart}ms")

            //4. 压缩素材
            val compressStart = System.currentTimeMillis()
            // Must follow parseTemplate, which created the source used here; a failed compression
            // reuses the PARSER_TEMPLATE_FAILED code.
            val compressedItems = compressMaterials(item.mediaItems.toMutableList())
            if (compressedItems.isEmpty()) {
                return@withContext HLResultCode.PARSER_TEMPLATE_FAILED.value
            }
            Timber.i("HLMPerf: 压缩素材时间：${System.currentTimeMillis() - compressStart}ms")

            //5. ui和模板片段匹配
            mapSourceToTargets(compressedItems, mediaItems ?: emptyList())
        } } finally {
            NetworkMonitor.removeNetworkStateListener(networkListener)
        }
    }

    private suspend fun parseTemplate(templateItem: TemplateItem): ArrayList<MediaItem> {
        return suspendCancellableCoroutine { cont ->
            source?.release()
            source = TalneNorSolution.createTalneNorSource(SourceInfo(templateItem.md5, templateItem.zipPath, templateItem.unZipPath))
            source?.prepareSource(object : ModelCallback {
                // textItems changes only on success; on error the previous text items stay.
                override fun onSuccess(mediaList: ArrayList<MediaItem>?, textList: ArrayList<TextItem>?, model: NLEModel,) {
                    textItems = textList
                    if (cont.isActive) {
                        cont.resume(mediaList ?: arrayListOf())
                    }
                }

                override fun onError(code: Int, message: String?) {
                    if (cont.isActive) {
                        cont.resume(arrayListOf())
                    }
                }

                override fun onProgress(progress: Float) {}
            })
        }
    }

    override fun getTalneNorSource(): TalneNorSource? {
        return source
    }

    override fun onCleared() {
        Timber.i("MultiSourceShareVM onCleared")
        // Stops any running compose before the source is released.
        source?.cancelCompose()
        source?.release()
        source = null
    }

    override fun getTextItems(): List<TextItem> {
        return textItems ?: arrayListOf()
    }

    override fun getMediaItems(): List<MediaItem> {
        return mediaItems ?: arrayListOf()
    }

    companion object {
        const val TYPE_SINGLE = 1
        const val TYPE_MULTI = 2
        private const val TAG = "MultiSourceShareVM"

    }
}
