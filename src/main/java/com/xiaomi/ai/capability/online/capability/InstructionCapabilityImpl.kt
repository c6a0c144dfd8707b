/*
 * Routes incoming instructions by namespace and payload type to the constructor callbacks,
 * unwrapping Optional fields into plain values with fallbacks. process first hands every
 * instruction to onProcess and then dispatches it. SpeechRecognizer instructions go through
 * processSpeechRecognizer, which makes one onSpeechRecognizeResult call per recognized item.
 * Binary data is only logged. Two Optional extensions at the end turn absent values into null or
 * an empty string.
 */
package com.xiaomi.ai.capability.online.capability

import com.google.gson.Gson
import com.xiaomi.ai.android.capability.InstructionCapability
import com.xiaomi.ai.api.Dialog
import com.xiaomi.ai.api.FullScreenTemplate
import com.xiaomi.ai.api.SpeechRecognizer
import com.xiaomi.ai.api.SpeechSynthesizer
import com.xiaomi.ai.api.Sys
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.common.Optional

/**
 * Each callback defaults to a no-op, so a caller supplies only the events it needs.
 */
class InstructionCapabilityImpl(
    val id: Int,
    val onSpeechSpeak: (dialogId: String, text: String, lang: String) -> Unit = { _, _, _ -> },
    val onStartSpeakStream: (sampleRate: Int, dialogId: String) -> Unit = { _, _ -> },
    val onFinishSpeakStream: (dialogId: String) -> Unit = {},
    val onDialogFinish: (dialogId: String) -> Unit = {},
    val onSpeechRecognizeResult: (dialogId: String, segmentId: Int, text: String, destText: String, originLang: String, destLang: String, speakerId: Int, wordTimestamps: String, startTime: Long, startOffset: Long, endOffset: Long, isFinal: Boolean, isAsrLast: Boolean, isTranslationLast: Boolean, isSensitiveWordTriggered: Boolean, isMultiLang: Boolean) -> Unit = { _, _, _, _, _, _, _, _, _, _, _, _, _, _, _, _ -> },
    val onStopCaptureSpeech: (dialogId: String) -> Unit = {},
    val onTranslationResult: (dialogId: String, srcText: String, destText: String, srcLang: String, destLang: String, destAudioUrl: String) -> Unit = { _, _, _, _, _, _ -> },
    val onSystemException: (dialogId: String, code: Int, msg: String) -> Unit = { _, _, _ -> },
    val onProcess: (inst: Instruction<*>) -> Unit = { _ -> }
) : InstructionCapability() {
    private val tag: String = "$TAG[$id]"
    // A single Gson instance, used by toJson to serialize the word timestamps of each result item.
    private val gson: Gson = Gson()

    private fun processSpeechRecognizer(inst: Instruction<*>) {
        // An absent dialog id becomes an empty string rather than null.
        val dialogId = inst.dialogId.getValue().orEmpty()
        when (inst.fullName) {
            "SpeechRecognizer.RecognizeResult" -> {
                val payload = inst.payload as SpeechRecognizer.RecognizeResult
                val results = payload.results
                // A null or empty result list ends handling without any callback.
                if (results.isNullOrEmpty()) {
                    SmartLog.w(tag, "recognize result is empty")
                    return
                }
                // With more than one item, every call from this instruction is marked
                // multi-language, e.g. two items give two calls, each with isMultiLang true.
                val isMultiLang = results.size > 1
                val size = results.size
                if (size > 1) {
                    SmartLog.i(
                        TAG,
                        "recognize result count：$size"
                    )
                }
                for (item: SpeechRecognizer.RecognizeResultItem in results) {
                    val translationResults =
                        item.translation.get() as ArrayList<SpeechRecognizer.RecognizeTranslationResult?>
                    // Only the first translation entry of each item is used; it supplies the
                    // segment id, target text, target language and the last and sensitive-word
                    // flags.
                    val translationResult =
                        translationResults[0] as SpeechRecognizer.RecognizeTranslationResult
                    // Absent numeric values map to -1 and absent flags map to false, so callers
                    // can test for -1 to detect missing ids, timestamps and offsets.
                    onSpeechRecognizeResult(
                        dialogId,
                        translationResult.segId.getValue() ?: -1,
                        item.text,
                        translationResult.destText,
                        item.originLang.getValue().orEmpty(),
                        translationResult.destLang,
                        item.speakerId.getValue() ?: -1,
                        item.wordsTimestamp.toJson(gson),
                        item.asrBeginTimestamp.getValue() ?: -1,
                        item.beginOffset.getValue() ?: -1,
                        item.endOffset.getValue() ?: -1,
                        payload.isFinal,
                        translationResult.isAsrLast.getValue() ?: false,
                        translationResult.isTranslationLast.getValue() ?: false,
                        translationResult.isSensitiveWordTriggered.getValue() ?: false,
                        isMultiLang
                    )
                }
            }

            "SpeechRecognizer.StopCapture" -> {
                onStopCaptureSpeech(dialogId)
            }

            else -> {
                SmartLog.w(
                    tag,
                    "instruction process SpeechRecognizer: unhandled name: ${inst.fullName}"
                )
            }
        }
    }

    // onProcess sees every instruction before dispatch, including ones that no branch handles.
    // Every path returns true, so each instruction is reported as handled.
    override fun process(inst: Instruction<*>): Boolean {
        val dialogId = inst.dialogId.getValue().orEmpty()
        val payload = inst.payload
        onProcess(inst)
        when (inst.namespace) {
            "SpeechRecognizer" -> {
                processSpeechRecognizer(inst)
                return true
            }

            "System" -> {
                // Other System payloads are ignored, but the branch still returns true.
                when (payload) {
                    is Sys.Exception -> {
                        SmartLog.w(tag, "Sys.Exception, code: ${payload.code}, msg: ${payload.message}")
                        onSystemException(dialogId, payload.code, payload.message)
                    }
                }
                return true
            }

            "SpeechSynthesizer" -> {
                when (payload) {
                    is SpeechSynthesizer.Speak -> {
                        // ttsConfig is unwrapped with get(), while its lang falls back to an empty
                        // string.
                        onSpeechSpeak(dialogId, payload.text, payload.ttsConfig.get().lang.getValue().orEmpty())
                        SmartLog.i(tag, "SpeechSynthesizer.Speak: $dialogId, text: ${payload.text}")
                    }

                    is SpeechSynthesizer.StartSpeakStream -> {
                        // The sample rate comes first and the dialog id second, the reverse of the
                        // order the other callbacks use.
                        onStartSpeakStream(payload.sampleRate.get(), dialogId)
                        SmartLog.i(tag, "SpeechSynthesizer.StartSpeakStream: $dialogId")
                    }

                    is SpeechSynthesizer.FinishSpeakStream -> {
                        onFinishSpeakStream(dialogId)
                        SmartLog.i(tag, "SpeechSynthesizer.FinishSpeakStream: $dialogId")
                    }
                }
                return true
            }

            "Dialog" -> when (payload) {
                is Dialog.Finish -> {
                    // This branch has no return of its own and reaches the final return true after
                    // the when.
                    onDialogFinish(dialogId)
                }
            }

            "FullScreenTemplate" -> {
                when (payload) {
                    is FullScreenTemplate.TranslationDialog -> {
                        onTranslationResult(
                            dialogId,
                            payload.srcText,
                            payload.destText,
                            payload.srcLanguage,
                            payload.destLanguage,
                            payload.destTextAudioUrl
                        )
                    }
                }
                return true
            }

            else -> {
                // Instructions with an unknown namespace are logged whole and still return true.
                SmartLog.w(tag, "unhandled instruction: $inst")
            }
        }
        return true
    }

    // Binary data is only logged by size and dialog id; its bytes are not passed to any callback.
    override fun processBinary(
        data: ByteArray,
        dialogId: String,
    ): Boolean {
        SmartLog.e(tag, "write: ${data.size}, dialogId: ${dialogId}")
        return true
    }

    companion object {
        const val TAG = "InstructionCapabilityImpl-[AC]"
    }
}

/**
 * Converts an Optional into a nullable value so callers can use ?: fallbacks.
 */
fun <T: Any> Optional<T>.getValue(): T? {
    return if (this.isPresent) this.get() else null
}

/**
 * Serializes present word timestamps to a JSON array string; an absent value gives an empty string
 * rather than "[]".
 */
fun Optional<MutableList<SpeechRecognizer.WordTimestamp>>.toJson(gson: Gson): String =
    if (this.isPresent) gson.toJson(this.get()) else ""
