/*
 * Re-exports video clips tagged for the silky speed gameplay through a separate compile model and
 * writes the new file path back into the matching media item. run walks the enabled video tracks
 * and picks the mutable slots tagged with the gameplay type. For each one it finds the media item
 * with the same material id and the companion slot on the processor track, copies that slot's
 * segment onto a fresh main track, and points it at the item's source. exportVideo then compiles
 * that model. The compile model, editor and session are shared across all clips, so clips are
 * exported one after another, and cancelCompile sets a flag that run checks before each track and
 * slot.
 */
package com.talnenor.solution.gameplay

import com.bytedance.ies.talnenor.cut_android.TemplateFilesManager
import com.bytedance.ies.talnenor.util.GamePlayType
import com.bytedance.ies.talnenor.util.fileInfo
import com.bytedance.ies.talnenor.util.getMaterialId
import com.bytedance.ies.talnenor.util.getMutable
import com.bytedance.ies.talnenor.util.setVETrackType
import com.bytedance.ies.nle.editor_jni.INLEListenerCompile
import com.bytedance.ies.nle.editor_jni.NLEEditor
import com.bytedance.ies.nle.editor_jni.NLEModel
import com.bytedance.ies.nle.editor_jni.NLEResType
import com.bytedance.ies.nle.editor_jni.NLEResourceNode
import com.bytedance.ies.nle.editor_jni.NLESegmentVideo
import com.bytedance.ies.nle.editor_jni.NLETrack
import com.bytedance.ies.nle.editor_jni.NLETrackSlot
import com.bytedance.ies.nle.editor_jni.NLETrackType
import com.bytedance.ies.nle.editor_jni.NLEVideoEncodeSettings
import com.bytedance.ies.nle.editor_jni.PairIntInt
import com.bytedance.ies.nle.mediapublic.nlesession.NLEMediaSessionPublic
import com.talnenor.solution.TalneNorSolution
import com.ss.android.ugc.cut_log.LogUtil
import com.ss.android.ugc.cut_ui.MediaItem
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class GamePlaySilkySpeedTask {
    private val TAG = "GamePlay_SilkySpeed"

    /**
     * Every export is written to this directory under the workspace base dir; init creates it when
     * it is missing, and createOutputPath checks again before each export.
     */
    private val outputDir = "${TalneNorSolution.getWorkSpaceConfig().baseDir}/${TemplateFilesManager.Directory.GAME_PLAY.dirName}/${GamePlayType.SILKY_SPEED.name.lowercase()}"

    /**
     * Compile model owned by this class, separate from the model passed to run. run clears it at
     * the start and exportVideo clears it on every export, so each added track is the only one in
     * it when it is committed.
     */
    private var model = NLEModel()
    private val editor = NLEEditor()
    /**
     * Created on first use and bound to the output directory and the shared editor; calling
     * cancelCompile before any run also creates it.
     */
    private val session by lazy {
        NLEMediaSessionPublic.create(outputDir, null, editor)
    }

    init {
        val outputFile = File(outputDir)
        if (!outputFile.exists()) {
            outputFile.mkdirs()
        }
    }

    /**
     * Volatile so that a write from cancelCompile on another thread is seen by the loops in run,
     * which execute on the IO dispatcher.
     */
    @Volatile
    private var cancel: Boolean = false

    /**
     * The flag stops later tracks and slots from being processed; the exporter cancel acts on a
     * compile that is already running.
     */
    fun cancelCompile() {
        LogUtil.w(TAG, "gameplay_silky_speed cancel so cancelCompile")
        this.cancel = true
        session.exporterApi.cancelCompile()
    }

    suspend fun run(model: NLEModel, mediaItems: ArrayList<MediaItem>): ArrayList<MediaItem> = withContext(Dispatchers.IO) {
        LogUtil.d(TAG, "gameplay_silky_speed run")
        cancel = false
        this@GamePlaySilkySpeedTask.model.clearTrack()
        // 先拿到全部视频轨
        val videoTracks = model.tracks.filter {
            it.enable && it.trackType == NLETrackType.VIDEO
        }

        // 多轨道遍历
        videoTracks.forEach { track ->
            if (cancel) {
                LogUtil.w(TAG, "gameplay_silky_speed cancel so return forEach 1")
                // return@forEach only skips this track; each later iteration hits the same check,
                // so no further work is done.
                return@forEach
            }
            // 找到需要变速的轨道slot
            val slotList = track.slots.filter {
                // Slots without the extra never match, and the mutable flag must be the exact
                // string "true".
                GamePlayType.SILKY_SPEED.name == it.getExtra("processor_game_play_type") && getMutable(it.mainSegment) == "true"
            }

            // 同轨道的不同slot遍历
            slotList.forEach { trackSlot ->
                if (cancel) {
                    LogUtil.w(TAG, "gameplay_silky_speed cancel so return forEach 2")
                    return@forEach
                }

                // 需要变速的媒体资源id
                val materialId = getMaterialId(trackSlot.mainSegment)
                // If two slots share a material id, both resolve to the same item, and the second
                // export reads the source that the first export already replaced.
                val mediaIndex = mediaItems.indexOfFirst { it.isVideo && it.isMutable && it.materialId == materialId }
                if (mediaIndex == -1) {
                    return@forEach
                }

                val oldPath = mediaItems[mediaIndex].source
                LogUtil.d(
                    TAG,
                    "find need export silky speed video materialId: ${mediaItems[mediaIndex].materialId} path: $oldPath"
                )

                // 从影子轨道找到影子slot
                val shadowSlot = findShadowSlot(model, trackSlot) ?: return@forEach

                val shadowSlotCopy = NLETrackSlot()
                shadowSlot.cloneToNode(shadowSlotCopy, true)

                // 新建一个slot，放到刚创建的Model中，素材path换成原视频
                val newSlot = NLETrackSlot().apply {
                    mainSegment = shadowSlotCopy.mainSegment
                    autoFillFrame = shadowSlotCopy.autoFillFrame
                }
                // When the cast yields null, the segment keeps the resource it was cloned with.
                NLESegmentVideo.dynamicCast(newSlot.mainSegment)?.let {
                    it.avFile.resourceFile = oldPath
                }
                // The auto fill frame resource is only attached when the copied auto fill frame
                // has a segment.
                newSlot.autoFillFrame.segment?.let {
                    it.effectSDKAutoFillFrame = NLEResourceNode().apply {
                        resourceFile = "/auto_fill_frame"
                        resourceType = NLEResType.AUTO_FILL_FRAME
                    }
                }
                LogUtil.d(
                    TAG,
                    "create compileModel. for compile silky speed video"
                )
                // 创建轨道，放上去
                val newTrack = NLETrack().apply {
                    layer = 1
                    setVETrackType(this, "video")
                    extraTrackType = NLETrackType.VIDEO // 设置原始轨道类型
                    mainTrack = true // 主轨道
                    addSlot(newSlot)
                }
                this@GamePlaySilkySpeedTask.model.addTrack(newTrack)
                // The model is set and committed on the editor before it becomes the session's
                // data source for the export below.
                editor.setModel(this@GamePlaySilkySpeedTask.model)
                editor.commit()

                // 设置导出用的数据源
                session.dataSource = this@GamePlaySilkySpeedTask.model

                val newPath = withContext(Dispatchers.IO) {
                    exportVideo(mediaItems[mediaIndex].source)
                }

                // 更新媒体path
                mediaItems[mediaIndex] = mediaItems[mediaIndex].copy(source = newPath)
            }
        }

        mediaItems
    }

    /**
     * Suspends until the compile listener reports done or error. It resumes with the output path
     * on success or with filePath on failure, and never throws.
     */
    private suspend fun exportVideo(filePath: String): String = suspendCancellableCoroutine { co ->
        LogUtil.d(
            TAG,
            "gameplay_silky_speed start export video, filePath: $filePath"
        )
        // 清空dataSource
        model.clearTrack()

        // The file name has one-second resolution, taken from the current time.
        val outPath = createOutputPath()

        val meta = fileInfo(TalneNorSolution.getApplication(), filePath)

        var w = 0
        var h = 0
        // For rotation 90 or 270 the stored size is swapped. For example, 1920x1080 with rotation
        // 90 gives w=1080 and h=1920, so the output keeps the displayed orientation.
        if (meta.rotation % 180 == 90) {
            w = meta.height
            h = meta.width
        } else {
            w = meta.width
            h = meta.height
        }
        val (newW, newH) = scaleSize(w, h, 960)
        val exportSettings = NLEVideoEncodeSettings().apply {
            fps = 30
            gopSize = 35
            outputSize = PairIntInt(newW, newH)
            resizeMode = 4
            setIsSupportHWEncoder(true)
        }
        session.exporterApi.compile(outPath, exportSettings, object : INLEListenerCompile {
            override fun onCompileDone() {
                LogUtil.w(
                    TAG,
                    "gameplay_silky_speed export success. path: $filePath, outputFilePath: $outPath, outputFilePath is exit ${
                        File(outPath).exists()
                    }"
                )
                // The isActive check stops a resume after the coroutine has been cancelled or
                // already resumed.
                if (co.isActive) {
                    co.resume(outPath)
                }
            }

            override fun onCompileProgress(progress: Float) {
                LogUtil.d(
                    TAG,
                    "gameplay_silky_speed export progress. path: $filePath, $progress"
                )
            }

            override fun onCompileError(
                errorCode: Int,
                extra: Int,
                progress: Float,
                message: String?
            ) {
                LogUtil.e(
                    TAG,
                    "gameplay_silky_speed export fail. path: $filePath, error: $errorCode, ext: $extra"
                )
                if (co.isActive) {
                    // An error resumes with the input path instead of throwing, so run always
                    // gets a string back and the item keeps its unprocessed source.
                    co.resume(filePath)
                }
            }

        })
    }

    /**
     * The slot's origin_slot extra holds the uuid of its companion slot. The result is null when
     * there is no processor track or no slot on it has that uuid.
     */
    private fun findShadowSlot(model: NLEModel, trackSlot: NLETrackSlot): NLETrackSlot? {
        val uuid = trackSlot.getExtra("origin_slot")
        return findProcessorTrack(model)?.slots?.firstOrNull {
            it.uuid == uuid
        }
    }

    private fun createOutputPath(): String {
        val sdf = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
        val outFile = File(outputDir)
        if (!outFile.exists()) outFile.mkdirs()
        return "${outFile.absolutePath}/${sdf.format(Date())}.mp4"
    }

    /**
     * Returns the first track carrying the processor_origin extra, whatever its value.
     */
    private fun findProcessorTrack(model: NLEModel): NLETrack? {
        return model.tracks.firstOrNull {
            it.hasExtra("processor_origin")
        }
    }

    /**
     * Scales only when the shorter side exceeds maxSize, setting that side to maxSize and keeping
     * the aspect ratio with truncation. For example, 1080x1920 with a maxSize of 960 gives 960 and
     * 1920/1080*960 = 1706.67, so 1706. An 800x1200 input is returned unchanged.
     */
    private fun scaleSize(
        width: Int,
        height: Int,
        maxSize: Int
    ): Pair<Int, Int> {
        var newWidth = width
        var newHeight = height
        if (min(width, height) > maxSize) {
            if (width < height) {
                newWidth = maxSize
                newHeight = (height / width.toFloat() * maxSize).toInt()
            } else {
                newHeight = maxSize
                newWidth = (width / height.toFloat() * maxSize).toInt()
            }
        }
        return Pair(newWidth, newHeight)
    }
}
