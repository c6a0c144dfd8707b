package com.bytedance.ies.talnenor.veadapter

/**
 * Stand-in for the first-frame hook of the closed template player (native library not available).
 */
abstract class TemplatePlayerFirstFrameListener {
    abstract fun onRendered()
}
