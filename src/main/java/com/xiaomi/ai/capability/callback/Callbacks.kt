package com.xiaomi.ai.capability.callback

import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.capability.model.RecognizeResult
import com.xiaomi.ai.capability.model.TranslateResult

/** A recognition session: its start, each result, and its end with the stop code and reason. */
interface SpeechRecognizeCallback {
    fun onRecognizeStart(id: String)
    fun onRecognizeResult(id: String, result: RecognizeResult)
    fun onRecognizeStop(id: String, code: Int, reason: String)
}

/** A failure of the session with [dialogId]. */
interface ErrorCallback {
    fun onError(dialogId: String, code: Int, msg: String)
}

/** The translation of one text. */
interface TextTranslateCallback {
    fun onTextTranslateResult(id: String, result: TranslateResult)
}

/** Every instruction the cloud sends. */
interface InstructionCallback {
    fun onProcess(inst: Instruction<*>)
}

/** What the core reports to its capability: events, errors and the cloud's instructions. */
interface CoreCallback {
    fun onEvent(code: Int, msg: String)
    fun onError(code: Int, msg: String)
    fun onProcess(inst: Instruction<*>)
}
