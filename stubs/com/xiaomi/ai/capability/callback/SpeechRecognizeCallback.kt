package com.xiaomi.ai.capability.callback

import com.xiaomi.ai.capability.model.RecognizeResult

/** Stands in for the speech capability SDK's recognition callback. */
interface SpeechRecognizeCallback {
    fun onRecognizeStart(id: String)
    fun onRecognizeResult(id: String, result: RecognizeResult)
    fun onRecognizeStop(id: String, code: Int, reason: String)
}
