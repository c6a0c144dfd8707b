package com.xiaomi.ai.android.core

import cloud.CloudServer
import cloud.speech
import com.xiaomi.ai.api.FullScreenTemplate
import com.xiaomi.ai.api.General
import com.xiaomi.ai.api.SpeechRecognizer
import com.xiaomi.ai.api.SpeechSynthesizer
import com.xiaomi.ai.api.Sys
import com.xiaomi.ai.api.common.Event
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader
import java.io.ByteArrayOutputStream

/**
 * Part of the speech SDK's Engine stand-in: the speech cloud's answers to the engine's recognition
 * (with translation) and text-translation requests, from what the speech cloud stand-in holds. A
 * recognized sentence comes back as a final RecognizeResult with its translation; a sentence or
 * text with no translation gets the service's failure (System.Exception). A text to speak is played with the
 * speech the speech cloud synthesizes for it.
 */
internal class SpeechSession(private val engine: Engine) {
    private var dialogId: String? = null
    private var srcLang = ""
    private var destLang: String? = null
    private val audio = ByteArrayOutputStream()

    private val cloud get() = CloudServer.shared.speech

    fun onEvent(event: Event<*>) {
        when (val payload = event.payload) {
            is SpeechRecognizer.Recognize -> synchronized(this) {
                dialogId = event.id
                audio.reset()
                srcLang = payload.asr?.lang.orEmpty()
                destLang = payload.scenario?.translationParam?.destLang
            }
            is SpeechSynthesizer.Synthesize -> cloud.synthesize(payload.text)?.let { engine.play(event.id, it) }
            is General.ThirdPartyRequest -> if (payload.type == General.ThirdPartyRequestType.TRANSLATE) {
                val param = payload.translateParam ?: return
                val translated = cloud.translate(param.text, param.srcLang, param.targetLang)
                    ?: return fail(event.id, "no translation")
                engine.receive(
                    Instruction(
                        InstructionHeader("FullScreenTemplate", "TranslationDialog").setDialogId(event.id),
                        FullScreenTemplate.TranslationDialog(param.text, translated, param.srcLang, param.targetLang, "")
                    )
                )
            }
        }
    }

    fun onAudio(data: ByteArray?, isFinal: Boolean) {
        val (id, sentence) = synchronized(this) {
            val id = dialogId ?: return
            data?.let { audio.write(it) }
            val heard = audio.toByteArray()
            val recognized = cloud.recognize(heard)
            if (recognized != null) {
                audio.reset()
                audio.write(heard, recognized.second, heard.size - recognized.second)
            }
            if (isFinal) {
                dialogId = null
                audio.reset()
            }
            id to recognized?.first
        }
        sentence?.let { answer(id, it) }
    }

    private fun answer(id: String, sentence: String) {
        val dest = destLang
        val translated = if (dest.isNullOrEmpty()) "" else cloud.translate(sentence, srcLang, dest) ?: return fail(id, "no translation")
        val item = SpeechRecognizer.RecognizeResultItem().apply {
            text = sentence
            setOriginLang(srcLang)
            setTranslation(arrayListOf(SpeechRecognizer.RecognizeTranslationResult().apply {
                destText = translated
                this.destLang = dest.orEmpty()
                setSegId(0)
                setIsAsrLast(true)
                setIsTranslationLast(true)
            }))
        }
        val result = SpeechRecognizer.RecognizeResult().apply {
            isFinal = true
            results.add(item)
        }
        engine.receive(Instruction(InstructionHeader("SpeechRecognizer", "RecognizeResult").setDialogId(id), result))
    }

    private fun fail(id: String, message: String) = engine.receive(
        Instruction(InstructionHeader("System", "Exception").setDialogId(id), Sys.Exception().setCode(500).setMessage(message))
    )
}
