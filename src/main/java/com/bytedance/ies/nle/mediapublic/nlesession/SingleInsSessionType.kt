/*
 * Names the reserved position -1 that getMediaSessionRuntime maps to the func session.
 */
package com.bytedance.ies.nle.mediapublic.nlesession

enum class SingleInsSessionType(val pos: Int) {
    FUNC_SESSION(-1)
}
