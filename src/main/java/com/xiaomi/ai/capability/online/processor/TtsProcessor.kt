/*
 * Requests speech synthesis of one text through the engine as a General.ThirdPartyRequest of type
 * TTS. Language, speaker and speed go into a Settings.TtsConfig inside the TTS param, and the
 * scenario type is converted by covertTranslationScenarioType. An accepted event yields
 * EngineState.Tts with the event id and this processor; a refused one yields Idle.
 */
package com.xiaomi.ai.capability.online.processor

import com.xiaomi.ai.api.General
import com.xiaomi.ai.api.Settings
import com.xiaomi.ai.api.common.APIUtils
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.online.EngineState
import com.xiaomi.ai.capability.online.IEngine

/**
 * text to speech
 */
class TtsProcessor : IProcessor {

    companion object {
        const val TAG = "TtsProcessor-[AC]"
    }

    fun startTts(
        engine: IEngine,
        scenarioType: Int,
        text: String,
        srcLang: String,
        speaker: String,
        speed: Int,
        enableFilterSensitiveWords: Boolean
    ): EngineState {
        // srcLang here is the language the text is spoken in, unlike in recognition, where it is
        // the spoken input language.
        val event = APIUtils.buildEvent(
            General.ThirdPartyRequest()
                .setType(General.ThirdPartyRequestType.TTS)
                .setTtsParam(
                    General.TTSParam()
                        .setText(text)
                        .setTts(
                            Settings.TtsConfig()
                                .setLang(srcLang)
                                .setSpeaker(speaker)
                                .setTuningParams(
                                    Settings.TtsTuningParams()
                                        .setSpeed(speed)
                                )
                        )
                )
                .setEnableFilterSensitiveWords(enableFilterSensitiveWords)
                .setScenarioType(scenarioType.covertTranslationScenarioType())
        )
        // The engine's Boolean alone decides the state; nothing is retried, and failure is logged
        // without the event.
        val startRet = engine.postEvent(event)
        if (startRet) {
            SmartLog.i(TAG, "startTts event: $event")
            return EngineState.Tts(event.id, this)
        } else {
            SmartLog.i(TAG, "startTts failed")
            return EngineState.Idle
        }
    }

}
