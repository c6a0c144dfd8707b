/*
 * Routes video and audio export requests to whichever exporter controller the wrapped media
 * session currently exposes, and relays compile progress, completion and errors back to a caller's
 * listener. Most controller calls run inside synchronized(mediaSession), and each falls back to
 * false, -1, an empty string or an empty vector when no exporter controller is active. Listener
 * delivery is set up lazily: a non-null listener passed to a compile call is stored, then one
 * MessageDispatcher is registered on the player API and one CompileListenerAdapter on that
 * dispatcher, which posts listener calls through handler.
 */
package com.bytedance.ies.nle.mediapublic.nlesession.runtimeapi

import android.graphics.Bitmap
import com.bytedance.ies.nle.editor_jni.INLEExporter
import com.bytedance.ies.nle.editor_jni.INLEGetCompilerFirstFrameCallback
import com.bytedance.ies.nle.editor_jni.INLEListenerCompile
import com.bytedance.ies.talnenor.veadapter.KeyframeType
import com.bytedance.ies.nle.editor_jni.NLEAndroidGetCompilerFirstFrameCallbackWrapper
import com.bytedance.ies.nle.editor_jni.NLEAudioCompileEncodeSettings
import com.bytedance.ies.nle.editor_jni.NLECompileResult
import com.bytedance.ies.nle.editor_jni.NLEExporterController
import com.bytedance.ies.nle.editor_jni.NLEGetCompileVideoFramesType
import com.bytedance.ies.nle.editor_jni.NLEMediaConfig
import com.bytedance.ies.nle.editor_jni.NLEVideoEncodeSettings
import com.bytedance.ies.nle.editor_jni.VecString
import com.bytedance.ies.nle.mediapublic.KeyFrameUpdateListener
import com.bytedance.ies.nle.mediapublic.MessageDispatcher
import com.bytedance.ies.nle.mediapublic.nlesession.MediaSessionBase
import com.bytedance.ies.nle.mediapublic.nlesession.NLEMediaSessionWrapper
import java.math.BigInteger

class ExporterSession(
    session: NLEMediaSessionWrapper,
    private val mediaConfig: NLEMediaConfig
) : MediaSessionBase(session), INLEExporter {
    /**
     * Listener for the current compile; a compile call with a non-null listener replaces it, a
     * null listener leaves it unchanged, and the done/error branch of the adapter sets it back to
     * null.
     */
    private var compileListener: INLEListenerCompile? = null
    /**
     * Created at most once, by ensureMessageDispatcher, and released in delete.
     */
    private var messageDispatcher: MessageDispatcher? = null
    /**
     * One adapter per session; once set it is never rebuilt, so repeated compiles reuse the same
     * registration on the dispatcher.
     */
    private var listenerAdapter: KeyFrameUpdateListener? = null

    /**
     * Returns false at once on a destroyed session without taking the lock; this overload leaves
     * compileListener as it is, so any listener still stored from an earlier call receives this
     * compile's messages.
     */
    override fun compile(path: String?, settings: NLEVideoEncodeSettings?): Boolean {
        if (mediaSession.isDestroyed) return false
        var ret = false
        synchronized(mediaSession) {
           ret = exporterController?.compile(path, settings) ?: false
        }
        return ret
    }

    override fun compile(path: String?, settings: NLEVideoEncodeSettings?, listener: INLEListenerCompile?): Boolean {
        if (mediaSession.isDestroyed) return false
        // The listener is stored before compiling starts, so it is already in place when the
        // controller begins emitting messages.
        attachCompileListener(listener)
        var ret = false
        synchronized(mediaSession) {
            ret = exporterController?.compile(path, settings) ?: false
        }
        return ret
    }

    override fun compile(path: String?, subPath: String?, settings: NLEVideoEncodeSettings?): Boolean {
        if (mediaSession.isDestroyed) return false
        var ret = false
        synchronized(mediaSession) {
            ret = exporterController?.compile(path,subPath,settings) ?: false
        }
        return ret
    }

    override fun compile(
        path: String?, subPath: String?, settings: NLEVideoEncodeSettings?, listener: INLEListenerCompile?
    ): Boolean {
        if (mediaSession.isDestroyed) return false
        attachCompileListener(listener)
        var ret = false
        synchronized(mediaSession) {
            ret = exporterController?.compile(path,subPath,settings) ?: false
        }
        return ret
    }

    private fun ensureMessageDispatcher() {
        if (messageDispatcher == null) { // create messageDispatcher once
            val dispatcher = MessageDispatcher(
                mediaConfig.enableCatchExceptionInCallback)
            // Registration with the player API happens only here, on first creation; its messages
            // are what feed the adapter.
            mediaSession.activePlayerApi?.addMessageListener(dispatcher) // add listener to player
            messageDispatcher = dispatcher
        }
    }

    /**
     * Read afresh on every access, so each call uses whatever exporter the session exposes at that
     * moment and may see null.
     */
    private val exporterController: NLEExporterController?
        get() = mediaSession.activeExporterApi

    @Synchronized
    private fun ensureListenerAdapter() {
        if (listenerAdapter == null) {
            ensureMessageDispatcher()
            val adapter = CompileListenerAdapter()
            messageDispatcher?.addKeyFrameUpdateListener(adapter)
            listenerAdapter = adapter
        }
    }

    /**
     * A null listener is ignored rather than clearing the stored one.
     */
    private fun attachCompileListener(listener: INLEListenerCompile?) {
        if (listener == null) return
        compileListener = listener
        ensureListenerAdapter()
    }

    /**
     * Unlike compile, this runs even on a destroyed session; -1 is returned when no exporter
     * controller exists.
     */
    override fun cancelCompile(): Int {
        var res = -1
        synchronized(mediaSession) {
            res = exporterController?.cancelCompile() ?: -1
        }
        return res
    }

    override fun compileOnlyAudio(path: String?, encodeSettings: NLEAudioCompileEncodeSettings?, listener: INLEListenerCompile?): Boolean {
        if (mediaSession.isDestroyed) return false
        attachCompileListener(listener)
        var ret = false
        synchronized(mediaSession) {
            ret = exporterController?.compileOnlyAudio(path, encodeSettings) ?: false
        }
        return ret
    }

    override fun delete() {
        mediaSession.activeExporterApi?.delete()
        messageDispatcher?.release()
    }

    override fun destroyCompiler(): Int {
        var ret = -1
        synchronized(mediaSession) {
            ret = exporterController?.destroyCompiler() ?: -1
        }
        return ret
    }

    override fun getAudioMatrixResult(): String {
        return exporterController?.audioMatrixResult ?: ""
    }

    override fun getCompileFirstFrame(
        width: Int, height: Int, frameBuffer: Bitmap?, type: NLEGetCompileVideoFramesType?,
        callback: INLEGetCompilerFirstFrameCallback?
    ) {
        // A fresh native callback wrapper is built for each request and deleted as soon as
        // getCompileFirstFrameForAndroid returns; when no controller exists nothing happens and
        // callback is never invoked.
        exporterController?.let { controller ->
            val wrapper = object : NLEAndroidGetCompilerFirstFrameCallbackWrapper() {
                override fun onCompileFirstFrameGetFrameCalled(
                    frameIndex: Int,
                    data: ByteArray?,
                    dataWidth: Int,
                    dataHeight: Int,
                    pts: BigInteger
                ): Int {
                    // pts arrives as a BigInteger and is narrowed with toInt, which keeps only its
                    // low 32 bits; with no callback the frame is answered with -1.
                    callback?.let {
                        return callback.getCompileFirstFrameCallback(frameIndex, data, dataWidth, dataHeight, pts.toInt())
                    }
                    return -1
                }
            }
            controller.getCompileFirstFrameForAndroid(width, height, frameBuffer, type, wrapper)
            wrapper.delete()
        }
    }

    override fun getCompileResult(): NLECompileResult? {
        var res: NLECompileResult? = null
        synchronized(mediaSession) {
            res = exporterController?.compileResult
        }
        return res
    }

    override fun getDenoiseSnrResults(): VecString {
        return exporterController?.denoiseSnrResults?: VecString()
    }

    override fun getRemuxErrorCode(encodeSettings: NLEVideoEncodeSettings?): Int {
        if (encodeSettings == null) {
            return -1
        }
        var ret = -1
        synchronized(mediaSession) {
            ret = exporterController?.getRemuxErrorCode(encodeSettings) ?: -1
        }
        return ret
    }

    override fun isEnableRemuxVideo(encodeSettings: NLEVideoEncodeSettings?): Boolean {
        synchronized(mediaSession) {
            val res = exporterController?.isEnableRemuxVideo(encodeSettings) ?: false
            return res
        }
    }

    override fun isWatermarkCompileEncode(): Int {
        val res = exporterController?.isWatermarkCompileEncode() ?: -1
        return res
    }

    override fun pauseCompile() {
        synchronized(mediaSession) {
            exporterController?.pauseCompile()
        }
    }

    override fun resumeCompile() {
        synchronized(mediaSession) {
            exporterController?.resumeCompile()
        }
    }

    override fun setCompileDumpFilePath(dumpFilePath: String?) {
        synchronized(mediaSession) {
            exporterController?.setCompileDumpFilePath(dumpFilePath)
        }
    }

    private inner class CompileListenerAdapter : KeyFrameUpdateListener {
        override fun onKeyFrameProcess(sessionId: String?, what: Long, msg: String?, keyFrameType: KeyframeType?) {
        }

        override fun onKeyFrameTimeUpdated(what: Int, extra: Long, timeSec: Float, msg: String?) {
            // A negative extra means an error: extra = -5 with msg = null becomes
            // onCompileError(-5, -5, 0.0f, ""), while extra = 0 becomes onCompileDone.
            if (what == 4103) { //compileDone,error
                // The listener is captured now, so the posted task reports to it even if a new
                // compile replaces compileListener before the task runs.
                val listener: INLEListenerCompile? = compileListener
                listener?.let {
                    handler.post(object : Runnable {
                        override fun run() {
                            // Cleared on handler's thread when the task runs, so progress messages
                            // arriving afterwards are dropped until another listener is attached.
                            compileListener = null
                            if (extra < 0) {
                                listener.onCompileError(extra.toInt(), extra.toInt(), 0.0f, msg ?: "")
                            } else {
                                listener.onCompileDone()
                            }
                        }
                    })
                }
            } else if (what == 4105) { //progress
                val listener: INLEListenerCompile? = compileListener
                listener?.let {
                    handler.post(object : Runnable {
                        override fun run() {
                            listener.onCompileProgress(timeSec)
                        }
                    })
                }
            }
        }

        /**
         * Every call is treated as an error and passed through unchanged, without clearing
         * compileListener, so later messages still reach the same listener.
         */
        override fun onKeyFrameUpdated(what: Int, arg1: Int, arg2: Float, msg: String) {
            val listener: INLEListenerCompile? = compileListener
            listener?.let {
                handler.post(object : Runnable {
                    override fun run() {
                        listener.onCompileError(what, arg1, arg2, msg)
                    }
                })
            }
        }
    }

}
