/*
 * Forwards filter and composer-node requests to whichever filter controller the wrapped media
 * session currently exposes, returning a neutral value (an empty VecInt, -1 or 0f) when none is
 * active.
 */
package com.bytedance.ies.nle.mediapublic.nlesession.runtimeapi

import com.bytedance.ies.nle.editor_jni.INLEFilterRuntime
import com.bytedance.ies.nle.editor_jni.NLEFilterRuntimeController
import com.bytedance.ies.nle.editor_jni.VecFloat
import com.bytedance.ies.nle.editor_jni.VecInt
import com.bytedance.ies.nle.editor_jni.VecString
import com.bytedance.ies.nle.mediapublic.nlesession.MediaSessionBase
import com.bytedance.ies.nle.mediapublic.nlesession.NLEMediaSessionWrapper

class FilterRuntimeSession(session: NLEMediaSessionWrapper) : MediaSessionBase(session), INLEFilterRuntime {

    /**
     * Re-read on every access, so a call sees the filter controller active at that moment.
     */
    private val filterController: NLEFilterRuntimeController?
        get() = mediaSession.activeFilterApi

    /**
     * Runs without the mediaSession lock, as do getColorFilterIntensity and
     * updateMultiComposerNodes; doLensOneKeyDetect and updatePreMvp lock.
     */
    override fun checkComposerNodeExclusion(
        path: String?,
        extraPath: String?,
        node: String?
    ): VecInt {
       return filterController?.checkComposerNodeExclusion(path, extraPath, node) ?: VecInt()
    }

    override fun doLensOneKeyDetect(): Int {
        var res = -1
        synchronized(mediaSession) {
            res = filterController?.doLensOneKeyDetect() ?: -1
        }
        return res
    }

    override fun getColorFilterIntensity(path: String?): Float {
        // Read once into a local so the null check and the call use the same controller.
        val iFilterApi = filterController
        return iFilterApi?.getColorFilterIntensity(path)?: 0f
    }

    override fun updateMultiComposerNodes(
        tags: VecString?,
        key: VecString?,
        values: VecFloat?,
        node: String?
    ): Int {
        // The fallback here is -1, like the one returned by the locked calls.
        return filterController?.updateMultiComposerNodes(tags, key, values, node) ?: -1
    }

    override fun updatePreMvp(
        key: String?,
        width: Double,
        height: Double,
        originX: Double,
        originY: Double,
        stretch: Double
    ): Int {
        var res = -1
        synchronized(mediaSession) {
            res = filterController?.updatePreMvp(key, width, height, originX, originY, stretch) ?: -1
        }
        return res
    }
}
