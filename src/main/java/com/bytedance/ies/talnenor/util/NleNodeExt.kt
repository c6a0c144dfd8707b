@file:JvmName("NleNodeExt")

package com.bytedance.ies.talnenor.util

import com.bytedance.ies.nle.editor_jni.NLEModel
import com.bytedance.ies.nle.editor_jni.NLENode
import com.bytedance.ies.nle.editor_jni.NLETrack

private const val EXTRA_MATERIAL_ID = "material_id"
private const val EXTRA_IS_MUTABLE = "is_mutable"
private const val EXTRA_VE_TRACK_TYPE = "ve_track_type"

/** The template material a node (segment, text clip) stands for. */
fun getMaterialId(node: NLENode?): String = node?.getExtra(EXTRA_MATERIAL_ID) ?: ""

@JvmName("materialIdOf")
fun NLENode.getMaterialId(): String = getMaterialId(this)

fun NLENode.setMaterialId(materialId: String) {
    setExtra(EXTRA_MATERIAL_ID, materialId)
}

/** "true" when the user may replace the node's material. */
fun getMutable(node: NLENode?): String = node?.getExtra(EXTRA_IS_MUTABLE) ?: ""

@JvmName("mutableOf")
fun NLENode.getMutable(): String = getMutable(this)

/** The track kind the video engine plays the track as ("video", "audio", "sticker"). */
fun setVETrackType(track: NLETrack, type: String) {
    track.setExtra(EXTRA_VE_TRACK_TYPE, type)
}

@JvmName("setVETrackTypeOf")
fun NLETrack.setVETrackType(type: String) = setVETrackType(this, type)

/** The highest layer used by the model's tracks, or -1 for a model without tracks. */
fun NLEModel.trackMaxLayer(): Int = tracks.maxOfOrNull { it.layer } ?: -1
