/*
 * Exposes the media-settings calls of an NLE media session by passing each one to the controller
 * the session currently reports as active. Every method looks that controller up again through
 * settingsController(). If the session holds no controller, the call is dropped, and methods with
 * an Int result return -1. The setters from enableSimpleProcessor through setImageResizeInfo run
 * inside a block synchronized on the session object, while the later methods call the controller
 * without taking that lock. The class keeps no state of its own.
 */
package com.bytedance.ies.nle.mediapublic.nlesession.runtimeapi

import com.bytedance.ies.nle.editor_jni.INLEMediaSettings
import com.bytedance.ies.nle.editor_jni.NLEMediaSettingsController
import com.bytedance.ies.nle.editor_jni.NLEResFillMode
import com.bytedance.ies.nle.editor_jni.NLEResizeAlgorithm
import com.bytedance.ies.nle.mediapublic.nlesession.MediaSessionBase
import com.bytedance.ies.nle.mediapublic.nlesession.NLEMediaSessionWrapper

/**
 * NLEMediaSession runtime
 */
class MediaSettingsRuntime(session: NLEMediaSessionWrapper) : MediaSessionBase(session), INLEMediaSettings {
    override fun enableSimpleProcessor(enable: Boolean) {
        // Locking on the session object serializes this call with any other block synchronized on
        // the same session, including the other locked setters here.
        synchronized(session) {
            settingsController()?.enableSimpleProcessor(enable)
        }
    }

    override fun enableEffectSegment(enable: Boolean): Int {
        synchronized(session) {
            // The elvis fallback yields -1 when no settings controller is active; otherwise the
            // controller's result is returned unchanged.
            return settingsController()?.enableEffectSegment(enable) ?: -1
        }
    }

    override fun setDldThrVal(dldThrVal: Int) {
        synchronized(session) {
            settingsController()?.setDldThrVal(dldThrVal)
        }
    }

    override fun setDldEnabled(enable: Boolean) {
        synchronized(session) {
            settingsController()?.setDldEnabled(enable)
        }
    }

    override fun setDropFrameParam(enable: Boolean, threshold: Long, logSwitch: Int): Int {
        synchronized(session) {
            return settingsController()?.setDropFrameParam(enable, threshold, logSwitch) ?: -1
        }
    }

    override fun setDleEnabledPreview(enable: Boolean) {
        synchronized(session) {
            settingsController()?.setDleEnabledPreview(enable)
        }
    }

    override fun setDleEnabled(enable: Boolean) {
        synchronized(session) {
            settingsController()?.setDleEnabled(enable)
        }
    }

    override fun setPageMode(lastPage: Int) {
        synchronized(session) {
            settingsController()?.setPageMode(lastPage)
        }
    }

    override fun setSurfaceReDraw(enable: Boolean) {
        synchronized(session) {
            settingsController()?.setSurfaceReDraw(enable)
        }
    }

    override fun setSrcMaxHWRatio(ratio: Float): Int {
        synchronized(session) {
            return settingsController()?.setSrcMaxHWRatio(ratio) ?: -1
        }
    }

    override fun setAutoPrepare(autoPrepare: Boolean) {
        synchronized(session) {
            settingsController()?.setAutoPrepare(autoPrepare)
        }
    }

    override fun setImageResizeInfo(width: Int, height: Int, fillMode: NLEResFillMode?, algorithm: NLEResizeAlgorithm?) {
        synchronized(session) {
            settingsController()?.setImageResizeInfo(width, height, fillMode, algorithm)
        }
    }

    override fun setPreviewFps(fps: Int, preview: Boolean): Int {
        // This method runs without synchronized(session), and -1 again covers the case where no
        // controller is active.
        return settingsController()?.setPreviewFps(fps, preview) ?: -1
    }

    override fun setPreviewFps(fps: Int): Int {
        return settingsController()?.setPreviewFps(fps) ?: -1
    }

    override fun setDestroyVersion(destroyVersion: Boolean): Int {
        return settingsController()?.setDestroyVersion(destroyVersion) ?: -1
    }

    override fun setForceDetectForFirstFrameByClip(forceDetectForFirstFrameByClip: Boolean) {
        settingsController()?.setForceDetectForFirstFrameByClip(forceDetectForFirstFrameByClip)
    }

    override fun setLoopPlay(loopPlay: Boolean) {
        settingsController()?.setLoopPlay(loopPlay)
    }

    override fun enableHighSpeedForSingle(enable: Boolean) {
        settingsController()?.enableHighSpeedForSingle(enable)
    }

    override fun enableImageEditor(enable: Boolean) {
        settingsController()?.enableImageEditor(enable)
    }

    override fun enableEffect(enable: Boolean): Int {
        return settingsController()?.enableEffect(enable) ?: -1
    }

    /**
     * Only the active controller's delete is invoked; this runtime itself clears nothing, and with
     * no controller the call does nothing.
     */
    override fun delete() {
        settingsController()?.delete()
    }

    /**
     * The controller is read on each call rather than cached, so every method sees whatever the
     * wrapper exposes at that moment, including null.
     */
    private fun settingsController(): NLEMediaSettingsController? = session.activeMediaSettingApi
}
