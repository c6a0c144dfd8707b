package com.bytedance.ies.nleeditor

import com.bytedance.ies.nle.editor_jni.NLENode
import com.bytedance.ies.nle.editor_jni.NLESegment
import com.bytedance.ies.nle.editor_jni.NLETrackSlot

// Casts the main segment through the static dynamicCast of the requested segment class.
internal inline fun <reified SEGMENT : NLESegment> NLETrackSlot.getMainSegment(): SEGMENT? {
    // SEGMENT needs a public static dynamicCast(NLENode), else getMethod throws
    // NoSuchMethodException.
    return SEGMENT::class.java.getMethod("dynamicCast", NLENode::class.java)
        .invoke(null, mainSegment) as SEGMENT?
}
