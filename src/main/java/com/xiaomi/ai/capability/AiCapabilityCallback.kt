package com.xiaomi.ai.capability

import com.xiaomi.ai.api.common.Instruction

/** What an online engine reports: errors, TTS audio, recognition and translation results, instructions, stops. */
interface AiCapabilityCallback {
    fun onError(eventId: String, code: Int, msg: String)
    fun onTtsStart(sampleRate: Int, dialogId: String)
    fun onTtsData(data: ByteArray, dialogId: String)
    fun onTtsFinish(dialogId: String)
    fun onTtsSpeak(text: String, lang: String, dialogId: String)
    fun onRecognizeResult(result: AiTranslateResult)
    fun onTextTranslateResult(result: AiTranslateResult)
    fun onProcess(inst: Instruction<*>)
    fun onRecognizeStop(id: String, code: Int, reason: String)
}

/** One recognition or translation result of a dialog; timestamp is the words' timestamps as JSON. */
class AiTranslateResult {
    var dialogId: String = ""
    var segId: Int = -1
    var srcStr: String = ""
    var destStr: String = ""
    var srcLang: String = ""
    var destLang: String = ""
    var speakId: Int = -1
    var timestamp: String = ""
    var segTimestamp: Long = -1
    var beginOffset: Long = -1
    var endOffset: Long = -1
    var isFinal: Boolean = false
    var isAsrLast: Boolean = false
    var isTranslationLast: Boolean = false
    var isSensitiveWordTriggered: Boolean = false
    var combine: Boolean = false

    override fun toString() =
        "AiTranslateResult(dialogId=$dialogId, segId=$segId, srcLang=$srcLang, destLang=$destLang, isFinal=$isFinal)"
}
