package com.bytedance.ies.talnenor.veadapter

/**
 * Keyframe values of a text slot: its centre position and its box before rotation, both in the
 * -1..1 canvas space.
 */
class TextProperty(
    val position: FloatArrayValue = FloatArrayValue(listOf(0f, 0f)),
    var boundingBoxWithoutRotate: FloatArrayValue = FloatArrayValue(emptyList())
) : Property()
