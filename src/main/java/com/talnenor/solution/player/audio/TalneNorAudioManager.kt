/*
 * Lets a user replace a template's audio with their own file inside an NLE editor model, and undo
 * that later. The first time template audio slots are looked up, their segment and keyframe
 * volumes are saved as JSON in a model extra. After that the template slots are muted and a
 * separate non-main audio track is added for the user file, with its uuid kept in another extra.
 * setVolume writes to the custom slot if there is one, otherwise to the template slots, and
 * records the value in a third extra. getState puts back the saved volumes and removes the custom
 * track and the volume extra.
 */
package com.talnenor.solution.player.audio

import com.bytedance.ies.talnenor.util.setVETrackType
import com.bytedance.ies.nle.editor_jni.NLEEditor
import com.bytedance.ies.nle.editor_jni.NLEModel
import com.bytedance.ies.nle.editor_jni.NLEResType
import com.bytedance.ies.nle.editor_jni.NLEResourceAV
import com.bytedance.ies.nle.editor_jni.NLESegmentAudio
import com.bytedance.ies.nle.editor_jni.NLETrack
import com.bytedance.ies.nle.editor_jni.NLETrackSlot
import com.bytedance.ies.nle.editor_jni.NLETrackType
import com.bytedance.ies.nle.mediapublic.util.MediaUtils
import com.bytedance.ies.nle.mediapublic.util.AudioMetaDataInfo
import com.talnenor.solution.utils.GsonUtils
import com.ss.android.ugc.cut_log.LogUtil
import java.util.concurrent.TimeUnit

/**
 * Holds no state of its own apart from the slot list. Everything else lives in model extras, so a
 * new instance on the same model picks up the same custom track, volume and saved volumes.
 */
class TalneNorAudioManager(private val nleEditor: NLEEditor) : AudioPlayer2 {

    /**
     * Template audio slots, filled once by getAudioSlots and reused after that. It is only filled
     * while it is empty, so a model with no audio slots is scanned again on every call.
     */
    private val audioSlots: MutableList<NLETrackSlot> = mutableListOf()

    /**
     * Adds one new track with a single slot and stores its uuid. Callers remove any earlier custom
     * track first. It always returns 0.
     */
    private fun addCustomAudioTrack(
        audioFilePath: String,
        audioName: String,
        mediaInfo: AudioMetaDataInfo,
        fromTimeMs: Long
    ): Int {
        // mediaInfo.duration is in milliseconds, since setCustomAudio compares it with fromTimeMs.
        // Multiplying by 1000 gives microseconds, the same unit as slot times.
        val audioDuration = mediaInfo.duration * 1000L
        val audioStart = fromTimeMs * 1000
        val slotsRange = getSlotsTimeRange().let {
            // A start of -1 means there are no template audio slots. The fallback range makes the
            // clip end come out as exactly audioDuration: with a 0 start, (audioDuration -
            // audioStart) + audioStart = audioDuration.
            if (it.first < 0L) 0L to audioDuration - audioStart else it
        }
        // The clip covers the template audio span from audioStart, capped at the file's length.
        // With no template audio, the clip starts at time 0 and runs to the file's end.
        // Example: slots 2,000,000–12,000,000 µs and fromTimeMs 3000 give an end of 13,000,000; an
        // 8 s file caps it at 8,000,000.
        val audioEnd = (slotsRange.second - slotsRange.first + audioStart).let {
            if (it <= audioDuration) it else audioDuration
        }

        logInfo("audioSlot start:${slotsRange.first} slotDur: ${slotsRange.second - slotsRange.first} from:${audioStart} audioDur:$audioDuration")

        val audioTrack = NLETrack().apply {
            mainTrack = false
            setVETrackType(this, "audio")
            extraTrackType = NLETrackType.AUDIO
        }

        val audioSlot = NLETrackSlot().apply {
            val audioSegment = NLESegmentAudio().apply {
                val resourceAV = NLEResourceAV().apply {
                    resourceName = audioName
                    resourceType = NLEResType.AUDIO
                    duration = audioDuration
                    resourceFile = audioFilePath
                }
                avFile = resourceAV
                timeClipStart = audioStart
                timeClipEnd = audioEnd
                keepTone = true
                // 使用当前设置的音频音量或默认值1.0
                val currentVolume = this@TalneNorAudioManager.getVolume()
                // A stored volume extra is always honoured, even "0.0". Otherwise a saved volume
                // of 0 or the -1 "unknown" result becomes full volume, 1.0.
                volume = if (currentVolume > 0.0f || !nleEditor.model.getExtra(CUSTOM_VOLUME_KEY).isNullOrEmpty()) currentVolume else 1.0f
            }
            mainSegment = audioSegment
            // The slot is placed where the earliest template audio slot began, or at 0 if there is
            // none, so it lines up with the audio it replaces.
            startTime = slotsRange.first
        }

        audioTrack.addSlot(audioSlot)

        logInfo("addNLEAudioTrack audio id:${audioTrack.uuid}")

        nleEditor.model.addTrack(audioTrack)
        // getCustomAudioSlot, removeCustomAudioTrack and getVolume find the custom track only
        // through this extra. It is overwritten each time a track is added.
        nleEditor.model.setExtra(CUSTOM_TRACK_UUID_KEY, audioTrack.uuid)
        nleEditor.commit()
        return 0
    }

    /**
     * Returns the earliest start and latest end across the template audio slots, in microseconds.
     * Example: slots 2,000,000–6,000,000 and 5,000,000–12,000,000 give (2,000,000, 12,000,000).
     * With no slots the result is (-1, 0).
     */
    private fun getSlotsTimeRange(): Pair<Long, Long> {
        val audioSlots = getAudioSlots()
        var audioSlotStart = -1L
        var audioSlotEnd = 0L
        audioSlots.forEach {
            if (audioSlotStart == -1L) {
                audioSlotStart = it.startTime
            } else {
                audioSlotStart = audioSlotStart.coerceAtMost(it.startTime)
            }
            audioSlotEnd = audioSlotEnd.coerceAtLeast(it.endTime)
        }

        return audioSlotStart to audioSlotEnd
    }

    /**
     * Returns the first slot of the track whose uuid is stored in the extra. It returns null when
     * no uuid is stored or the track is no longer in the model.
     */
    private fun getCustomAudioSlot(): NLETrackSlot? {
        val nleModel = nleEditor.model
        val trackUuid = nleModel.getExtra(CUSTOM_TRACK_UUID_KEY)
        logInfo("getCustomAudioSlot trackUuid: $trackUuid")
        if (trackUuid.isNullOrEmpty()) {
            return null
        }
        val track = nleModel.tracks.find { it.uuid == trackUuid }
        if (track == null) {
            return null
        }

        return track.slots.firstOrNull()
    }

    // 首次调用时记录模板音频片段的原始音量，之后按缓存找回这些片段
    @Synchronized
    private fun getAudioSlots(): MutableList<NLETrackSlot> {
        if (audioSlots.isNotEmpty()) {
            return audioSlots
        }
        val nleModel = nleEditor.model
        val jsonSlotsVolume = nleModel.getExtra(VOLUME_CACHE_KEY)
        // The extra may be missing; the safe call on the next line treats a null result as "no
        // cache".
        val audioVolumeCache = GsonUtils.gson.fromJson(jsonSlotsVolume, AudioVolumeCache::class.java)
        // No saved volumes yet, so this scan runs before anything is muted. The volumes saved here
        // are the template's own values that getState later restores.
        if (audioVolumeCache?.getSlots().isNullOrEmpty()) {
            val videoSlotVolumes = mutableListOf<SlotVolume>()
            nleModel.tracks.filter { it.trackType == NLETrackType.AUDIO }.forEach {
                it.slots.forEach {
                    val audioSegment = NLESegmentAudio.dynamicCast(it.mainSegment)
                    logInfo("Audio file: ${audioSegment?.avFile?.resourceFile} vol:${audioSegment?.volume}")
                    // Only slots whose main segment is an audio segment are saved and tracked. Any
                    // other slot on an audio track is ignored.
                    if (audioSegment != null) {
                        val audioVolumes = mutableListOf<VolumeData>()
                        it.keyframes.forEach {
                            NLESegmentAudio.dynamicCast(it.mainSegment)?.run {
                                val volumeData = VolumeData(
                                    uuid = it.uuid,
                                    volume = this.volume
                                )
                                audioVolumes.add(volumeData)
                            }
                        }

                        val slotVolume = VolumeData(
                            uuid = it.uuid,
                            volume = audioSegment.volume
                        )
                        videoSlotVolumes.add(SlotVolume(slotVolume, audioVolumes))
                        audioSlots.add(it)
                    }
                }
            }
            val instance = AudioVolumeCache(videoSlotVolumes)
            val cacheJson = GsonUtils.gson.toJson(instance)
            logInfo("Audio cacheJson:$cacheJson")
            // Writing the cache and committing makes the saved volumes survive into later
            // instances and sessions of the same model.
            nleModel.setExtra(VOLUME_CACHE_KEY, cacheJson)
            nleEditor.commit()
        } else {
            logInfo("volume list: " + audioVolumeCache.getSlots().joinToString())
            // On this path the slot list is rebuilt from the saved uuids. Volumes are not read
            // from the slots, because the slots may already be muted.
            audioVolumeCache.getSlots().forEach {
                val slotUuid = it.volumeData.uuid
                if (slotUuid.isNotEmpty()) {
                    nleModel.tracks.filter { it.trackType == NLETrackType.AUDIO }.forEach {
                        val slot = it.slots.find { it.uuid == slotUuid }

                        // add returns a Boolean, so the expression is null only when this track
                        // lacks the uuid. The message is therefore logged once for every audio
                        // track that does not hold the slot.
                        if (slot?.let { this.audioSlots.add(it) } == null) {
                            logInfo("slot:${slotUuid} not found!")
                        }
                    }
                }
            }
        }

        return audioSlots
    }

    private fun logDebug(msg: String) {
        LogUtil.d(TAG, msg)
    }

    private fun logInfo(msg: String) {
        LogUtil.i(TAG, msg)
    }

    /**
     * Returns false when no uuid is stored or the track is already gone. It never clears the uuid
     * extra itself.
     */
    private fun removeCustomAudioTrack(): Boolean {
        val nleModel = nleEditor.model
        val trackUuid = nleModel.getExtra(CUSTOM_TRACK_UUID_KEY)
        logInfo("removeCustomAudio trackUuid: ${trackUuid}")
        if (trackUuid.isNullOrEmpty()) {
            LogUtil.e(TAG, "removeCustomAudio track not found!")
            return false
        }
        nleModel.tracks.find { it.uuid == trackUuid }?.let {
            // Tracks are matched by uuid, so only the custom track is removed, never a template
            // track.
            nleModel.removeTrack(it)
        }?: run {
            return false
        }
        nleEditor.commit()
        logInfo("removeCustomAudio track done!")
        return true
    }

    /**
     * Puts back the saved keyframe volumes, matching keyframes by uuid and skipping any that no
     * longer exist. It does not commit; getState commits once after all slots are handled.
     */
    private fun resetSlotKeyFrameVolume(slot: NLETrackSlot, slotVolume: SlotVolume): Boolean {
        var setDone = false
        slotVolume.keyFrameVolumeList.forEach {
            val keyFrameSlot = slot.keyframes.firstOrNull() { keyFrame ->
                keyFrame.uuid == it.uuid
            }

            if (keyFrameSlot == null) {
                return@forEach
            }

            val audioSegment = NLESegmentAudio.dynamicCast(keyFrameSlot.mainSegment) ?: return@forEach
            logDebug("resetSlotKeyFrameVolume keyframe uuid: ${keyFrameSlot.uuid} vol:${audioSegment.volume}")
            if (audioSegment.volume != it.volume) {
                audioSegment.volume = it.volume
                setDone = true
            }
        }
        return setDone
    }

    /**
     * Sets the same volume on the slot's main segment and on every audio keyframe. It commits only
     * if at least one value actually changed.
     */
    private fun applySlotVolume(volume: Float, slot: NLETrackSlot): Boolean {
        var setDone = setSegmentVolume(slot, volume)
        slot.keyframes.forEach {
            val audioSegment = NLESegmentAudio.dynamicCast(it.mainSegment) ?: return@forEach

            logDebug("setAudioVolume keyframe uuid: ${it.uuid} oriVol:${audioSegment.volume} tarVol:${volume}")
            if (audioSegment.volume != volume) {
                audioSegment.volume = volume
                setDone = true
            }
        }
        if (setDone) {
            nleEditor.commit()
        }
        return setDone
    }

    private fun setSegmentVolume(
        slot: NLETrackSlot,
        volume: Float
    ): Boolean {
        val audioSegment = NLESegmentAudio.dynamicCast(slot.mainSegment)
        logInfo("audioSlot uuid: ${slot.uuid} vol:${audioSegment?.volume}")
        if (audioSegment?.volume != volume) {
            audioSegment?.volume = volume
            return true
        }
        return false
    }

    /**
     * The fade lengths are in milliseconds. The model is committed only when applyFadeInOut
     * accepts them, which happens whenever neither length is negative.
     */
    override fun setTrimRange(fadeInLengthMs: Long, fadeOutLengthMs: Long): Int {
        return applyFadeInOut(nleEditor.model, fadeInLengthMs, fadeOutLengthMs).also {
            if (it == 0) {
                nleEditor.commit()
            }
        }
    }

    /**
     * Returns -2 for an unreadable file, -1 when the start offset is not inside the file, and 0
     * otherwise.
     */
    override fun setCustomAudio(audioFilePath: String, audioName: String, fromTimeMs: Long): Int {
        val mediaInfo = MediaUtils.getAudioFileInfo(audioFilePath)
        if (mediaInfo == null) {
            LogUtil.e(TAG, "audioFilePath is invalid!")
            return -2
        }

        if (fromTimeMs >= mediaInfo.duration) {
            LogUtil.e(TAG, "fromTimeMs:$fromTimeMs large than audio duration:${mediaInfo.duration}")
            return -1
        }

        // 将缓存的音量都设置为0
        getAudioSlots().forEach {
            applySlotVolume(0.0f, it)
        }

        // Whether or not a previous custom track existed, at most one custom track remains
        // afterwards.
        removeCustomAudioTrack()
        addCustomAudioTrack(audioFilePath, audioName, mediaInfo, fromTimeMs)

        return 0
    }

    /**
     * Returns the start of the template audio span in milliseconds. With no slots, -1 / 1000
     * truncates to 0.
     */
    override fun getDuration() : Long {
        val slotsRange = getSlotsTimeRange()
        return slotsRange.first / 1000
    }

    /**
     * Looks for a volume in this order: the stored extra, the custom slot's segment, the first
     * saved template slot (its first keyframe when it has keyframes, otherwise its segment). It
     * returns -1 when nothing is found.
     */
    override fun getVolume(): Float {
        val nleModel = nleEditor.model
        val extraVolume = nleModel.getExtra(CUSTOM_VOLUME_KEY)
        if (extraVolume.isNullOrEmpty()) {
            getCustomAudioSlot()?.let {
                val audioSegment = NLESegmentAudio.dynamicCast(it.mainSegment)
                logInfo("getVolume file: ${audioSegment?.avFile?.resourceFile} vol:${audioSegment?.volume}")
                if (audioSegment != null) {
                    return audioSegment.volume
                }
            }

            // getAudioSlots also creates the cache when it is missing, so the extra read just
            // after it exists whenever this check passes.
            if (getAudioSlots().isEmpty()) {
                return -1.0F
            }
            val jsonSlotsVolume = nleModel.getExtra(VOLUME_CACHE_KEY)
            val audioVolumeCache =
                GsonUtils.gson.fromJson(jsonSlotsVolume, AudioVolumeCache::class.java)
            val audioSlots = audioVolumeCache?.getSlots()
            val firstSlot = audioSlots?.firstOrNull()
            if (firstSlot == null) {
                return -1.0F
            }

            if (firstSlot.keyFrameVolumeList.isEmpty()) {
                return firstSlot.volumeData.volume
            }

            firstSlot.keyFrameVolumeList.firstOrNull()?.let {
                return it.volume
            }

            return -1.0F
        } else {
            return try {
                // The extra is written by setVolume as "$volume". For example, 0.5 is stored as
                // "0.5" and reads back as 0.5; text that cannot be parsed gives 0.0.
                extraVolume.toFloat()
            } catch (e: Exception) {
                logInfo("getAudioVolume error: ${e.message}")
                0.0F
            }
        }
    }

    /**
     * Only values from 0.0 to 1.0 inclusive are accepted; anything else returns -1 without
     * changing the model.
     */
    override fun setVolume(volume: Float): Int {
        if (volume < 0.0f || volume > 1.0f) {
            LogUtil.e(TAG, "setAudioVolume invalid value:$volume")
            return -1
        }

        // When a custom track exists, only it is changed, so the muted template slots stay silent.
        // Without one, the template slots themselves are set.
        getCustomAudioSlot()?.let {
            applySlotVolume(volume, it)
        } ?: run {
            getAudioSlots().forEach {
                applySlotVolume(volume, it)
            }
        }

        // Stored even when no segment changed, so getVolume and later addCustomAudioTrack calls
        // reuse it.
        nleEditor.model.setExtra(CUSTOM_VOLUME_KEY, "$volume")
        nleEditor.commit()
        return 0
    }

    /**
     * Restores every tracked template slot to its saved segment and keyframe volumes, then removes
     * the custom track and the volume extra. It always returns 0.
     */
    override fun getState(): Int {
        // Called first so the slot list is filled and the volume cache exists before it is read
        // below.
        val slots = getAudioSlots()

        val jsonSlotsVolume = nleEditor.model.getExtra(VOLUME_CACHE_KEY)
        val audioVolumeCache = GsonUtils.gson.fromJson(jsonSlotsVolume, AudioVolumeCache::class.java)
        logInfo("reset slot: " + audioVolumeCache.getSlots().joinToString())
        audioVolumeCache.getSlots().forEach {
            val slotUuid = it.volumeData.uuid
            val slotVolume = it.volumeData.volume
            // Saved entries whose slot is no longer tracked are skipped.
            val slot = slots.find {
                it.uuid == slotUuid
            } ?: return@forEach

            setSegmentVolume(slot, slotVolume)
            resetSlotKeyFrameVolume(slot, it)
        }

        removeCustomAudioTrack()
        // Without this the next addCustomAudioTrack would reuse the old user volume instead of the
        // template's.
        nleEditor.model.removeExtraWithKey(CUSTOM_VOLUME_KEY)
        nleEditor.commit()
        return 0
    }

    /**
     * Returns the length of the template audio span in milliseconds. Example: 2,000,000–12,000,000
     * µs gives 10,000. With no slots, (0 - -1) / 1000 gives 0.
     */
    override fun getPosition(): Long {
        val slotsRange = getSlotsTimeRange()
        val audioStart = slotsRange.first
        val audioEnd = slotsRange.second
        return (audioEnd - audioStart) / 1000
    }

    companion object {
        private const val TAG = "TalneNorAudioManager"
        private const val VOLUME_CACHE_KEY = "template_audio_volume_cache"
        private const val CUSTOM_TRACK_UUID_KEY = "template_custom_audio_track_uuid"
        private const val CUSTOM_VOLUME_KEY = "template_custom_audio_volume"
        /**
         * Only whether this main-track extra is present and non-empty matters, not its value.
         */
        private const val END_VIDEO_SLOT_ID_KEY = "end_video_slot_id"

        /**
         * Returns -1 only for a negative length. Otherwise it returns 0, even when every slot is
         * skipped. It does not commit; the caller does.
         */
        fun applyFadeInOut(
            nleModel: NLEModel,
            fadeInDurationMs: Long,
            fadeOutDurationMs: Long
        ): Int {
            LogUtil.i(TAG, "setAudioFadeInOut: $fadeInDurationMs ms, $fadeOutDurationMs ms")
            if (fadeInDurationMs < 0 || fadeOutDurationMs < 0) {
                LogUtil.e(TAG, "invalid fadeInOut value")
                return -1
            }

            val fadeInLengthUs = TimeUnit.MILLISECONDS.toMicros(fadeInDurationMs)
            val fadeOutLengthUs = TimeUnit.MILLISECONDS.toMicros(fadeOutDurationMs)
            val trackList = nleModel.tracks.filter {
                it.trackType == NLETrackType.AUDIO || it.trackType == NLETrackType.VIDEO
            }
            // On each audio or video track, only the last slot by time gets a fade, which sets
            // where the fade-out lands.
            trackList.forEach { track ->
                var slot = track.sortedSlots.lastOrNull()
                // 主轨道带片尾时，处理片尾前的片段
                if (track.mainTrack) {
                    val endSlotId = nleModel.mainTrack.getExtra(END_VIDEO_SLOT_ID_KEY)
                    // With a closing slot present on the main track, the slot just before it is
                    // used instead. A main track with a single slot keeps its last slot.
                    if (!endSlotId.isNullOrEmpty() && track.sortedSlots.size > 1) {
                        slot = track.sortedSlots[track.sortedSlots.size - 2]
                    } else {
                        LogUtil.e(TAG, "no end video slot, slots size = ${track.sortedSlots.size}")
                    }
                }
                if (slot == null) {
                    return@forEach
                }

                // Slots whose main segment does not cast to an audio segment are skipped.
                val audioSegment = NLESegmentAudio.dynamicCast(slot.mainSegment) ?: return@forEach
                val duration = slot.duration
                // Each fade may be at most half the slot's length. Example: a 4,000,000 µs slot
                // allows up to 2,000 ms of fade-in and 2,000 ms of fade-out.
                if (fadeInLengthUs > duration / 2
                    || fadeOutLengthUs > slot.duration / 2
                ) {
                    LogUtil.e(
                        TAG,
                        "fadeInOut duration is bigger than half of slot duration, " +
                                "fadeIn: $fadeInLengthUs, fadeOut: $fadeOutLengthUs, " +
                                "slot.duration: " + slot.duration
                    )
                    return@forEach
                }

                LogUtil.i(
                    TAG, "setAudioFadeInOut, fadeIn: $fadeInLengthUs us, fadeOut: $fadeOutLengthUs us"
                )
                audioSegment.fadeOutLength = fadeOutLengthUs
                audioSegment.fadeInLength = fadeInLengthUs
            }
            return 0
        }
    }
}
