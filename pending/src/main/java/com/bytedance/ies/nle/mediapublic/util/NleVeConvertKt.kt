/*
 * Converts values between the NLE editor model (the editor_jni types) and the VE editor types in
 * both directions, as Kotlin extension functions and top-level functions. Most converters come in
 * pairs that map the same fields in opposite directions. Enum mappings are when-expressions whose
 * else branch returns a fixed default. The one exception is frame-flag conversion to NLE, which
 * throws instead. Composite settings such as the video encode settings and the watermark param are
 * built by calling the smaller converters in this file, so changing one enum mapping also changes
 * every composite that uses it. No function keeps state, and each object converter constructs a
 * new target object on every call.
 */
package com.bytedance.ies.nle.mediapublic.util

import com.bytedance.ies.nle.editor_jni.NLEClipAlgorithmParam
import com.bytedance.ies.nle.editor_jni.NLEMVAudioInfo
import com.bytedance.ies.nle.editor_jni.NLEMVInfoBean
import com.bytedance.ies.nle.editor_jni.NLEMVResourceBean
import com.bytedance.ies.nle.editor_jni.NLEPlayerState
import com.bytedance.ies.nle.editor_jni.NLESeekFlag
import com.bytedance.ies.nle.editor_jni.NLETrackType
import com.bytedance.ies.nle.editor_jni.NLEVideoCompileEncodeSettings
import com.bytedance.ies.nle.editor_jni.NLEVideoEncodeSettings
import com.bytedance.ies.nle.editor_jni.NLEVideoHWEncodeSettings
import com.bytedance.ies.nle.editor_jni.NLEVideoInvisibleWatermark
import com.bytedance.ies.nle.editor_jni.NLEVideoSWEncodeSettings
import com.bytedance.ies.nle.editor_jni.NLEWaterMarkPosition
import com.bytedance.ies.nle.editor_jni.NLEWatermarkEntity
import com.bytedance.ies.nle.editor_jni.NLEWatermarkMask
import com.bytedance.ies.nle.editor_jni.NLEWatermarkParam
import com.bytedance.ies.nle.editor_jni.NLE_COMPILE_TYPE
import com.bytedance.ies.nle.editor_jni.NLE_ENCODE_BITRATE_MODE
import com.bytedance.ies.nle.editor_jni.NLE_ENCODE_PRESET
import com.bytedance.ies.nle.editor_jni.NLE_ENCODE_PROFILE
import com.bytedance.ies.nle.editor_jni.NLE_ENCODE_STANDARD
import com.bytedance.ies.nle.editor_jni.NLE_GET_FRAME_FLAGS
import com.bytedance.ies.nle.editor_jni.PairIntInt
import com.bytedance.ies.nle.editor_jni.PlayerScene
import com.bytedance.ies.nle.editor_jni.VecInt
import com.bytedance.ies.nle.editor_jni.VecNLEMVResourceBean
import com.bytedance.ies.nle.editor_jni.VecNLEWatermarkEntity
import com.bytedance.ies.nle.editor_jni.VecString
import com.ss.android.ttve.model.MVInfoBean
import com.ss.android.ttve.model.MVResourceBean
import com.ss.android.dalrivio.ROTATE_DEGREE
import com.ss.android.dalrivio.VEEditor
import com.ss.android.dalrivio.VEMVAudioInfo
import com.ss.android.dalrivio.VEVideoEncodeSettings
import com.ss.android.dalrivio.VEWaterMarkPosition
import com.ss.android.dalrivio.VEWatermarkParam
import com.ss.android.dalrivio.clipparam.VEClipAlgorithmParam
import com.ss.android.dalrivio.settings.VEVideoCompileEncodeSettings
import com.ss.android.dalrivio.settings.VEVideoEncodePreset
import com.ss.android.dalrivio.settings.VEVideoEncodeProfile
import com.ss.android.dalrivio.settings.VEVideoHWEncodeSettings
import com.ss.android.dalrivio.settings.VEVideoSWEncodeSettings
import com.ss.android.dalrivio.settings.VideoInvisibleWatermarkSettings

import java.util.ArrayList

/**
 * Builds a new NLE entity by copying each VE field. images is wrapped into a VecString only when
 * non-null, so a null array leaves the NLE entity's own default images in place. The position goes
 * through toNLEWaterMarkPosition, so an unlisted VE position becomes TL_BR.
 */
fun VEWatermarkParam.VEWatermarkEntity.toNLEWatermarkEntity(): NLEWatermarkEntity {
    val nleWatermarkEntity = NLEWatermarkEntity()
    if (images != null) {
        nleWatermarkEntity.images = VecString(images)
    }
    nleWatermarkEntity.interval = interval
    nleWatermarkEntity.xOffset = xOffset
    nleWatermarkEntity.yOffset = yOffset
    nleWatermarkEntity.width = width
    nleWatermarkEntity.height = height
    // sequenceIn and sequenceOut are copied as raw values, with no TimeUtils conversion like the
    // one used for the MV resource time points.
    nleWatermarkEntity.sequenceIn = sequenceIn
    nleWatermarkEntity.sequenceOut = sequenceOut
    nleWatermarkEntity.position = position.toNLEWaterMarkPosition()
    nleWatermarkEntity.rotation = rotation
    return nleWatermarkEntity
}
/**
 * Copies the five mask fields one to one, with no conversion. It is the mirror of
 * toVEWatermarkMask.
 */
fun VEWatermarkParam.VEWatermarkMask.toNLEWatermarkMask(): NLEWatermarkMask {
    val nle = NLEWatermarkMask()
    nle.maskImage = maskImage
    nle.width = width
    nle.height = height
    nle.xOffset = xOffset
    nle.yOffset = yOffset
    return nle
}

/**
 * Converts the whole VE watermark configuration. Each entity is mapped in order with
 * toNLEWatermarkEntity and wrapped in a VecNLEWatermarkEntity, and position goes through
 * toNLEWaterMarkPosition. The nullable parts (extFile, images, secondHalfImages and mask) are
 * assigned only when present, so the NLE object keeps its own defaults for any of them that are
 * null.
 */
fun VEWatermarkParam.toNLEWatermarkParam(): NLEWatermarkParam {
    val nle = NLEWatermarkParam()
    nle.setNeedExtFile(needExtFile)
    extFile?.let { nle.extFile = it }
    // entities is mapped without a presence check, so the VE param is expected to carry an entity
    // array. An empty array gives an empty vector.
    nle.entities =
        VecNLEWatermarkEntity(entities.map { ve -> ve.toNLEWatermarkEntity() })
    if (images != null) {
        nle.images = VecString(images)
    }
    if (secondHalfImages != null) {
        nle.secondHalfImages = VecString(secondHalfImages)
    }
    nle.interval = interval
    nle.xOffset = xOffset
    nle.yOffset = yOffset
    nle.width = width
    nle.height = height
    nle.duration = duration
    nle.position = position.toNLEWaterMarkPosition()
    nle.rotation = rotation
    mask?.let { nle.mask = it.toNLEWatermarkMask() }
    return nle
}

/**
 * Maps the four NLE bitrate modes by name, and any other NLE value falls back to ABR.
 * toVEVideoEncodeSettings uses this for the mode only; the numeric bitrate value it forwards is
 * chosen separately.
 */
fun NLE_ENCODE_BITRATE_MODE.toVEBitrateMode(): VEVideoEncodeSettings.ENCODE_BITRATE_MODE {
    return when (this) {
        NLE_ENCODE_BITRATE_MODE.ENCODE_BITRATE_ABR -> VEVideoEncodeSettings.ENCODE_BITRATE_MODE.ENCODE_BITRATE_ABR
        NLE_ENCODE_BITRATE_MODE.ENCODE_BITRATE_VBR -> VEVideoEncodeSettings.ENCODE_BITRATE_MODE.ENCODE_BITRATE_VBR
        NLE_ENCODE_BITRATE_MODE.ENCODE_BITRATE_QP -> VEVideoEncodeSettings.ENCODE_BITRATE_MODE.ENCODE_BITRATE_QP
        NLE_ENCODE_BITRATE_MODE.ENCODE_BITRATE_CRF -> VEVideoEncodeSettings.ENCODE_BITRATE_MODE.ENCODE_BITRATE_CRF
        else -> VEVideoEncodeSettings.ENCODE_BITRATE_MODE.ENCODE_BITRATE_ABR
    }
}

/**
 * VE to NLE position mapping. The five named positions map by name and anything else becomes
 * TL_BR, the same fallback the reverse mapping uses.
 */
fun VEWaterMarkPosition.toNLEWaterMarkPosition(): NLEWaterMarkPosition {
    return when (this) {
        VEWaterMarkPosition.BL -> NLEWaterMarkPosition.BL
        VEWaterMarkPosition.BR -> NLEWaterMarkPosition.BR
        VEWaterMarkPosition.TL -> NLEWaterMarkPosition.TL
        VEWaterMarkPosition.TL_BR -> NLEWaterMarkPosition.TL_BR
        VEWaterMarkPosition.TR -> NLEWaterMarkPosition.TR
        else -> NLEWaterMarkPosition.TL_BR
    }
}

/**
 * Maps the standalone VEVideoEncodePreset enum (the one the SW encode settings index into) to NLE
 * presets by name. Unlisted values fall back to ULTRAFAST, the same fallback all four preset
 * mappings in this file use.
 */
fun VEVideoEncodePreset.toNLEEncodePreset(): NLE_ENCODE_PRESET {
    return when (this) {
        VEVideoEncodePreset.ENCODE_LEVEL_FAST -> NLE_ENCODE_PRESET.ENCODE_LEVEL_FAST
        VEVideoEncodePreset.ENCODE_LEVEL_SLOW -> NLE_ENCODE_PRESET.ENCODE_LEVEL_SLOW
        VEVideoEncodePreset.ENCODE_LEVEL_MEDIUM -> NLE_ENCODE_PRESET.ENCODE_LEVEL_MEDIUM
        VEVideoEncodePreset.ENCODE_LEVEL_SUPERFAST -> NLE_ENCODE_PRESET.ENCODE_LEVEL_SUPERFAST
        VEVideoEncodePreset.ENCODE_LEVEL_ULTRAFAST -> NLE_ENCODE_PRESET.ENCODE_LEVEL_ULTRAFAST
        VEVideoEncodePreset.ENCODE_LEVEL_VERYFAST -> NLE_ENCODE_PRESET.ENCODE_LEVEL_VERYFAST
        VEVideoEncodePreset.ENCODE_LEVEL_VERYSLOW -> NLE_ENCODE_PRESET.ENCODE_LEVEL_VERYSLOW
        VEVideoEncodePreset.ENCODE_LEVEL_SLOWER -> NLE_ENCODE_PRESET.ENCODE_LEVEL_SLOWER
        VEVideoEncodePreset.ENCODE_LEVEL_FASTER -> NLE_ENCODE_PRESET.ENCODE_LEVEL_FASTER
        VEVideoEncodePreset.ENCODE_LEVEL_PLACEBO -> NLE_ENCODE_PRESET.ENCODE_LEVEL_PLACEBO
        else -> NLE_ENCODE_PRESET.ENCODE_LEVEL_ULTRAFAST
    }
}

/**
 * Reverse of toNLEEncodePreset for VEVideoEncodePreset, with ULTRAFAST as the fallback.
 * toVEVideoEncodeSettingsPreset does the same job for the ENCODE_PRESET enum nested in
 * VEVideoEncodeSettings, which is a distinct type.
 */
fun NLE_ENCODE_PRESET.toVEVideoEncodePreset(): VEVideoEncodePreset {
    return when (this) {
        NLE_ENCODE_PRESET.ENCODE_LEVEL_FAST -> VEVideoEncodePreset.ENCODE_LEVEL_FAST
        NLE_ENCODE_PRESET.ENCODE_LEVEL_SLOW -> VEVideoEncodePreset.ENCODE_LEVEL_SLOW
        NLE_ENCODE_PRESET.ENCODE_LEVEL_MEDIUM -> VEVideoEncodePreset.ENCODE_LEVEL_MEDIUM
        NLE_ENCODE_PRESET.ENCODE_LEVEL_SUPERFAST -> VEVideoEncodePreset.ENCODE_LEVEL_SUPERFAST
        NLE_ENCODE_PRESET.ENCODE_LEVEL_ULTRAFAST -> VEVideoEncodePreset.ENCODE_LEVEL_ULTRAFAST
        NLE_ENCODE_PRESET.ENCODE_LEVEL_VERYFAST -> VEVideoEncodePreset.ENCODE_LEVEL_VERYFAST
        NLE_ENCODE_PRESET.ENCODE_LEVEL_VERYSLOW -> VEVideoEncodePreset.ENCODE_LEVEL_VERYSLOW
        NLE_ENCODE_PRESET.ENCODE_LEVEL_SLOWER -> VEVideoEncodePreset.ENCODE_LEVEL_SLOWER
        NLE_ENCODE_PRESET.ENCODE_LEVEL_FASTER -> VEVideoEncodePreset.ENCODE_LEVEL_FASTER
        NLE_ENCODE_PRESET.ENCODE_LEVEL_PLACEBO -> VEVideoEncodePreset.ENCODE_LEVEL_PLACEBO
        else -> VEVideoEncodePreset.ENCODE_LEVEL_ULTRAFAST
    }
}

@Throws(Exception::class)
fun VEEditor.GET_FRAMES_FLAGS.toNLEGetFrameFlags(): NLE_GET_FRAME_FLAGS {
    return when (this) {
        VEEditor.GET_FRAMES_FLAGS.GET_FRAMES_MODE_NORMAL -> NLE_GET_FRAME_FLAGS.NLE_GET_FRAMES_MODE_NORMAL
        VEEditor.GET_FRAMES_FLAGS.GET_FRAMES_MODE_NOEFFECT -> NLE_GET_FRAME_FLAGS.NLE_GET_FRAMES_MODE_NOEFFECT
        else -> throw Exception("NLE not support this flag")
    }
}

/**
 * Reverse frame-flag mapping. Unlike the VE to NLE direction it never throws: an unknown NLE flag
 * is treated as NOEFFECT rather than NORMAL.
 */
fun NLE_GET_FRAME_FLAGS.toVEGetFrameFlags(): VEEditor.GET_FRAMES_FLAGS {
    return when (this) {
        NLE_GET_FRAME_FLAGS.NLE_GET_FRAMES_MODE_NORMAL -> VEEditor.GET_FRAMES_FLAGS.GET_FRAMES_MODE_NORMAL
        NLE_GET_FRAME_FLAGS.NLE_GET_FRAMES_MODE_NOEFFECT -> VEEditor.GET_FRAMES_FLAGS.GET_FRAMES_MODE_NOEFFECT
        else -> VEEditor.GET_FRAMES_FLAGS.GET_FRAMES_MODE_NOEFFECT
    }
}

/**
 * Copies an NLE entity into a new VE entity. images becomes an array through toTypedArray, so an
 * empty vector gives an empty array. The position falls back to TL_BR for unlisted values.
 */
fun NLEWatermarkEntity.toVEWatermarkEntity(): VEWatermarkParam.VEWatermarkEntity {
    val result = VEWatermarkParam.VEWatermarkEntity()
    result.images = images.toTypedArray()
    result.interval = interval
    result.xOffset = xOffset
    result.yOffset = yOffset
    result.width = width
    result.height = height
    result.sequenceIn = sequenceIn
    result.sequenceOut = sequenceOut
    result.position = position.toVEWaterMarkPosition()
    result.rotation = rotation
    return result
}

/**
 * NLE to VE position mapping by name, with TL_BR as the fallback. Together with
 * toNLEWaterMarkPosition, an unlisted position on either side ends up as TL_BR after a round trip.
 */
fun NLEWaterMarkPosition.toVEWaterMarkPosition(): VEWaterMarkPosition {
    return when (this) {
        NLEWaterMarkPosition.BL -> VEWaterMarkPosition.BL
        NLEWaterMarkPosition.BR -> VEWaterMarkPosition.BR
        NLEWaterMarkPosition.TL -> VEWaterMarkPosition.TL
        NLEWaterMarkPosition.TL_BR -> VEWaterMarkPosition.TL_BR
        NLEWaterMarkPosition.TR -> VEWaterMarkPosition.TR
        else -> VEWaterMarkPosition.TL_BR
    }
}

/**
 * Copies the mask field for field into a new VE mask. It is the mirror of toNLEWatermarkMask.
 */
fun NLEWatermarkMask.toVEWatermarkMask(): VEWatermarkParam.VEWatermarkMask {
    val result = VEWatermarkParam.VEWatermarkMask()
    result.maskImage = maskImage
    result.width = width
    result.height = height
    result.xOffset = xOffset
    result.yOffset = yOffset
    return result
}

/**
 * Rebuilds a VE watermark param from the NLE one. Entities are mapped in order through
 * toVEWatermarkEntity, image vectors become arrays, and position goes through
 * toVEWaterMarkPosition. Unlike toNLEWatermarkParam, extFile, both image lists and mask are copied
 * without presence checks, and the mask is converted on every call.
 */
fun NLEWatermarkParam.toVEWatermarkParam(): VEWatermarkParam {
    val result = VEWatermarkParam()
    result.needExtFile = needExtFile
    result.extFile = extFile
    // Entities are handed over as an array through setEntities, in the same order as the NLE
    // vector.
    result.setEntities(entities.map { nle -> nle.toVEWatermarkEntity() }.toTypedArray())
    result.images = images.toTypedArray()
    result.secondHalfImages = secondHalfImages.toTypedArray()
    result.interval = interval
    result.xOffset = xOffset
    result.yOffset = yOffset
    result.width = width
    result.height = height
    result.duration = duration
    result.position = position.toVEWaterMarkPosition()
    result.rotation = rotation
    result.mask = mask.toVEWatermarkMask()
    return result
}

/**
 * Builds a VE audio info. path is copied only when non-null. trimIn and trimOut pass through
 * TimeUtils.toMillis, the counterpart of the TimeUtils.toNle calls in toNLEMVAudioBean.
 */
fun NLEMVAudioInfo.toVEMVAudioBean(): VEMVAudioInfo {
    val veMvAudioInfo = VEMVAudioInfo()
    if (path != null) {
        veMvAudioInfo.path = path
    }
    veMvAudioInfo.trimIn = TimeUtils.toMillis(trimIn)
    veMvAudioInfo.trimOut = TimeUtils.toMillis(trimOut)
    return veMvAudioInfo
}

/**
 * Mirror of toVEMVAudioBean. A null path leaves the NLE default in place, and the trim points are
 * converted with TimeUtils.toNle.
 */
fun VEMVAudioInfo.toNLEMVAudioBean(): NLEMVAudioInfo {
    val nleMvAudioInfo = NLEMVAudioInfo()
    path?.let { nleMvAudioInfo.path = it }
    nleMvAudioInfo.trimIn = TimeUtils.toNle(trimIn)
    nleMvAudioInfo.trimOut = TimeUtils.toNle(trimOut)
    return nleMvAudioInfo
}

/**
 * Copies size and fps, and converts every NLE resource in order with toVEMVResourceBean. The
 * results go into a new ArrayList, so the VE bean holds its own list rather than the NLE vector.
 */
fun NLEMVInfoBean.toVEMVInfoBean(): MVInfoBean {
    val veMvInfoBean = MVInfoBean()
    veMvInfoBean.width = width
    veMvInfoBean.height = height
    veMvInfoBean.resources = ArrayList<MVResourceBean>(resources.map { it.toVEMVResourceBean() })
    veMvInfoBean.fps = fps
    return veMvInfoBean
}

/**
 * All four time points (trimIn, trimOut, seqIn and seqOut) go through TimeUtils.toMillis. content,
 * type, rid, both indices and the loop and mute flags are copied unchanged.
 */
fun NLEMVResourceBean.toVEMVResourceBean(): MVResourceBean {
    val veMvResourceBean = MVResourceBean()
    veMvResourceBean.trimIn = TimeUtils.toMillis(trimIn)
    veMvResourceBean.trimOut = TimeUtils.toMillis(trimOut)
    veMvResourceBean.seqIn = TimeUtils.toMillis(seqIn)
    veMvResourceBean.seqOut = TimeUtils.toMillis(seqOut)
    veMvResourceBean.content = content
    veMvResourceBean.type = type
    veMvResourceBean.rid = rid
    veMvResourceBean.trackIndex = trackIndex
    veMvResourceBean.clipIndex = clipIndex
    veMvResourceBean.isLoop = isLoop
    veMvResourceBean.isMute = isMute
    return veMvResourceBean
}

// NLE and VE count rotation in opposite directions
fun degreesToVERotate(degrees: Float): ROTATE_DEGREE {
    // Matches exact float values only. 90 gives ROTATE_270, 270 gives ROTATE_90 and 180 stays
    // ROTATE_180. Anything else, including 0, -90 or 360, gives ROTATE_NONE. toNLERotate undoes
    // this, so 90f becomes ROTATE_270 and comes back as 90f.
    return when (degrees) {
        90f -> ROTATE_DEGREE.ROTATE_270
        180f -> ROTATE_DEGREE.ROTATE_180
        270f -> ROTATE_DEGREE.ROTATE_90
        else -> ROTATE_DEGREE.ROTATE_NONE
    }
}

/**
 * Picks a fixed VE ratio by exact float equality with the quotients written here. For example,
 * 720f / 1280f is 0.5625, which is exactly 9f / 16f, so it maps to 9:16. A value that differs from
 * these quotients in any bit falls through to ORIGINAL.
 */
fun ratioToVEVideoRatio(ratio: Float): VEEditor.VIDEO_RATIO {
    return when (ratio) {
        4f/3f -> VEEditor.VIDEO_RATIO.VIDEO_OUT_RATIO_4_3
        3f/4f -> VEEditor.VIDEO_RATIO.VIDEO_OUT_RATIO_3_4
        16f/9f -> VEEditor.VIDEO_RATIO.VIDEO_OUT_RATIO_16_9
        9f/16f -> VEEditor.VIDEO_RATIO.VIDEO_OUT_RATIO_9_16
        1f -> VEEditor.VIDEO_RATIO.VIDEO_OUT_RATIO_1_1
        else -> VEEditor.VIDEO_RATIO.VIDEO_OUT_RATIO_ORIGINAL
    }
}

/**
 * A null flag is treated the same as LastSeek, as is any NLE flag not listed below.
 */
fun toVESeekMode(flag: NLESeekFlag?): VEEditor.SEEK_MODE {
    if (flag == null)
        return VEEditor.SEEK_MODE.EDITOR_SEEK_FLAG_LastSeek
    return when (flag) {
        NLESeekFlag.EDITOR_SEEK_FLAG_LastSeek -> VEEditor.SEEK_MODE.EDITOR_SEEK_FLAG_LastSeek
        NLESeekFlag.EDITOR_SEEK_FLAG_OnGoing -> VEEditor.SEEK_MODE.EDITOR_SEEK_FLAG_OnGoing
        NLESeekFlag.EDITOR_SEEK_FLAG_LAST_UpdateInOut -> VEEditor.SEEK_MODE.EDITOR_SEEK_FLAG_LAST_UpdateInOut
        NLESeekFlag.EDITOR_SEEK_FLAG_LAST_UpdateIn -> VEEditor.SEEK_MODE.EDITOR_SEEK_FLAG_LAST_UpdateIn
        NLESeekFlag.EDITOR_SEEK_FLAG_LAST_UpdateOut -> VEEditor.SEEK_MODE.EDITOR_SEEK_FLAG_LAST_UpdateOut
        else -> VEEditor.SEEK_MODE.EDITOR_SEEK_FLAG_LastSeek
    }
}

/**
 * Maps player states by name. A null state and any unlisted state both become VEState.ANY, which
 * toNLEPlayerState maps back to NLEPlayerState.ANY through its else branch.
 */
fun toVEState(state: NLEPlayerState?): VEEditor.VEState {
    if (state == null) return VEEditor.VEState.ANY
    return when (state) {
        NLEPlayerState.PREPARED -> VEEditor.VEState.PREPARED
        NLEPlayerState.STARTED -> VEEditor.VEState.STARTED
        NLEPlayerState.PAUSED -> VEEditor.VEState.PAUSED
        NLEPlayerState.SEEKING -> VEEditor.VEState.SEEKING
        NLEPlayerState.STOPPED -> VEEditor.VEState.STOPPED
        NLEPlayerState.IDLE -> VEEditor.VEState.IDLE
        else -> VEEditor.VEState.ANY
    }
}

/**
 * Returns 0 for video and 1 for audio as plain Int track types. Every other track type gives null,
 * so callers must handle null before passing the value to VE.
 */
fun NLETrackType.toVETrackType(): Int? {
    return when (this) {
        NLETrackType.VIDEO -> 0
        NLETrackType.AUDIO -> 1
        else -> null
    }
}

/**
 * Reverse of toVEState: null and unlisted VE states become NLEPlayerState.ANY.
 */
fun toNLEPlayerState(state: VEEditor.VEState?): NLEPlayerState {
    if (state == null) return NLEPlayerState.ANY
    return when (state) {
        VEEditor.VEState.PREPARED -> NLEPlayerState.PREPARED
        VEEditor.VEState.STARTED -> NLEPlayerState.STARTED
        VEEditor.VEState.PAUSED -> NLEPlayerState.PAUSED
        VEEditor.VEState.SEEKING -> NLEPlayerState.SEEKING
        VEEditor.VEState.STOPPED -> NLEPlayerState.STOPPED
        VEEditor.VEState.IDLE -> NLEPlayerState.IDLE
        else -> NLEPlayerState.ANY
    }
}

/**
 * Returns the width-to-height quotient for a VE ratio. The five fixed ratios return their
 * constant, and any other ratio is computed from the given size; for example, 1920 and 1080 give
 * about 1.778.
 */
fun VEEditor.VIDEO_RATIO.toNLERatio(vWidth: Long, vHeight: Long): Float {
    // The check runs before the when, so a zero size is rejected with IllegalArgumentException
    // even for fixed ratios that ignore the size. It also keeps the fallback division from
    // dividing by zero.
    if (vWidth == 0L || vHeight == 0L) throw IllegalArgumentException("vWidth or vHeight can not be null")
    return when (this) {
        VEEditor.VIDEO_RATIO.VIDEO_OUT_RATIO_1_1 -> 1f
        VEEditor.VIDEO_RATIO.VIDEO_OUT_RATIO_9_16 -> 9f/16f
        VEEditor.VIDEO_RATIO.VIDEO_OUT_RATIO_3_4 -> 3f/4f
        VEEditor.VIDEO_RATIO.VIDEO_OUT_RATIO_4_3 -> 4f/3f
        VEEditor.VIDEO_RATIO.VIDEO_OUT_RATIO_16_9 -> 16f/9f
        else -> vWidth.toFloat() / vHeight.toFloat()
    }
}

/**
 * Inverse of degreesToVERotate: ROTATE_270 gives 90 and ROTATE_90 gives 270. ROTATE_NONE and any
 * other value give 0.
 */
fun ROTATE_DEGREE.toNLERotate(): Float {
    return when (this) {
        ROTATE_DEGREE.ROTATE_270 -> 90f
        ROTATE_DEGREE.ROTATE_180 -> 180f
        ROTATE_DEGREE.ROTATE_90 -> 270f
        ROTATE_DEGREE.ROTATE_NONE -> 0f
        else -> 0f
    }
}

/**
 * Copies the three hardware flags. It converts both nested encoder settings on every call, through
 * toNLEVideoHWEncodeSettings and toNLEVideoSWEncodeSettings.
 */
fun VEVideoCompileEncodeSettings.toNLEVideoCompileEncodeSettings(): NLEVideoCompileEncodeSettings {
    val result = NLEVideoCompileEncodeSettings()
    result.useHWEncoder = useHWEncoder
    result.enableHwBufferEncode = enableHwBufferEncode
    result.isSupportHWEncoder = isSupportHWEncoder
    result.setMHWEncodeSetting(mHWEncodeSetting.toNLEVideoHWEncodeSettings())
    result.setMSWEncodeSetting(mSWEncodeSetting.toNLEVideoSWEncodeSettings())
    return result
}

/**
 * Maps the profile enum nested in VEVideoEncodeSettings by name, and unlisted profiles become
 * UNKNOWN. toNLEVideoEncodeSettings reaches it through an ordinal lookup.
 */
fun VEVideoEncodeSettings.ENCODE_PROFILE.toNLEVideoEncodeProfile(): NLE_ENCODE_PROFILE {
    return when (this){
        VEVideoEncodeSettings.ENCODE_PROFILE.ENCODE_PROFILE_BASELINE -> NLE_ENCODE_PROFILE.ENCODE_PROFILE_BASELINE
        VEVideoEncodeSettings.ENCODE_PROFILE.ENCODE_PROFILE_HIGH -> NLE_ENCODE_PROFILE.ENCODE_PROFILE_HIGH
        VEVideoEncodeSettings.ENCODE_PROFILE.ENCODE_PROFILE_MAIN -> NLE_ENCODE_PROFILE.ENCODE_PROFILE_MAIN
        VEVideoEncodeSettings.ENCODE_PROFILE.ENCODE_PROFILE_UNKNOWN -> NLE_ENCODE_PROFILE.ENCODE_PROFILE_UNKNOWN
        else -> NLE_ENCODE_PROFILE.ENCODE_PROFILE_UNKNOWN
    }
}

/**
 * Same mapping for the standalone VEVideoEncodeProfile enum, which the SW and HW encode settings
 * index into by ordinal.
 */
fun VEVideoEncodeProfile.toNLEVideoEncodeProfile(): NLE_ENCODE_PROFILE {
    return when (this){
        VEVideoEncodeProfile.ENCODE_PROFILE_BASELINE -> NLE_ENCODE_PROFILE.ENCODE_PROFILE_BASELINE
        VEVideoEncodeProfile.ENCODE_PROFILE_HIGH -> NLE_ENCODE_PROFILE.ENCODE_PROFILE_HIGH
        VEVideoEncodeProfile.ENCODE_PROFILE_MAIN -> NLE_ENCODE_PROFILE.ENCODE_PROFILE_MAIN
        VEVideoEncodeProfile.ENCODE_PROFILE_UNKNOWN -> NLE_ENCODE_PROFILE.ENCODE_PROFILE_UNKNOWN
        else -> NLE_ENCODE_PROFILE.ENCODE_PROFILE_UNKNOWN
    }
}

/**
 * Converts in the NLE to VE direction and returns the ENCODE_PROFILE nested in
 * VEVideoEncodeSettings. toVEVideoEncodeSettings calls it for encodeProfile. Unlisted NLE profiles
 * become UNKNOWN.
 */
fun NLE_ENCODE_PROFILE.toNLEVideoEncodeProfile(): VEVideoEncodeSettings.ENCODE_PROFILE {
    return when (this){
        NLE_ENCODE_PROFILE.ENCODE_PROFILE_BASELINE -> VEVideoEncodeSettings.ENCODE_PROFILE.ENCODE_PROFILE_BASELINE
        NLE_ENCODE_PROFILE.ENCODE_PROFILE_HIGH -> VEVideoEncodeSettings.ENCODE_PROFILE.ENCODE_PROFILE_HIGH
        NLE_ENCODE_PROFILE.ENCODE_PROFILE_MAIN -> VEVideoEncodeSettings.ENCODE_PROFILE.ENCODE_PROFILE_MAIN
        NLE_ENCODE_PROFILE.ENCODE_PROFILE_UNKNOWN -> VEVideoEncodeSettings.ENCODE_PROFILE.ENCODE_PROFILE_UNKNOWN
        else -> VEVideoEncodeSettings.ENCODE_PROFILE.ENCODE_PROFILE_UNKNOWN
    }
}

/**
 * VE to NLE bitrate mode by name, with ABR as the fallback. toNLEVideoEncodeSettings calls it
 * directly, and toNLEVideoSWEncodeSettings calls it after an ordinal lookup.
 */
fun VEVideoEncodeSettings.ENCODE_BITRATE_MODE.toNLEEncodeBitrateMode(): NLE_ENCODE_BITRATE_MODE {
    return when (this) {
        VEVideoEncodeSettings.ENCODE_BITRATE_MODE.ENCODE_BITRATE_ABR -> NLE_ENCODE_BITRATE_MODE.ENCODE_BITRATE_ABR
        VEVideoEncodeSettings.ENCODE_BITRATE_MODE.ENCODE_BITRATE_VBR -> NLE_ENCODE_BITRATE_MODE.ENCODE_BITRATE_VBR
        VEVideoEncodeSettings.ENCODE_BITRATE_MODE.ENCODE_BITRATE_QP -> NLE_ENCODE_BITRATE_MODE.ENCODE_BITRATE_QP
        VEVideoEncodeSettings.ENCODE_BITRATE_MODE.ENCODE_BITRATE_CRF -> NLE_ENCODE_BITRATE_MODE.ENCODE_BITRATE_CRF
        else -> NLE_ENCODE_BITRATE_MODE.ENCODE_BITRATE_ABR
    }
}

/**
 * Maps the ENCODE_PRESET nested in VEVideoEncodeSettings. This is a different enum from
 * VEVideoEncodePreset, but it uses the same names and the same ULTRAFAST fallback.
 */
fun VEVideoEncodeSettings.ENCODE_PRESET.toNLEEncodePreset(): NLE_ENCODE_PRESET {
    return when (this) {
        VEVideoEncodeSettings.ENCODE_PRESET.ENCODE_LEVEL_FAST -> NLE_ENCODE_PRESET.ENCODE_LEVEL_FAST
        VEVideoEncodeSettings.ENCODE_PRESET.ENCODE_LEVEL_SLOW -> NLE_ENCODE_PRESET.ENCODE_LEVEL_SLOW
        VEVideoEncodeSettings.ENCODE_PRESET.ENCODE_LEVEL_MEDIUM -> NLE_ENCODE_PRESET.ENCODE_LEVEL_MEDIUM
        VEVideoEncodeSettings.ENCODE_PRESET.ENCODE_LEVEL_SUPERFAST -> NLE_ENCODE_PRESET.ENCODE_LEVEL_SUPERFAST
        VEVideoEncodeSettings.ENCODE_PRESET.ENCODE_LEVEL_ULTRAFAST -> NLE_ENCODE_PRESET.ENCODE_LEVEL_ULTRAFAST
        VEVideoEncodeSettings.ENCODE_PRESET.ENCODE_LEVEL_VERYFAST -> NLE_ENCODE_PRESET.ENCODE_LEVEL_VERYFAST
        VEVideoEncodeSettings.ENCODE_PRESET.ENCODE_LEVEL_VERYSLOW -> NLE_ENCODE_PRESET.ENCODE_LEVEL_VERYSLOW
        VEVideoEncodeSettings.ENCODE_PRESET.ENCODE_LEVEL_SLOWER -> NLE_ENCODE_PRESET.ENCODE_LEVEL_SLOWER
        VEVideoEncodeSettings.ENCODE_PRESET.ENCODE_LEVEL_FASTER -> NLE_ENCODE_PRESET.ENCODE_LEVEL_FASTER
        VEVideoEncodeSettings.ENCODE_PRESET.ENCODE_LEVEL_PLACEBO -> NLE_ENCODE_PRESET.ENCODE_LEVEL_PLACEBO
        else -> NLE_ENCODE_PRESET.ENCODE_LEVEL_ULTRAFAST
    }
}

/**
 * NLE to VE preset for the builder in toVEVideoEncodeSettings, and unlisted values become
 * ULTRAFAST.
 */
fun NLE_ENCODE_PRESET.toVEVideoEncodeSettingsPreset(): VEVideoEncodeSettings.ENCODE_PRESET {
    return when (this) {
        NLE_ENCODE_PRESET.ENCODE_LEVEL_FAST -> VEVideoEncodeSettings.ENCODE_PRESET.ENCODE_LEVEL_FAST
        NLE_ENCODE_PRESET.ENCODE_LEVEL_SLOW -> VEVideoEncodeSettings.ENCODE_PRESET.ENCODE_LEVEL_SLOW
        NLE_ENCODE_PRESET.ENCODE_LEVEL_MEDIUM -> VEVideoEncodeSettings.ENCODE_PRESET.ENCODE_LEVEL_MEDIUM
        NLE_ENCODE_PRESET.ENCODE_LEVEL_SUPERFAST -> VEVideoEncodeSettings.ENCODE_PRESET.ENCODE_LEVEL_SUPERFAST
        NLE_ENCODE_PRESET.ENCODE_LEVEL_ULTRAFAST -> VEVideoEncodeSettings.ENCODE_PRESET.ENCODE_LEVEL_ULTRAFAST
        NLE_ENCODE_PRESET.ENCODE_LEVEL_VERYFAST -> VEVideoEncodeSettings.ENCODE_PRESET.ENCODE_LEVEL_VERYFAST
        NLE_ENCODE_PRESET.ENCODE_LEVEL_VERYSLOW -> VEVideoEncodeSettings.ENCODE_PRESET.ENCODE_LEVEL_VERYSLOW
        NLE_ENCODE_PRESET.ENCODE_LEVEL_SLOWER -> VEVideoEncodeSettings.ENCODE_PRESET.ENCODE_LEVEL_SLOWER
        NLE_ENCODE_PRESET.ENCODE_LEVEL_FASTER -> VEVideoEncodeSettings.ENCODE_PRESET.ENCODE_LEVEL_FASTER
        NLE_ENCODE_PRESET.ENCODE_LEVEL_PLACEBO -> VEVideoEncodeSettings.ENCODE_PRESET.ENCODE_LEVEL_PLACEBO
        else -> VEVideoEncodeSettings.ENCODE_PRESET.ENCODE_LEVEL_ULTRAFAST
    }
}

/**
 * Null-safe extension: a null receiver returns null rather than an empty NLE object. Otherwise all
 * ten fields are copied one to one. toNLEVideoEncodeSettings depends on this to pass a missing
 * setting straight through.
 */
fun VideoInvisibleWatermarkSettings?.toNLEVideoInvisibleWatermark(): NLEVideoInvisibleWatermark? {
    if (this == null) return null
    val result = NLEVideoInvisibleWatermark()
    result.watermarkStr = watermarkStr
    result.algorithmName = algorithmName
    result.watermarkInterval = watermarkInterval
    result.modelPath = modelPath
    result.modelPathSec = modelPathSec
    result.algoVersion = algoVersion
    result.endWaterDuration = endWaterDuration
    result.enableDelayInit = enableDelayInit
    result.pFlag = pFlag
    result.memLazyload = memLazyload
    return result
}

/**
 * Mirror of toNLEVideoInvisibleWatermark, and it also returns null for a null receiver. That lets
 * toVEVideoEncodeSettings forward a missing NLE setting as null.
 */
fun NLEVideoInvisibleWatermark?.toVideoInvisibleWatermarkSettings(): VideoInvisibleWatermarkSettings? {
    if (this == null) return null
    val result = VideoInvisibleWatermarkSettings()
    result.watermarkStr = watermarkStr
    result.algorithmName = algorithmName
    result.watermarkInterval = watermarkInterval
    result.modelPath = modelPath
    result.modelPathSec = modelPathSec
    result.algoVersion = algoVersion
    result.endWaterDuration = endWaterDuration
    result.enableDelayInit = enableDelayInit
    result.pFlag = pFlag
    result.memLazyload = memLazyload
    return result
}

/**
 * Builds the NLE encode settings from a VE settings object in one pass. Enums are mapped through
 * the converters in this file and sizes become PairIntInt. The nested watermark param and the two
 * compile encode settings are converted only when present, so otherwise their NLE defaults remain.
 * The invisible watermark is always assigned, so a null VE value sets a null NLE value.
 */
fun VEVideoEncodeSettings.toNLEVideoEncodeSettings(): NLEVideoEncodeSettings {
    val nleVideoEncodeSettings = NLEVideoEncodeSettings()
    // Unlisted compile types fall back to MP4, the same as the reverse mapping.
    nleVideoEncodeSettings.compileType = when (compileType) {
        VEVideoEncodeSettings.COMPILE_TYPE.COMPILE_TYPE_MP4 -> NLE_COMPILE_TYPE.COMPILE_TYPE_MP4
        VEVideoEncodeSettings.COMPILE_TYPE.COMPILE_TYPE_GIF -> NLE_COMPILE_TYPE.COMPILE_TYPE_GIF
        VEVideoEncodeSettings.COMPILE_TYPE.COMPILE_TYPE_HIGH_GIF -> NLE_COMPILE_TYPE.COMPILE_TYPE_HIGH_GIF
        VEVideoEncodeSettings.COMPILE_TYPE.COMPILE_TYPE_PNG -> NLE_COMPILE_TYPE.COMPILE_TYPE_PNG
        VEVideoEncodeSettings.COMPILE_TYPE.COMPILE_TYPE_JPEG -> NLE_COMPILE_TYPE.COMPILE_TYPE_JPEG
        VEVideoEncodeSettings.COMPILE_TYPE.COMPILE_TYPE_WEBP -> NLE_COMPILE_TYPE.COMPILE_TYPE_WEBP
        else -> NLE_COMPILE_TYPE.COMPILE_TYPE_MP4
    }
    nleVideoEncodeSettings.rotate = rotate
    nleVideoEncodeSettings.resizeMode = resizeMode
    nleVideoEncodeSettings.resizeX = resizeX
    nleVideoEncodeSettings.resizeY = resizeY
    nleVideoEncodeSettings.speed = speed
    // Width goes in first and height second, the order toVEVideoEncodeSettings reads them back in
    // for the builder.
    nleVideoEncodeSettings.outputSize = PairIntInt(videoRes.width, videoRes.height)
    nleVideoEncodeSettings.watermarkSize = PairIntInt(watermarkVideoRes.width, watermarkVideoRes.height)
    if (externalSettingsJsonStr != null) {
        nleVideoEncodeSettings.externalSettingsJsonStr = externalSettingsJsonStr
    }
    nleVideoEncodeSettings.bitrateMode = bitrateMode.toNLEEncodeBitrateMode()
    nleVideoEncodeSettings.bps = bps
    nleVideoEncodeSettings.swCRF = swCRF
    nleVideoEncodeSettings.swQP = swQP
    nleVideoEncodeSettings.fps = fps
    nleVideoEncodeSettings.gopSize = gopSize
    // swPreset, encodeStandard and encodeProfile are ints on the VE side and are used here as
    // ordinal indices into the enum's values(), so each must lie in 0 until values().size. For
    // example, swPreset 0 selects the first declared ENCODE_PRESET constant.
    nleVideoEncodeSettings.swPreset =  VEVideoEncodeSettings.ENCODE_PRESET.values()[swPreset].toNLEEncodePreset()
    nleVideoEncodeSettings.encodeStandard = VEVideoEncodeSettings.ENCODE_STANDARD.values()[encodeStandard].toNLEEncodeStandard()
    nleVideoEncodeSettings.encodeProfile = VEVideoEncodeSettings.ENCODE_PROFILE.values()[encodeProfile].toNLEVideoEncodeProfile()
    nleVideoEncodeSettings.swMaxrate = swMaxRate
    nleVideoEncodeSettings.isSupportHWEncoder = isSupportHwEnc
    nleVideoEncodeSettings.enableHwBufferEncode = isEnableHwBufferEncode
    nleVideoEncodeSettings.enableByteVCRemuxVideo = isEnableByteVCRemuxVideo
    nleVideoEncodeSettings.enableRemuxVideo = isEnableRemuxVideo
    nleVideoEncodeSettings.enableRemuxVideoForRotation = isEnableRemuxVideoForRotation
    nleVideoEncodeSettings.enableRemuxVideoForShoot = isEnableRemuxVideoForShoot
    nleVideoEncodeSettings.enableRemuxVideoRes = isEnableRemuxVideoRes
    nleVideoEncodeSettings.enableInterLeave = isEnableInterLeave
    if (watermarkParam != null) {
        nleVideoEncodeSettings.mWatermarkParam = watermarkParam.toNLEWatermarkParam()
    }
    if (watermarkCompileEncodeSetting != null) {
        nleVideoEncodeSettings.mVideoWatermarkCompileEncodeSetting = watermarkCompileEncodeSetting.toNLEVideoCompileEncodeSettings()
    }
    if (videoCompileEncodeSetting != null) {
        nleVideoEncodeSettings.mVideoCompileEncodeSetting = videoCompileEncodeSetting.toNLEVideoCompileEncodeSettings()
    }
    nleVideoEncodeSettings.mOptRemuxWithCopy = isOptRemuxWithCopy
    if (description != null) {
        nleVideoEncodeSettings.mDescription = description
    }
    if (comment != null) {
        nleVideoEncodeSettings.mComment = comment
    }
    nleVideoEncodeSettings.mCompileSoftInfo = isCompileSoftInfo
    nleVideoEncodeSettings.mRecordingMp4 = isRecordingMp4
    nleVideoEncodeSettings.mReEncodeOpt = isReEncodeOpt
    nleVideoEncodeSettings.mResolutionAlign = resolutionAlignment
    if (keyFramePoints != null) {
        nleVideoEncodeSettings.mKeyFramePoints = VecInt(keyFramePoints)
    }
    nleVideoEncodeSettings.enableAvInterleave = isEnableAvInterLeave
    nleVideoEncodeSettings.enableHdr10BitEncode = isEnableHdr10BitEncode
    nleVideoEncodeSettings.imageQuality = imageCompileQuality
    nleVideoEncodeSettings.enableInvisibleWatermark = enableInvisibleWatermark
    // No presence check is needed here, because the extension accepts a null receiver and returns
    // null.
    nleVideoEncodeSettings.mVideoInvisibleWatermark = videoInvisibleWatermarkSettings.toNLEVideoInvisibleWatermark()
    nleVideoEncodeSettings.nremuxBitrate = enableRemuxVideoBitrate
    nleVideoEncodeSettings.ignoreJsonBitrate = IsIgnoreJsonBitrate()
    nleVideoEncodeSettings.hw_video_bps = hwBps
    nleVideoEncodeSettings.softwareDecode = useSoftwareDecode
    nleVideoEncodeSettings.enableUploadingWhileCompileCancelWriteFile = uploadingWithSynthesisCancelWritefile
    nleVideoEncodeSettings.colorSpace = mVideoTrc
    return nleVideoEncodeSettings
}

/**
 * Builds a VE encode settings object through VEVideoEncodeSettings.Builder, mapping each NLE field
 * with the reverse converters in this file. The optional scene affects only the resize mode, and
 * with the default null scene the stored resizeMode is used. Three fields are set on the built
 * object afterwards instead of through the builder.
 */
fun NLEVideoEncodeSettings.toVEVideoEncodeSettings(scene: PlayerScene? = null): VEVideoEncodeSettings {
    val build = VEVideoEncodeSettings.Builder(2)
        .setCompileType(when (compileType) {
            NLE_COMPILE_TYPE.COMPILE_TYPE_MP4 -> VEVideoEncodeSettings.COMPILE_TYPE.COMPILE_TYPE_MP4
            NLE_COMPILE_TYPE.COMPILE_TYPE_GIF -> VEVideoEncodeSettings.COMPILE_TYPE.COMPILE_TYPE_GIF
            NLE_COMPILE_TYPE.COMPILE_TYPE_HIGH_GIF -> VEVideoEncodeSettings.COMPILE_TYPE.COMPILE_TYPE_HIGH_GIF
            NLE_COMPILE_TYPE.COMPILE_TYPE_PNG -> VEVideoEncodeSettings.COMPILE_TYPE.COMPILE_TYPE_PNG
            NLE_COMPILE_TYPE.COMPILE_TYPE_JPEG -> VEVideoEncodeSettings.COMPILE_TYPE.COMPILE_TYPE_JPEG
            NLE_COMPILE_TYPE.COMPILE_TYPE_WEBP -> VEVideoEncodeSettings.COMPILE_TYPE.COMPILE_TYPE_WEBP
            else -> VEVideoEncodeSettings.COMPILE_TYPE.COMPILE_TYPE_MP4
        })
        .setRotate(rotate)
        // the canvas scene always uses resize mode 4
        .setResizeMode(when(scene){
            PlayerScene.CANVAS -> 4
            else -> resizeMode
        })
        .setResizeX(resizeX)
        .setResizeY(resizeY)
        .setSpeed(speed)
        .setVideoRes(outputSize.first, outputSize.second)
        .setWatermarkVideoRes(watermarkSize.first, watermarkSize.second)
        .apply {
            // Only the value that matches the bitrate mode is forwarded. CRF passes swCRF, QP
            // passes swQP, and every other mode, ABR and VBR included, passes bps; for example, a
            // CRF setting never sends bps to the builder. The mode itself is set by the call that
            // follows.
            when (bitrateMode) {
                NLE_ENCODE_BITRATE_MODE.ENCODE_BITRATE_CRF -> setSWCRF(swCRF)
                NLE_ENCODE_BITRATE_MODE.ENCODE_BITRATE_QP -> setQP(swQP)
                else -> { setBps(bps) }
            }
        }
        .setVideoBitrateMode(bitrateMode.toVEBitrateMode())
        .setFps(fps)
        .setGopSize(gopSize)
        .setEncodePreset(swPreset.toVEVideoEncodeSettingsPreset())
        .setEncodeStandard(encodeStandard.toVEEncodeStandard())
        .setEncodeProfile(encodeProfile.toNLEVideoEncodeProfile())
        .setSwMaxrate(swMaxrate)
        .setSupportHwEnc(isSupportHWEncoder)
        .setHwBufferEnc(enableHwBufferEncode)
        .setEnableRemuxVideoForByteVC(enableByteVCRemuxVideo)
        .setEnableRemuxVideo(enableRemuxVideo)
        .setEnableRemuxVideoForRotation(enableRemuxVideoForRotation)
        .setEnableRemuxVideoForShoot(enableRemuxVideoForShoot)
        .setWatermarkParam(mWatermarkParam.toVEWatermarkParam())
        .opRemuxWithCopying(mOptRemuxWithCopy)
        .setMetaDescription(mDescription)
        .setMetaComment(mComment)
        .setCompileSoftInfo(mCompileSoftInfo)
        .enableRecordingMp4(mRecordingMp4)
        .enableReEncodeOpt(mReEncodeOpt)
        .setResolutionAlignment(mResolutionAlign)
        .setKeyFramePoints(mKeyFramePoints.toList())
        .setExternalSettings(externalSettingsJsonStr)
        .setEnableAvInterLeave(enableAvInterleave)
        .enableHdr10BitEncode(enableHdr10BitEncode)
        .setVideoInvisibleWatermarkSettings(mVideoInvisibleWatermark.toVideoInvisibleWatermarkSettings())
        .build()

    // These three values are applied to the built object directly after build(), not through
    // builder methods.
    build.setEnableRemuxVideoRes(enableRemuxVideoRes)
    build.setEnableInterLeave(enableInterLeave)
    build.imageCompileQuality = imageQuality
    return build
}

/**
 * Unlisted VE standards fall back to H264, the same fallback the reverse direction uses.
 */
fun VEVideoEncodeSettings.ENCODE_STANDARD.toNLEEncodeStandard(): NLE_ENCODE_STANDARD {
    return when (this) {
        VEVideoEncodeSettings.ENCODE_STANDARD.ENCODE_STANDARD_ByteVC1 -> NLE_ENCODE_STANDARD.ENCODE_STANDARD_ByteVC1
        VEVideoEncodeSettings.ENCODE_STANDARD.ENCODE_STANDARD_H264 -> NLE_ENCODE_STANDARD.ENCODE_STANDARD_H264
        VEVideoEncodeSettings.ENCODE_STANDARD.ENCODE_STANDARD_MPEG4 -> NLE_ENCODE_STANDARD.ENCODE_STANDARD_MPEG4
        else -> NLE_ENCODE_STANDARD.ENCODE_STANDARD_H264
    }
}

/**
 * Reverse of toNLEEncodeStandard, with H264 as the fallback.
 */
fun NLE_ENCODE_STANDARD.toVEEncodeStandard(): VEVideoEncodeSettings.ENCODE_STANDARD {
    return when (this) {
        NLE_ENCODE_STANDARD.ENCODE_STANDARD_ByteVC1 -> VEVideoEncodeSettings.ENCODE_STANDARD.ENCODE_STANDARD_ByteVC1
        NLE_ENCODE_STANDARD.ENCODE_STANDARD_H264 -> VEVideoEncodeSettings.ENCODE_STANDARD.ENCODE_STANDARD_H264
        NLE_ENCODE_STANDARD.ENCODE_STANDARD_MPEG4 -> VEVideoEncodeSettings.ENCODE_STANDARD.ENCODE_STANDARD_MPEG4
        else -> VEVideoEncodeSettings.ENCODE_STANDARD.ENCODE_STANDARD_H264
    }
}

/**
 * Copies the clip parameters. trimIn and trimOut are widened with toLong, and bingoEffect goes
 * through its setter.
 */
fun VEClipAlgorithmParam.toNLEClipAlgorithmParam(): NLEClipAlgorithmParam {
    val result = NLEClipAlgorithmParam()
    result.index = index
    result.setBingoEffect(bingoEffect)
    result.range = range
    result.rotate = rotate
    result.trimIn = trimIn.toLong()
    result.trimOut = trimOut.toLong()
    return result
}

/**
 * Reverse copy. range, trimIn and trimOut are narrowed with toInt, so NLE values outside the Int
 * range do not come back unchanged.
 */
fun NLEClipAlgorithmParam.toVEClipAlgorithmParam(): VEClipAlgorithmParam {
    val result = VEClipAlgorithmParam()
    result.index = index
    result.bingoEffect = bingoEffect
    result.range = range.toInt()
    result.rotate = rotate
    result.trimIn = trimIn.toInt()
    result.trimOut = trimOut.toInt()
    return result
}

/**
 * Converts SW encode settings. crf, the QP offset and bps are copied. Bitrate mode, preset and
 * profile are ints that are looked up by ordinal in their VE enums before mapping to NLE, so each
 * must be a valid index; for example, mPreset 0 picks the first VEVideoEncodePreset constant.
 */
fun VEVideoSWEncodeSettings.toNLEVideoSWEncodeSettings(): NLEVideoSWEncodeSettings {
    val result = NLEVideoSWEncodeSettings()
    result.mCrf = mCrf
    result.setMQPOffset(mQPOffset)
    result.mBps = mBps
    result.mBitrateMode = VEVideoEncodeSettings.ENCODE_BITRATE_MODE.values()[mBitrateMode].toNLEEncodeBitrateMode()
    result.mPreset = VEVideoEncodePreset.values()[mPreset].toNLEEncodePreset()
    result.mProfile = VEVideoEncodeProfile.values()[mProfile].toNLEVideoEncodeProfile()
    return result
}

/**
 * Copies HW settings. The profile is resolved by ordinal, as in the SW converter, and each bitrate
 * ratio is converted with toFloat for the NLE fields. mGop and mCodecType are copied unchanged.
 */
fun VEVideoHWEncodeSettings.toNLEVideoHWEncodeSettings(): NLEVideoHWEncodeSettings {
    val result = NLEVideoHWEncodeSettings()
    result.mBitrate = mBitrate
    result.mProfile = VEVideoEncodeProfile.values()[mProfile].toNLEVideoEncodeProfile()
    result.mHp_bitrate_ratio = mHp_bitrate_ratio.toFloat()
    result.mFullHd_bitrate_ratio = mFullHd_bitrate_ratio.toFloat()
    result.mSd_bitrate_ratio = mSd_bitrate_ratio.toFloat()
    result.mH_fps_bitrate_ratio = mH_fps_bitrate_ratio.toFloat()
    result.transition_bitrate_ratio = transition_bitrate_ratio.toFloat()
    result.m2K_bitrate_ratio = m2K_bitrate_ratio.toFloat()
    result.m4K_bitrate_ratio = m4K_bitrate_ratio.toFloat()
    result.mGop = mGop
    result.mCodecType = mCodecType
    return result
}

/**
 * VE to NLE resource copy. Each time point is narrowed with toInt before TimeUtils.toNle, the
 * counterpart of the toMillis calls in toVEMVResourceBean. The remaining fields are copied
 * unchanged.
 */
fun MVResourceBean.toNLEMVResourceBean(): NLEMVResourceBean {
    val mvBean = NLEMVResourceBean()
    mvBean.trimIn = TimeUtils.toNle(trimIn.toInt())
    mvBean.trimOut = TimeUtils.toNle(trimOut.toInt())
    mvBean.seqIn = TimeUtils.toNle(seqIn.toInt())
    mvBean.seqOut = TimeUtils.toNle(seqOut.toInt())
    mvBean.content = content
    mvBean.type = type
    mvBean.rid = rid
    mvBean.trackIndex = trackIndex
    mvBean.clipIndex = clipIndex
    mvBean.isLoop = isLoop
    mvBean.isMute = isMute
    return mvBean
}

/**
 * Copies size and fps. resources is checked for null, and when it is null the NLE bean keeps its
 * own resource vector instead of receiving an empty one. Otherwise every resource is converted in
 * order.
 */
fun MVInfoBean.toNLEMVInfoBean(): NLEMVInfoBean {
    val mvBean = NLEMVInfoBean()
    mvBean.width = width
    mvBean.height = height
    val veResource = resources?.map { it.toNLEMVResourceBean() }
    if (veResource != null) {
        mvBean.resources = VecNLEMVResourceBean(veResource)
    }
    mvBean.fps = fps
    return mvBean
}
