package com.bytedance.ies.nleeditor

import com.bytedance.ies.nle.editor_jni.NLEModel
import java.io.File

/**
 * Stand-in for the draft export of the closed NLE editor (native library not available): writes the
 * model's description and the API versions into draftPath/draft.json; returns false when it can't.
 */
fun exportNleDraft(
    model: NLEModel,
    mediaApiVersion: String,
    extra: String?,
    draftPath: String,
    zip: Boolean,
    nativeMediaApiVersion: String
): Boolean = runCatching {
    val dir = File(draftPath).apply { mkdirs() }
    File(dir, "draft.json").writeText(
        "{\"model\":${model.toJsonString()},\"mediaApi\":\"$mediaApiVersion\",\"nativeMediaApi\":\"$nativeMediaApiVersion\"}"
    )
    true
}.getOrDefault(false)
