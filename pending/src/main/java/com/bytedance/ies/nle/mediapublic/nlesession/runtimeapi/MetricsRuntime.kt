/*
 * Passes audio-glitch metric calls to the session's metrics controller, which is fetched again on
 * every call. When no controller is present, enabling returns -1 and the glitch count comes back
 * as an empty string.
 */
package com.bytedance.ies.nle.mediapublic.nlesession.runtimeapi

import com.bytedance.ies.nle.editor_jni.INLEMetricsRuntime
import com.bytedance.ies.nle.editor_jni.NLEMetricsRuntimeController
import com.bytedance.ies.nle.mediapublic.nlesession.MediaSessionBase
import com.bytedance.ies.nle.mediapublic.nlesession.NLEMediaSessionWrapper

/**
 * NLEMediaSession runtime
 */
class MetricsRuntime(session: NLEMediaSessionWrapper) : MediaSessionBase(session), INLEMetricsRuntime {

    override fun enableAudioGlitchMetrics(enable: Boolean): Int {
        return metricsController()?.enableAudioGlitchMetrics(enable) ?: -1
    }

    override fun getAudioGlitchCount(): String {
        return metricsController()?.audioGlitchCount ?: ""
    }

    private fun metricsController(): NLEMetricsRuntimeController? = session.metricsApi
}
