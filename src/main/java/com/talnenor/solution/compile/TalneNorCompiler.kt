/*
 * Exports an edited timeline to a video file through a media session that is created on first use.
 * compile() sets up the session and applies the license bytes, commits the editor and hands its
 * model to the session. It then builds encode settings from built-in defaults or from a
 * CompileParam, swapping width and height for portrait sources, and starts the exporter with an
 * adapter that logs and forwards callbacks. The session and the last output path are shared state:
 * cancel() stops the export and deletes the file at that path. release() tears the session down so
 * the next compile() builds a new one.
 */
package com.talnenor.solution.compile

import android.content.Context
import com.bytedance.ies.talnenor.veadapter.CompileListener
import com.bytedance.ies.nle.editor_jni.INLEListenerCompile
import com.bytedance.ies.nle.editor_jni.NLEEditor
import com.bytedance.ies.nle.editor_jni.NLEVideoEncodeSettings
import com.bytedance.ies.nle.editor_jni.NLEWatermarkParam
import com.bytedance.ies.nle.editor_jni.PairIntInt
import com.bytedance.ies.nle.mediapublic.nlesession.NLEMediaSessionPublic
import com.talnenor.solution.tob.LicenseManager
import com.ss.android.ugc.cut_log.LogUtil
import com.ss.android.dalrivio.VEVideoEncodeSettings
import java.io.File

class TalneNorCompiler(private val workSpace: String, private val context: Context) {

    /**
     * Kept across compiles until release() clears it; every session call goes through ?. so each
     * does nothing while this is null.
     */
    private var mediaSession: NLEMediaSessionPublic? = null
    /**
     * Last path passed to compile(); cancel() deletes this file, and while the path is empty
     * nothing is deleted.
     */
    private var outFilePath: String = ""

    /**
     * Creates the session only when none exists, but applies the license on every call; when the
     * license bytes are null the session goes on unlicensed and only an error is logged.
     */
    private fun initSession(nleEditor: NLEEditor) {
        if (mediaSession == null) {
            mediaSession = NLEMediaSessionPublic.create(workSpace, null, nleEditor)
        }
        val bufferInfo = LicenseManager.readLicenseBytes()
        if (bufferInfo != null) {
            mediaSession?.setLicense(context, context.packageName, bufferInfo)
        } else {
            LogUtil.e(TAG, "LicenseManager.getBufferinfo failed")
        }
    }

    /**
     * Fits the 1080p size to the video's aspect ratio in "original" mode, then derives the bitrate
     * from the fitted width and height.
     */
    private fun createEncodeSettings(videoResolution: PairIntInt): VEVideoEncodeSettings {
        val helper = CompileHelper
        val size = helper.fitToRatio(ExportResolution.get1080p().width, ExportResolution.get1080p().height, videoResolution.getFirst(), videoResolution.getSecond(), "original")
        return VEVideoEncodeSettings.Builder(2).setFps(helper.crf).setBps(helper.resolveBps(size.width, size.height)).setGopSize(helper.quality).setSupportHwEnc(helper.enabled).setVideoRes(size.width, size.height).build()
    }

    fun compile(
        nleEditor: NLEEditor,
        outFilePath: String,
        param: CompileParam?,
        videoResolution: PairIntInt,
        watermarkParam: NLEWatermarkParam? = null,
        listener: CompileListener
    ) {
        var nLEVideoEncodeSettings: NLEVideoEncodeSettings
        // Lazy setup, which also rebuilds the session after release() has cleared it.
        if (mediaSession == null) initSession(nleEditor)
        this.outFilePath = outFilePath
        // Commit before assigning dataSource so the session receives the model with the latest
        // edits.
        nleEditor.commit()
        mediaSession?.dataSource = nleEditor.model

        var compileSize: CompileSize
        if (param == null) {
            var defaultWidth = ExportResolution.get1080p().width
            var defaultHeight = ExportResolution.get1080p().height
            // Portrait sources (width smaller than height) get the 1080p dimensions swapped, so
            // the output keeps the source orientation.
            if (videoResolution.getFirst() < videoResolution.getSecond()) {
                defaultWidth = ExportResolution.get1080p().height
                defaultHeight = ExportResolution.get1080p().width
            }
            compileSize = CompileSize(defaultWidth, defaultHeight)
            nLEVideoEncodeSettings = NLEVideoEncodeSettings()
            val helper = CompileHelper
            nLEVideoEncodeSettings.setFps(helper.crf)
            // Bitrate scales with the chosen output size through CompileHelper.resolveBps.
            nLEVideoEncodeSettings.setBps(helper.resolveBps(compileSize.width, compileSize.height))
            nLEVideoEncodeSettings.setGopSize(helper.gopSize)
            // The default path always forces software decoding; the param path takes this from the
            // param.
            nLEVideoEncodeSettings.setSoftwareDecode(true)
            nLEVideoEncodeSettings.setIsSupportHWEncoder(helper.enabled)
            nLEVideoEncodeSettings.setOutputSize(PairIntInt(compileSize.width, compileSize.height))
            // The watermark is sized to the full output frame.
            if (watermarkParam != null) {
                nLEVideoEncodeSettings.setWatermarkSize(PairIntInt(compileSize.width, compileSize.height))
                nLEVideoEncodeSettings.setMWatermarkParam(watermarkParam)
            }
        } else {
            // Same orientation swap applied to the requested size: a 1920x1080 request for a
            // 1080x1920 source becomes 1080x1920 output.
            var newWidth = param.resolution.width
            var newHeight = param.resolution.height
            if (videoResolution.getFirst() < videoResolution.getSecond()) {
                newWidth = param.resolution.height
                newHeight = param.resolution.width
            }
            compileSize = CompileSize(newWidth, newHeight)
            LogUtil.i(
                TAG,
                "compileinfo compileParam: $param, width: ${compileSize.width}, height: ${compileSize.height}"
            )
            nLEVideoEncodeSettings = NLEVideoEncodeSettings()
            nLEVideoEncodeSettings.setFps(param.fps)
            nLEVideoEncodeSettings.setBps(param.bps)
            nLEVideoEncodeSettings.setGopSize(param.gopSize)
            nLEVideoEncodeSettings.setSoftwareDecode(param.useSoftwareDecode)
            nLEVideoEncodeSettings.setIsSupportHWEncoder(param.supportHwEncoder)
            nLEVideoEncodeSettings.setOutputSize(PairIntInt(compileSize.width, compileSize.height))
            // Software max rate, CRF and bitrate mode are set only when a param is given; the
            // default path leaves them at the settings object's initial values.
            nLEVideoEncodeSettings.setSwMaxrate(param.swMaxRate)
            nLEVideoEncodeSettings.setSwCRF(param.swCRF)
            nLEVideoEncodeSettings.setBitrateMode(param.bitrateMode)
            if (watermarkParam != null) {
                nLEVideoEncodeSettings.setWatermarkSize(PairIntInt(compileSize.width, compileSize.height))
                nLEVideoEncodeSettings.setMWatermarkParam(watermarkParam)
            }
        }
        // With no session this call is skipped and the listener never hears back.
        mediaSession?.exporterApi?.compile(outFilePath, nLEVideoEncodeSettings, CompileListenerAdapter(listener, outFilePath))
    }

    /**
     * Stops the running export, then removes whatever was written at the last output path so a
     * partial file does not remain.
     */
    fun cancel() {
        mediaSession?.exporterApi?.cancelCompile()
        if (outFilePath.isNotEmpty()) {  
            val file = File(outFilePath)  
            if (file.exists()) {  
                file.delete()  
            }  
        }  
    }

    /**
     * Tears down the data source, player and exporter before the session itself, and only when
     * hasDelete() is false; only that path clears the field so the next compile() starts fresh.
     */
    fun release() {
        LogUtil.i(TAG, "release")
        val currentSession = mediaSession
        if (currentSession != null) {
            if (!currentSession.hasDelete()) {
                currentSession.dataSource?.delete()
                currentSession.playerApi?.destroy()
                currentSession.playerApi?.delete()
                currentSession.exporterApi?.destroyCompiler()
                currentSession.exporterApi?.delete()
                currentSession.delete()
                mediaSession = null
            }
        }
    }

    /**
     * Bridges exporter callbacks to CompileListener, logging completion with the output path and
     * errors with their message, and passing every argument through unchanged.
     */
    class CompileListenerAdapter(private val listener: CompileListener, private val outFilePath: String) :
        INLEListenerCompile {

        override fun onCompileDone() {
            LogUtil.i(TAG, "onCompileDone outFilePath: $outFilePath")
            listener.onCompileDone()
        }

        override fun onCompileError(errOm: Int, errInner: Int, errInnerValue: Float, errMsg: String?) {
            LogUtil.e(TAG, "onCompileError msg=$errMsg")
            listener.onCompileError(errOm, errInner, errInnerValue, errMsg)
        }

        override fun onCompileProgress(progress: Float) {
            listener.onCompileProgress(progress)
        }
    }

    companion object {
        private const val TAG: String = "TalneNorCompiler"
    }
}
