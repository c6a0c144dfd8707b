/*
 * Exports an NLEModel to a local path by loading it into a lazily created media session and
 * compiling it through that session's exporter API. Compile callbacks reach the caller through one
 * internal adapter, which forwards each event to whatever exporter listener is stored at that
 * moment. Call setCompileListener before exportModel, because exportModel hands over the adapter,
 * and the adapter stays null until then.
 */
package com.bytedance.ies.nle.mediapublic

import com.bytedance.ies.nle.editor_jni.INLEListenerCompile
import com.bytedance.ies.nle.editor_jni.INLEModelExporter
import com.bytedance.ies.nle.editor_jni.INLEModelExporterListener
import com.bytedance.ies.nle.editor_jni.NLEMediaConfig
import com.bytedance.ies.nle.editor_jni.NLEModel
import com.bytedance.ies.nle.editor_jni.NLEVideoEncodeSettings
import com.bytedance.ies.nle.mediapublic.nlesession.NLEMediaSessionPublic

class NLEModelExporterPublicImpl : INLEModelExporter {
    /**
     * Created on first use with a default config, then reused for every later export.
     */
    private val mediaSession: NLEMediaSessionPublic by lazy {
        NLEMediaSessionPublic.create(NLEMediaConfig(), null)
    }
    private var compileListener: INLEListenerCompile? = null
    private var listener: INLEModelExporterListener? = null

    private fun ensureCompileListener() {
        if(compileListener != null) {
            return
        }
        // The adapter reads the listener field on each callback, so a later setCompileListener
        // call redirects events without building a new adapter.
        compileListener = object : INLEListenerCompile{
            override fun onCompileDone() {
                // Completion is forwarded with a null argument.
                listener?.onCompileDone(null)
            }

            override fun onCompileError(
                i1: Int,
                i2: Int,
                f: Float,
                errMsg: String?
            ) {
                listener?.onCompileError(i1, i2, f, errMsg)
            }

            override fun onCompileProgress(f: Float) {
                listener?.onCompileProgress(f)
            }

        }

    }
    override fun cancelExport(): Int {
        return 0

    }

    override fun exportModel(
        nleModel: NLEModel?,
        localPath: String?,
        settings: NLEVideoEncodeSettings?,
        taskId: String?
    ): Int {
        // Each export replaces the session's data source with the given model.
        mediaSession.setDataSource(nleModel)
        mediaSession.exporterApi.compile(localPath, settings, compileListener)
        // Compile outcomes arrive only through the listener callbacks; this return value is fixed
        // at 0.
        return 0
    }

    override fun setCompileListener(listener: INLEModelExporterListener?): Int {
        this.listener = listener
        ensureCompileListener()
        return 0

    }
}
