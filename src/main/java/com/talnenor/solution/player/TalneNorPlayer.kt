/*
 * Drives template video preview and export. It owns an NLEEditor whose model holds the timeline,
 * plus a media session that renders that model to the SurfaceView. preparePlay builds a model from
 * the source's media and text items, trims it at the end of the mutable slot of the last media
 * item that has a source path, caches sticker animations, then installs the model through
 * preparePlayback. Later edits to volume, text, media or animations change the model and commit
 * it, and session callbacks are turned into PlayerListener events. release deletes every native
 * handle, so it must be the last call.
 */
package com.talnenor.solution.player

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.text.TextUtils
import android.view.SurfaceView
import com.bytedance.ies.talnenor.util.Size
import com.bytedance.ies.talnenor.util.getMaterialId
import com.bytedance.ies.talnenor.veadapter.CompileListener
import com.bytedance.ies.talnenor.veadapter.TextProperty
import com.bytedance.ies.nle.editor_jni.INLEListenerCommon
import com.bytedance.ies.nle.editor_jni.INLEListenerFirstFrame
import com.bytedance.ies.nle.editor_jni.INLEListenerVideoOutput
import com.bytedance.ies.nle.editor_jni.INLEMediaRuntime
import com.bytedance.ies.nle.editor_jni.NLEEditor
import com.bytedance.ies.nle.editor_jni.NLEEditorListener
import com.bytedance.ies.nle.editor_jni.NLEFilter
import com.bytedance.ies.nle.editor_jni.NLEModel
import com.bytedance.ies.nle.editor_jni.NLENode
import com.bytedance.ies.nle.editor_jni.NLESeekFlag
import com.bytedance.ies.nle.editor_jni.NLESegmentSticker
import com.bytedance.ies.nle.editor_jni.NLESegmentTextSticker
import com.bytedance.ies.nle.editor_jni.NLESegmentTextTemplate
import com.bytedance.ies.nle.editor_jni.NLESegmentVideo
import com.bytedance.ies.nle.editor_jni.NLEStyStickerAnim
import com.bytedance.ies.nle.editor_jni.NLETextTemplateClip
import com.bytedance.ies.nle.editor_jni.NLETrack
import com.bytedance.ies.nle.editor_jni.NLETrackSlot
import com.bytedance.ies.nle.editor_jni.NLETrackType
import com.bytedance.ies.nle.editor_jni.NLEWatermarkParam
import com.bytedance.ies.nle.editor_jni.NLE_GET_FRAME_FLAGS
import com.bytedance.ies.nle.editor_jni.PairIntInt
import com.bytedance.ies.nle.editor_jni.VecLongLong
import com.bytedance.ies.nle.editor_jni.VecNLETrackSlotSPtr
import com.bytedance.ies.nle.mediapublic.NLEPlayerPublic
import com.bytedance.ies.nle.mediapublic.nlesession.NLEMediaSessionPublic
import com.bytedance.ies.nle.mediapublic.util.TimeUtils2
import com.bytedance.ies.nleeditor.exportNleDraft
import com.talnenor.solution.compile.CompileParam
import com.talnenor.solution.compile.TalneNorCompiler
import com.talnenor.solution.player.audio.AudioPlayer2
import com.talnenor.solution.player.audio.TalneNorAudioManager
import com.talnenor.solution.player.filter.FilterManager
import com.talnenor.solution.player.filter.VideoFilter
import com.talnenor.solution.player.video.TalneNorVideoManager
import com.talnenor.solution.player.video.VideoRenderer
import com.talnenor.solution.source.TalneNorSource
import com.talnenor.solution.tob.LicenseManager
import com.talnenor.solution.utils.SourceUtils
import com.google.gson.Gson
import com.ss.android.ugc.cut_log.LogUtil
import com.ss.android.ugc.cut_ui.MediaItem
import com.ss.android.ugc.cut_ui.TextItem
import editor.talnenor.TalneNorDraft
import editor.talnenor.TalneNorDraftApi
import app.state.PairHolder
import template.StickerTemplateParams
import java.nio.ByteBuffer

/**
 * @param context Android context
 * @param workSpace 包含项目文件、图片等资源文件的文件夹的绝对路径，请注意是整个文件夹的绝对路径
 * @param surfaceView 用于绘制视频内容
 * @param talneNorSource 视频模板资源
 * @param pairHolder Holder of the preview surface size
 */
class TalneNorPlayer(
    private val context: Context,
    private val workSpace: String,
    surfaceView: SurfaceView,
    private val talneNorSource: TalneNorSource?,
    pairHolder: PairHolder? = null
) : BasePlayer() {

    /**
     * Starts as a TalneNorDraft bound to nleEditor in init; setPreviewHelper can replace it later.
     */
    private var previewHelper: TalneNorDraftApi

    /**
     * Renders the editor model to the surface, and serves the player, runtime, sticker and setting
     * APIs that the rest of the class calls.
     */
    private val mediaSession = NLEMediaSessionPublic.create(workSpace, surfaceView)

    private val nleEditor = NLEEditor()

    private var compileTask: TalneNorCompiler? = null

    /**
     * A set, so adding the same listener twice registers it once. notifyListeners iterates it
     * directly, so callbacks must not add or remove listeners while being notified.
     */
    private val playerStateListeners = mutableSetOf<PlayerListener>()

    private val audioPlayer: AudioPlayer2

    private val filterPlayer: VideoFilter = FilterManager(nleEditor)

    private val videoPlayer: VideoRenderer

    /**
     * Maps a material id to the animation cached from its text sticker. preparePlay fills it
     * before any toggle can null the animations, so setTextAnimationEnabled and
     * setStickerAnimationsEnabled can restore the originals.
     */
    private val stickerAnimations = HashMap<String, NLEStyStickerAnim>()

    /**
     * Only info types 4116, 4146 and 4098 are handled, and arg0, arg1 and obj are ignored. Every
     * other type is dropped silently.
     */
    private val infoListener = INLEListenerCommon { type, arg0, arg1, obj ->
        when (type) {
            // 播放
            4116 -> {
                LogUtil.d(TAG, "PlayerState: TE_INFO_VIDEO_PROCESSOR_PREPARED")
                notifyListeners {
                    // Listeners receive state code 1002 when info type 4116 arrives.
                    it.onPlayerStateChanged(1002)
                }

            }

            4146 -> {
                LogUtil.d(TAG, "PlayerState: TE_INFO_SEEK_FLUSH_DONE")
            }
            // 播放结束
            4098 -> {
                LogUtil.d(TAG, "PlayerState: TE_INFO_EOF")
                notifyListeners {
                    it.onPlayerEof()
                }
            }


        }
    }


    /**
     * Forwards every error type and its payload unchanged to all listeners, with no filtering.
     */
    private val errorListener = INLEListenerCommon { type, arg0, arg1, obj ->
        LogUtil.d(TAG, "dalrivio error msg: $obj, type: $type")
        notifyListeners {
            it.onPlayerError(type, obj)
        }
    }

    /**
     * Reports progress in milliseconds on each video output callback. For example, a time that
     * TimeUtils2.toMillis turns into 1500.0 reaches listeners as 1500.
     */
    private val videoOutputListener = INLEListenerVideoOutput { playerState, time ->
        notifyListeners {
            it.onPlayerProgress(TimeUtils2.toMillis(time).toLong())
        }
    }

    private val firstFrameListener = INLEListenerFirstFrame {
        notifyListeners {
            it.onFirstFrameRendered()
        }
    }

    private val editorListener = object : NLEEditorListener() {

        override fun onChanged() {
            try {
                // Skips the update when no model is set yet, such as before the first
                // preparePlayback.
                if (nleEditor.model == null) return
                LogUtil.d(TAG, "model onChanged")
                // Each committed change reaches the session here as a new data source. A Throwable
                // is only logged, so a failed update leaves the previous data source in place.
                mediaSession.setDataSource(nleEditor.model)
            } catch (e: Throwable) {
                LogUtil.e(TAG, "onChanged Throwable: ${e.message}")
            }
        }
    }

    /**
     * The draft must be bound to nleEditor before anything else reads previewHelper. The license
     * is applied before any listener is registered or playback is prepared.
     */
    init {
        val draft = TalneNorDraft()
        draft.initWithEditor(nleEditor)
        previewHelper = draft

        LicenseManager.readLicenseBytes()?.let {
            mediaSession.setLicense(context, context.packageName, it)
        } ?: LogUtil.e(TAG, "ve license buffer is null")

        audioPlayer = TalneNorAudioManager(nleEditor)
        videoPlayer = TalneNorVideoManager(nleEditor, context)

        // The preview size is applied only when a holder and its pair are both present; otherwise
        // the session keeps its own size.
        pairHolder?.pair?.let {
            mediaSession.playerApi.setPreviewSurfaceSize(it.first, it.second)
        }

        // Registering editorListener is what links each later nleEditor change to the session's
        // data source.
        nleEditor.addConsumer(editorListener)
        mediaSession.playerApi.addOnInfoListener(infoListener)
        mediaSession.playerApi.setVideoOutputListener(videoOutputListener)
        mediaSession.playerApi.setOnErrorListener(errorListener)
        mediaSession.playerApi.setFirstFrameListener(firstFrameListener)

        // 预览不循环播放
        mediaSession.mediaSettingApi.setLoopPlay(false)
    }

    /**
     * Runs the action on each registered listener in turn, on whichever thread the triggering
     * callback uses.
     */
    private fun notifyListeners(action: (PlayerListener) -> Unit) {
        for (listener in playerStateListeners) {
            action(listener)
        }
    }

    fun getAudioPlayer(): AudioPlayer2 = audioPlayer

    fun getVideoSize(): Size {
        val resolution = mediaSession.mediaRuntimeApi.videoResolution
        return Size(resolution.first, resolution.second)
    }

    fun getCurrentPosition2(): Long = TimeUtils2.toMillis(mediaSession.playerApi.currentPosition).toLong()

    fun getPreviewHelper(): TalneNorDraftApi = previewHelper

    fun getFilterPlayer(): VideoFilter = filterPlayer

    fun getMediaItems(isMutable: Boolean = true): ArrayList<MediaItem> =
        SourceUtils.getMediaItems(nleEditor.model, isMutable)

    fun getMediaRuntime(): INLEMediaRuntime = mediaSession.mediaRuntimeApi

    /**
     * Deep clone, so edits to the returned model do not touch the model the player is showing. The
     * result is null when the clone cannot be cast to NLEModel.
     */
    fun copyModel(): NLEModel? {
        return NLEModel.dynamicCast(nleEditor.model.deepClone())
    }

    /**
     * Requests a single frame and delivers it through callback at most once; returnCount blocks
     * any further deliveries. The inner width and height shadow the parameters, so the bitmap uses
     * the size the runtime reports.
     */
    fun getVideoFrame(time: Int, width: Int, height: Int, callback: (Bitmap?) -> Unit) {
        var returnCount = 0

        mediaSession.mediaRuntimeApi.getImages(
            VecLongLong(LongArray(1) { TimeUtils2.toMicros(time) }),
            width,
            height,
            NLE_GET_FRAME_FLAGS.NLE_GET_FRAMES_MODE_NORMAL
        ) { byteBuf, format, width, height, secondDiff ->
            if (returnCount >= 1) return@getImages 1

            byteBuf?.let {
                // An ARGB_8888 bitmap needs width*height*4 bytes, for example 640*360*4 = 921600.
                // copyPixelsFromBuffer throws if byteBuf holds fewer.
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(byteBuf))
                callback.invoke(bitmap)
                returnCount++
                return@getImages 1
            }

            // A null buffer cancels all pending frame requests on the runtime, not only this one,
            // and then reports null to the caller.
            mediaSession.mediaRuntimeApi.cancelGetVideoFrames()

            callback.invoke(null)
            returnCount++
            0
        }
    }

    fun getTextItems(isMutable: Boolean = true): ArrayList<TextItem> =
        SourceUtils.getTextItems(nleEditor.model, isMutable)

    /**
     * Writes the material's on-screen rectangle into position, in 0..1 coordinates with y growing
     * downward. Stickers are checked before text-template clips. A match ends the scan of that
     * track's slots, and with no match position is left unchanged.
     */
    fun setMaterialPosition(materialId: String, position: RectF) {
        nleEditor.model?.tracks?.filter { it?.trackType == NLETrackType.STICKER }?.forEach track@{ track ->
            track.slots?.forEach slot@{ slot ->
                (NLESegmentSticker.dynamicCast(slot.mainSegment))?.let { sticker ->
                    if (materialId == sticker.getMaterialId()) {
                        applyStickerRect(slot, position)
                        // return@track leaves only the current track's slot loop; later sticker
                        // tracks are still scanned.
                        return@track
                    }
                }

                (NLESegmentTextTemplate.dynamicCast(slot.mainSegment))?.let { textTemplate ->
                    textTemplate.textClips.forEach { clip ->
                        if (materialId == clip.getMaterialId()) {
                            applyTextTemplateRect(slot, clip, position)
                            return@track
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds the template item whose content equals the clip's text and converts its rect into 0..1
     * coordinates. When several items match, the last one's values remain. A rect with fewer than
     * 4 values returns from the whole method at once.
     */
    private fun applyTextTemplateRect(slot: NLETrackSlot, clip: NLETextTemplateClip, rect: RectF) {
        val params = mediaSession.stickerApi.getInfoStickerTemplateParams(slot.uuid) ?: return
        val styleTemplate = Gson().fromJson(params, StickerTemplateParams::class.java) ?: return

        styleTemplate.items.forEach item@{ item ->
            if (clip.content == item.content) {
                val rawRect = item.rect
                if (rawRect.size < 4) {
                    return
                }

                val w = (rawRect[2] - rawRect[0]).toFloat()
                val h = (rawRect[3] - rawRect[1]).toFloat()
                val cx = (rawRect[0] + w / 2).toFloat()
                val cy = (rawRect[1] + h / 2).toFloat()

                // With rawRect [-1,-1,1,1]: w=2, h=2, cx=0, cy=0, so x=0.5-0.5=0 and y=0.5+0.5=1.
                // That gives left 0, right 1, top 0, bottom 1, the full frame.
                val x = (cx / 2 + 0.5f) - w / 4
                val y = 0.5f - (cy / 2) + h / 4
                rect.left = x
                rect.right = x + w / 2
                rect.top = y - h / 2
                rect.bottom = y
            }
        }
    }

    /**
     * Shifts the bounding box by the slot's translation, then maps the -1..1 range with y up onto
     * 0..1 with y down. Box left -0.2, right 0.2, top 0.1, bottom -0.1 with no translation gives
     * left 0.4, right 0.6, top 0.45, bottom 0.55.
     */
    private fun applyStickerRect(slot: NLETrackSlot, rect: RectF) {
        val stickerBoundingBox = mediaSession.stickerApi.getInfoStickerBoundingBox(slot.uuid, false)
        rect.left = 0.5f + (stickerBoundingBox.left + slot.transformX) / 2
        rect.bottom = 0.5f - (stickerBoundingBox.bottom + slot.transformY) / 2
        rect.right = 0.5f + (stickerBoundingBox.right + slot.transformX) / 2
        rect.top = 0.5f - (stickerBoundingBox.top + slot.transformY) / 2
    }

    /**
     * Takes the first keyframe's position as the centre, converting -1..1 to 0..1 with y flipped.
     * When a 4-value unrotated box is present, the rect is widened to that box's size around the
     * centre.
     */
    private fun applyTextKeyframeRect(slot: NLETrackSlot, rect: RectF) {
        val param = mediaSession.mediaRuntimeApi.getKeyFrameParam(slot.uuid, 0) ?: return
        val keyframe = Gson().fromJson(param, TextProperty::class.java) ?: return
        rect.left = (keyframe.position.value[0].toFloat() + 1) / 2
        rect.top = -(keyframe.position.value[1].toFloat() - 1) / 2
        val boundingBoxRect = keyframe.boundingBoxWithoutRotate.value
        if (boundingBoxRect.size == 4) {
            val boundingBox = RectF(
                (0.5f + boundingBoxRect[0].toFloat() / 2),
                (0.5f - boundingBoxRect[3].toFloat() / 2),
                (0.5f + boundingBoxRect[2].toFloat() / 2),
                (0.5f - boundingBoxRect[1].toFloat() / 2)
            )
            // The box's width and height are already in 0..1 units, so half of each is subtracted
            // to turn the centre into the top-left corner.
            rect.left -= boundingBox.width() / 2
            rect.top -= boundingBox.height() / 2
            rect.right = rect.left + boundingBox.width()
            rect.bottom = rect.top + boundingBox.height()

        }
    }

    private fun getFirstKeyframe(track: NLETrack, slot: NLETrackSlot): NLETrackSlot? {
        val keyframes: VecNLETrackSlotSPtr? = slot.keyframes
        return keyframes?.firstOrNull()
    }

    private fun splitSlotAt(time: Long, track: NLETrack, slot: NLETrackSlot): NLETrackSlot? {
        return track.splitInSpecificSlot(time, slot).first
    }

    private fun clearTrack(track: NLETrack) {
        track.clearSlot()
        track.clearVideoEffect()
        track.clearFilter()
        track.clearKeyframeSlot()
        track.clearExtra()
    }

    // Copies the effects that end before splitTime, cutting the one spanning it
    private fun copyVideoEffectsBefore(
        track: NLETrack,
        startTime: Long,
        splitTime: Long,
        endTime: Long,
        targetTrack: NLETrack?
    ) {
        // An effect with startTime 3000 and endTime 8000, split at 5000, has its endTime set to
        // 5000 and is then added. An effect from 6000 to 9000 lies after the split and is skipped.
        track.videoEffects?.forEach { effect ->
            if (effect.endTime <= splitTime) {
                targetTrack?.addVideoEffect(effect)
            } else if (effect.startTime < splitTime && effect.endTime > splitTime) {
                effect.endTime = splitTime
                targetTrack?.addVideoEffect(effect)
            }
        }
    }

    // Copies the filters that end before splitTime, cutting the one spanning it
    private fun copyFiltersBefore(
        track: NLETrack,
        startTime: Long,
        splitTime: Long,
        endTime: Long,
        targetTrack: NLETrack?
    ) {
        // Uses the same rule as copyVideoEffectsBefore. A filter spanning splitTime gets endTime =
        // splitTime on the iterated filter before it is added to targetTrack.
        track.filters?.forEach { filter: NLEFilter ->
            if (filter.endTime <= splitTime) {
                targetTrack?.addFilter(filter)
            } else if (filter.startTime < splitTime && filter.endTime > splitTime) {
                filter.endTime = splitTime
                targetTrack?.addFilter(filter)
            }
        }
    }

    fun getVideoFrames(
        timeStamps: IntArray,
        width: Int,
        height: Int,
        listener: ImageDataListener,
    ) {
        // Each timestamp goes through TimeUtils2.toMicros, as in getVideoFrame. The callback returns 0 for every
        // frame, and the listener also receives null buffers.
        val ts = timeStamps.map { TimeUtils2.toMicros(it) }
        mediaSession.mediaRuntimeApi.getImages(
            VecLongLong(ts),
            width,
            height,
            NLE_GET_FRAME_FLAGS.NLE_GET_FRAMES_MODE_NORMAL
        ) { byteBuf, format, width, height, secondDiff ->
            listener.onGetImageData(byteBuf, format, width, height, secondDiff)
            return@getImages 0
        }
    }

    fun getVideoPlayer(): VideoRenderer = videoPlayer

    /**
     * Scans every slot of every track, so when several video segments share the material, the last
     * one's volume wins. Returns 1 when no video segment matches.
     */
    fun getMaterialVolume(materialId: String): Float {
        var matchedSegment: NLESegmentVideo? = null
        nleEditor.model.tracks.forEach { track ->
            track.slots.forEach slot@{ slot ->
                val segmentVideo =
                    NLESegmentVideo::class.java.getMethod("dynamicCast", NLENode::class.java)
                        .invoke(null, slot.mainSegment) as NLESegmentVideo? ?: return@slot
                segmentVideo.takeIf { materialId == it.getMaterialId() }?.let {
                    matchedSegment = it
                }
            }
        }
        return matchedSegment?.volume ?: 1f
    }

    /**
     * A null list counts as not full. An empty list counts as full, because none() is true when
     * there are no items.
     */
    private fun isMediaFull(mediaItems: List<MediaItem>?): Boolean {
        return mediaItems?.none { it.uri == Uri.EMPTY } ?: false
    }

    /**
     * Only non-empty video tracks are searched, in sorted slot order. The first segment that
     * matches materialId and has extra "is_mutable" set to "true" is returned.
     */
    private fun findMutableVideoSlot(materialId: String, nleModel: NLEModel): NLETrackSlot? {
        nleModel.tracks.filter { it.slots.size > 0 && it.trackType == NLETrackType.VIDEO }.forEach { track ->
            track.sortedSlots.forEach { slot ->
                val segment = NLESegmentVideo.dynamicCast(slot.mainSegment)
                if (segment.getMaterialId() == materialId && segment.getExtra("is_mutable") == "true") {
                    return slot
                }
            }
        }
        return null
    }

    /**
     * Cuts the whole model at the end of the mutable slot of the last media item that has a source
     * path. This only happens when at least one item is still without media.
     */
    private fun splitModelByMaterial(nleModel: NLEModel, mediaItems: List<MediaItem>?) {
        // 若用户全部导入素材 则不进行以下分割操作
        if (isMediaFull(mediaItems)) {
            LogUtil.i(TAG, "getSplitModel mediaItems isFull, return ori nleModel...")
            return
        }

        // Each qualifying item overwrites materialId, so the last item in list order decides where
        // the model is cut.
        var materialId = ""
        mediaItems?.filter { !TextUtils.isEmpty(it.mediaSrcPath) }?.forEach { mediaItem ->
            materialId = mediaItem.materialId
        }

        val endTime = findMutableVideoSlot(materialId, nleModel)?.measuredEndTime ?: 0L

        LogUtil.e(TAG, "getSplitModel nleModel：${nleModel.toJsonString()}")
        LogUtil.e(TAG, "getSplitModel materialId：${materialId}, endTime: $endTime")

        // With no matching mutable slot, endTime stays 0 and the model is left unchanged.
        if (endTime == 0L) return

        nleModel.sortedTracks.forEach { track ->
            track.sortedSlots?.let { sortedSlots ->
                sortedSlots.forEach slot@{ slot ->
                    // 移除剩余轨道的其他媒体素材
                    if (slot.startTime >= endTime) {
                        // With endTime 4000: a slot running 5000–7000 is removed, a slot running
                        // 3000–6000 is trimmed to 3000–4000, and a slot running 1000–2000 is kept.
                        track.removeSlot(slot)
                        return@slot
                    }

                    if (slot.startTime < endTime && slot.endTime > endTime) {
                        slot.endTime = endTime
                    }
                }
            }
        }

        // Tracks emptied by the cut are removed, so no empty track remains in the model that
        // preparePlayback installs.
        nleModel.tracks.forEach { track ->
            if (track.slots.size == 0) {
                nleModel.removeTrack(track)
            }
        }
    }

    /**
     * Replaces the editor's model and commits it, so editorListener passes it to the session
     * before prepare() runs.
     */
    fun preparePlayback(playModel: NLEModel) {
        LogUtil.d(TAG, "preparePlay nleModel")
        nleEditor.model = playModel
        nleEditor.commit()
        mediaSession.playerApi.prepare()
    }

    /**
     * Returns early, logging only, when there is no template source or when it yields no model. In
     * that case the current model keeps playing.
     */
    fun preparePlay(mediaItems: List<MediaItem>?, textItems: List<TextItem>?) {
        talneNorSource ?: run {
            LogUtil.e(TAG, "preparePlay talneNorSource is null!")
            return
        }
        val nleModel = talneNorSource.prepareNLEModel(mediaItems, textItems) ?: run {
            LogUtil.e(TAG, "preparePlay nleModel is null!")
            return
        }
        splitModelByMaterial(nleModel, mediaItems)
        // Must run before preparePlayback and before any animation toggle, because toggles set
        // animations to null and the cache is the only copy kept.
        cacheStickerAnimations(nleModel)
        preparePlayback(nleModel)
    }

    /**
     * Caches only text-sticker segments that carry an animation. Entries from earlier preparePlay
     * calls stay in the map, and a repeated material id replaces its old entry.
     */
    private fun cacheStickerAnimations(nleModel: NLEModel) {
        nleModel.tracks?.forEach { track ->
            if (NLETrackType.STICKER != track.trackType) return@forEach

            track.slots.forEach { slot ->
                (NLESegmentTextSticker.dynamicCast(slot.mainSegment))?.let cache@{ segmentSticker ->
                    segmentSticker.animation?.let {
                        stickerAnimations[segmentSticker.getMaterialId()] = it
                    }
                }
            }
        }
    }

    fun addPlayerStateListener(playerStateListener: PlayerListener) {
        playerStateListeners.add(playerStateListener)
    }

    override fun getLabel(): String? = ""

    override fun getDuration2(): Long = getDuration()

    fun getDuration(): Long {
        val duration = TimeUtils2.toMillis(mediaSession.playerApi.duration).toLong()
        LogUtil.d(TAG, "getDuration duration=$duration")
        return duration
    }

    /**
     * done() runs before store(), so the returned string covers every committed change.
     */
    fun storeDraft(): String? {
        nleEditor.done()
        return nleEditor.store()
    }

    /**
     * When state() returns null, or mapEditorState yields null, the !! throws a
     * NullPointerException.
     */
    override fun getPlayState(): PlayState {
        val playState = mediaSession.playerApi.state()?.let { mapEditorState(it) }
        LogUtil.d(TAG, "getState playState=${playState}")
        return playState!!
    }

    /**
     * Also clears the reference, so the next compile call creates a fresh TalneNorCompiler.
     */
    fun releaseCompileTask() {
        compileTask?.release()
        compileTask = null
    }

    /**
     * Listeners receive 1004 on every call, whatever the state was before.
     */
    override fun pause2() {
        LogUtil.d(TAG, "pause")
        mediaSession.playerApi.pause()
        notifyListeners {
            it.onPlayerStateChanged(1004)
        }
    }

    /**
     * Playback resumes only when seekTime returns 0 and onPause is true. Any other result, or
     * onPause false, calls pause2 and notifies 1004. The callback receives the seek's completion
     * value.
     */
    fun seekTo(position: Int, onPause: Boolean, callback: ((Int) -> Unit)? = null) {
        LogUtil.d(TAG, "seekTo position=$position")
        mediaSession.playerApi.seekTime(
            TimeUtils2.toMicros(position), NLESeekFlag.EDITOR_SEEK_FLAG_LastSeek
        ) {
            callback?.invoke(it)
        }.let {
            if (it == 0 && onPause) start()
            else pause2()

        }
    }

    /**
     * Deletes native objects in order: compile task, data source, player, runtime, settings,
     * session, then the editor listener, model and editor. No method may be used afterwards.
     * Registered PlayerListeners are not cleared here.
     */
    override fun release() {
        LogUtil.i(TAG, "TalneNorPlayer release $this")

        compileTask?.release()

        mediaSession.dataSource?.delete()
        mediaSession.playerApi.destroy()
        mediaSession.playerApi.delete()
        mediaSession.mediaRuntimeApi.destory()
        mediaSession.mediaRuntimeApi.delete()
        mediaSession.mediaSettingApi.delete()
        mediaSession.delete()

        nleEditor.removeConsumer(editorListener)
        editorListener.delete()

        nleEditor.model?.delete()
        nleEditor.delete()
    }

    /**
     * Restores the cached sticker animations and commits the model before play(), then notifies
     * listeners with 1005.
     */
    override fun start() {
        LogUtil.d(TAG, "start")
        setStickerAnimationsEnabled(true)
        mediaSession.playerApi.play()
        notifyListeners {
            it.onPlayerStateChanged(1005)
        }
    }

    /**
     * Uses the ongoing seek flag with no callback, for scrubbing; seekTo is the variant that
     * reports completion and sets play or pause.
     */
    fun seekPreview(position: Int) {
        LogUtil.d(TAG, "seeking position=$position")
        mediaSession.playerApi.seekTime(
            TimeUtils2.toMicros(position), NLESeekFlag.EDITOR_SEEK_FLAG_OnGoing
        )
    }

    fun setBackgroundColor2(color: Int) {
        mediaSession.mediaRuntimeApi.setBackgroundColor(color)
    }

    fun setPreviewHelper(previewHelper: TalneNorDraftApi) {
        this.previewHelper = previewHelper
    }

    /**
     * Acts on the first sticker slot in sticker tracks whose material matches, then commits and
     * returns. Enabling restores an animation only if one was cached for that id. If nothing
     * matches, nothing is committed.
     */
    fun setTextAnimationEnabled(materialId: String?, enable: Boolean) {
        LogUtil.d(TAG, "setTextAnimSwitch materialId: $materialId, enable: ${enable}")
        nleEditor.model?.tracks?.filter {
            it.trackType == NLETrackType.STICKER
        }?.forEach { track ->
            track?.slots?.forEach { slot ->
                val sticker = NLESegmentSticker.dynamicCast(slot.mainSegment)
                    ?.takeIf { it.getMaterialId() == materialId } ?: return@forEach
                if (enable) {
                    stickerAnimations[materialId]?.also { a ->
                        sticker.animation = a
                    }
                } else {
                    sticker.animation = null
                }
                nleEditor.commit()
                return
            }
        }
    }

    /**
     * Puts the cached animations back on the stickers, or removes them when disabled.
     */
    fun setStickerAnimationsEnabled(enable: Boolean) {
        val model = nleEditor.model ?: return
        model.tracks?.filter {
            it.trackType == NLETrackType.STICKER
        }?.forEach { track ->
            track?.slots?.forEach { slot ->
                val segmentTextSticker = NLESegmentSticker.dynamicCast(slot.mainSegment) ?: return@forEach
                if (enable) {
                    stickerAnimations[segmentTextSticker.getMaterialId()]?.let {
                        segmentTextSticker.animation = it
                    }
                } else {
                    segmentTextSticker.animation = null
                }
            }

        }
        nleEditor.commit()
    }

    /**
     * For each matching video slot, the volume is set on every keyframe's segment, on the track
     * and on the segment. Audio is disabled only when the volume is exactly 0, so 0.01 keeps it
     * on. Each match commits and calls done() separately.
     */
    fun setMaterialVolume(materialId: String, volume: Float) {
        nleEditor.model.tracks.forEach { track ->
            track.slots.forEach slot@{ slot ->
                val segmentVideo =
                    NLESegmentVideo::class.java.getMethod("dynamicCast", NLENode::class.java)
                        .invoke(null, slot.mainSegment) as NLESegmentVideo? ?: return@slot

                if (materialId == segmentVideo.getMaterialId()) {
                    slot.keyframes.forEach { keyframe ->
                        val segmentVideo =
                            NLESegmentVideo.dynamicCast(keyframe.mainSegment) ?: return@forEach
                        segmentVideo.volume = volume
                        segmentVideo.setEnableAudio(volume != 0f)
                    }
                    track.volume = volume
                    segmentVideo.setEnableAudio(volume != 0f)
                    segmentVideo.volume = volume

                    nleEditor.commit()
                    nleEditor.done()
                }
            }
        }
    }

    fun cancelCompile() {
        compileTask?.cancel()
    }

    fun cancelFrameRequests() {
        mediaSession.mediaRuntimeApi.cancelGetVideoFrames()
    }

    fun removePlayerStateListener(playerStateListener: PlayerListener) {
        playerStateListeners.remove(playerStateListener)
    }

    fun updateMedia(materialId: String, newMediaItem: MediaItem) {
        LogUtil.d(TAG, "updateMedia mediaItem: $newMediaItem")
        val nleModel = nleEditor.model
        SourceUtils.updateMediaItem(nleModel, context, newMediaItem)
        nleEditor.commit()
        mediaSession.playerApi.prepare()
    }

    fun updateText(materialId: String, newText: String) {
        LogUtil.d(TAG, "updateText materialId：$materialId, text: $newText")
        val nleModel = nleEditor.model

        SourceUtils.updateTextItem(nleModel, materialId, newText)

        nleEditor.commit()
        mediaSession.playerApi.refreshCurrentFrame()

        mediaSession.playerApi.prepare()
    }

    fun compile(
        editor: NLEEditor,
        outPath: String,
        params: CompileParam?,
        targetSize: Size?,
        watermark: NLEWatermarkParam? = null,
        callback: CompileListener
    ) {
        // The compiler is created lazily and reused across calls until releaseCompileTask or
        // release.
        if (compileTask == null) {
            compileTask = TalneNorCompiler(workSpace, context)
        }
        // targetSize wins when given, so 720x1280 becomes PairIntInt(720, 1280). Without it, the
        // session's current video resolution is used.
        val pairSize = mediaSession.mediaRuntimeApi.videoResolution.let {
            targetSize?.let {
                PairIntInt(it.width, targetSize.height)
            } ?: it
        }
        // Compiles the editor passed in, which may differ from nleEditor; only the output size
        // comes from this player's session.
        compileTask?.compile(editor, outPath, params, pairSize, watermark, callback)
    }

    /**
     * Does nothing when no model is set. Both version strings come from the player only when it is
     * an NLEPlayerPublic; otherwise an empty string is passed for each.
     */
    fun exportDraft(draftPath: String) {
        nleEditor.model?.let { model ->
            val mediaApi = (mediaSession.playerApi as? NLEPlayerPublic)?.mediaApiVersion ?: ""
            val nativeMediaApi = (mediaSession.playerApi as? NLEPlayerPublic)?.nativeMediaApiVersion ?: ""
            exportNleDraft(model, mediaApi, null, draftPath, false, nativeMediaApi)
        }
    }

    companion object {
        private const val TAG = "TalneNorPlayer"
    }
}
