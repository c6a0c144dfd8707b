/*
 * Offers lookups and extension properties over an NLE editing model. Each finder walks the model's
 * tracks in order, then each track's slots in order, and returns the first slot that matches by
 * uuid, by exact slot name or by the absolute hash of the slot name. The extension properties
 * store small values as string extras on segments and tracks, and an empty string means unset or
 * false. Two internal helpers turn a throwable into text and read a wrapper's native pointer
 * through reflection.
 */
package com.bytedance.ies.nleeditor

import android.util.Log
import com.bytedance.ies.nle.editor_jni.NLECherEffect
import com.bytedance.ies.nle.editor_jni.NLEModel
import com.bytedance.ies.nle.editor_jni.NLESegmentComposerFilter
import com.bytedance.ies.nle.editor_jni.NLESegmentSubtitleSticker
import com.bytedance.ies.nle.editor_jni.NLESegmentVideo
import com.bytedance.ies.nle.editor_jni.NLETrack
import com.bytedance.ies.nle.editor_jni.NLETrackSlot
import com.bytedance.ies.nle.editor_jni.NLETrackType
import java.io.PrintWriter
import java.io.StringWriter
import kotlin.math.abs

const val sceneCanvasDmtKey = "IS_SCENE_CANVAS_DMT"

/**
 * abs(Int.MIN_VALUE) is still Int.MIN_VALUE, so a string with that hash gives a negative result,
 * and different names can share one value.
 */
internal fun String.absHashCode(): Int = abs(hashCode())

/**
 * Only video tracks are scanned, and a slot matches through its veFilterIndexCrop transient extra.
 * A segment whose extra is unset reads as null, so it never equals index.
 */
fun NLEModel.findNLESegmentVideoByCropFilterIndex(index: Int): NLESegmentVideo? {
    tracks.forEach { track ->
        if (track.trackType != NLETrackType.VIDEO) {
            // Inside forEach this label return skips to the next track, like continue.
            return@forEach
        }
        track.slots.forEach { slot ->
            val video = slot.mainSegment
            if (video is NLESegmentVideo && video.veFilterIndexCrop == index) {
                // forEach is inline, so this return leaves the whole function on the first match.
                return video
            }
        }
    }
    return null
}

@Deprecated(message = "use uuid")
fun findTrackByNameHash(workingModel: NLEModel, nameHash: Int): NLETrack? {
    // This returns the first track that holds any matching slot, or null when the model has no
    // match.
    return workingModel.tracks.find { track ->
        track.slots.find { slot ->
            slot.name.absHashCode() == nameHash
        } != null
    }
}

fun findTrackBySlotName(workingModel: NLEModel, slotName: String): NLETrack? {
    return workingModel.tracks.find { track ->
        track.slots.find { slot ->
            slot.name == slotName
        } != null
    }
}

fun findTrackByUuid(workingModel: NLEModel, uuid: String): NLETrack? {
    return workingModel.tracks.find { track ->
        track.slots.find { slot ->
            slot.uuid == uuid
        } != null
    }
}

@Deprecated(message = "use uuid")
fun findSlotByNameHash(workingModel: NLEModel, nameHash: Int): NLETrackSlot? {
    workingModel.tracks.forEach { track ->
        track.slots.forEach { slot ->
            if (slot.name.absHashCode() == nameHash) {
                return slot
            }
        }
    }
    return null
}

fun findSlotBySlotName(workingModel: NLEModel, slotName: String): NLETrackSlot? {
    workingModel.tracks.forEach { track ->
        track.slots.forEach { slot ->
            if (slot.name == slotName) {
                return slot
            }
        }
    }
    return null
}

fun findSlotByUuid(workingModel: NLEModel, uuid: String): NLETrackSlot? {
    workingModel.tracks.forEach { track ->
        track.slots.forEach { slot ->
            if (slot.uuid == uuid) {
                return slot
            }
        }
    }
    return null
}

@Deprecated(message = "use uuid")
fun findTrackAndSlotByNameHash(workingModel: NLEModel, nameHash: Int): Pair<NLETrack, NLETrackSlot>? {
    workingModel.tracks.forEach { track ->
        track.slots.forEach { slot ->
            if (slot.name.absHashCode() == nameHash) {
                return Pair(track, slot)
            }
        }
    }
    return null
}

fun findTrackAndSlotBySlotName(workingModel: NLEModel, slotName: String): Pair<NLETrack, NLETrackSlot>? {
    workingModel.tracks.forEach { track ->
        track.slots.forEach { slot ->
            if (slot.name == slotName) {
                return Pair(track, slot)
            }
        }
    }
    return null
}

fun findTrackAndSlotByUuid(workingModel: NLEModel, uuid: String): Pair<NLETrack, NLETrackSlot>? {
    workingModel.tracks.forEach { track ->
        track.slots.forEach { slot ->
            if (slot.uuid == uuid) {
                return Pair(track, slot)
            }
        }
    }
    return null
}

internal fun Throwable.getStackTraceString(): String {
    val sw = StringWriter()
    val pw = PrintWriter(sw)
    // If printing fails, the result is an empty string, and the writer is closed on either path.
    val result = try {
        printStackTrace(pw)
        sw.toString()
    } catch (ex: Throwable) {
        ""
    }
    pw.close()
    return result
}

// Reads the native pointer held by a SWIG wrapper object, 0 if it has none.
internal fun <T : Any> T.getSwigCPtr(): Long =
    try {
        // getDeclaredField sees only fields declared on the runtime class itself. A subclass that
        // inherits swigCPtr without declaring it throws here, and the function returns 0.
        this::class.java.getDeclaredField("swigCPtr").let {
            it.isAccessible = true
            it.getLong(this)
        }
    } catch (e: Exception) {
        0L
    }

/**
 * Setting 3 stores "3", which reads back as 3. Setting null stores "", which reads back as null. A
 * non-numeric extra makes toInt throw.
 */
var NLESegmentComposerFilter.veActionIndex: Int?
    get() = getTransientExtra("VE_ACTION_INDEX").let {
        if (it.isEmpty()) {
            null
        } else {
            it.toInt()
        }
    }
    set(index) {
        setTransientExtra("VE_ACTION_INDEX", index?.toString() ?: "")
    }

/**
 * This reads true only when the extra equals the marker string, so any other stored value reads as
 * false.
 */
var NLETrack.isDefault: Boolean
    get() = getExtra("__DEFAULT__") == "__DEFAULT__"
    set(value) {
        if (value) {
            setExtra("__DEFAULT__", "__DEFAULT__")
        } else {
            setExtra("__DEFAULT__", "")
        }
    }

var NLETrack.isAlgorithm: Boolean
    get() = getExtra("__Algorithm__") == "__Algorithm__"
    set(value) {
        if (value) {
            setExtra("__Algorithm__", "__Algorithm__")
        } else {
            setExtra("__Algorithm__", "")
        }
    }

/**
 * This uses the same empty-string-as-null encoding as veActionIndex, and
 * findNLESegmentVideoByCropFilterIndex matches on it.
 */
var NLESegmentVideo.veFilterIndexCrop: Int?
    get() = getTransientExtra("VE_FILTER_INDEX_CROP").let {
        if (it.isEmpty()) {
            null
        } else {
            it.toInt()
        }
    }
    set(index) {
        setTransientExtra("VE_FILTER_INDEX_CROP", index?.toString() ?: "")
    }

@Deprecated("use NLESegmentSubtitleSticker.connectedAudioSlotId")
var NLESegmentSubtitleSticker.veAudioSlotId: Int?
    get() = getTransientExtra("VE_AUDIO_SLOT_ID").let {
        if (it.isEmpty()) {
            null
        } else {
            it.toInt()
        }
    }
    set(slotId) {
        setTransientExtra("VE_AUDIO_SLOT_ID", slotId?.toString() ?: "")
    }

/**
 * Indexes are joined with commas, so [2, 5] is stored as "2,5". An empty array stores "", which
 * reads back as null. A bad element is logged and gives null instead of throwing.
 */
var NLECherEffect.veCherFilterIndexes: IntArray?
    get() {
        val value = getTransientExtra("VE_CHER_FILTER_INDEXES")
        if (value.isEmpty()) {
            return null
        }
        return try {
            value.split(',').map {
                it.toInt()
            }.toIntArray()
        } catch (e: Throwable) {
            Log.e("NLE", "get veCherFilterIndexes error", e)
            null
        }
    }
    set(indexes) {
        setTransientExtra("VE_CHER_FILTER_INDEXES", indexes?.joinToString(",") ?: "")
    }
