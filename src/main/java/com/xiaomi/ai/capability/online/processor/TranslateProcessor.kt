/*
 * Sends one text translation request to the engine as a General.ThirdPartyRequest of type
 * TRANSLATE, with the scenario type converted by covertTranslationScenarioType. If the engine
 * accepts the event, the returned EngineState.TextTranslate carries the event id and this
 * processor. Otherwise the state is Idle. Unlike RecognizeProcessor, no context is added and there
 * is no stop step.
 */
package com.xiaomi.ai.capability.online.processor

import com.xiaomi.ai.api.General
import com.xiaomi.ai.api.common.APIUtils
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.online.EngineState
import com.xiaomi.ai.capability.online.IEngine

/**
 * translate text to text
 */
class TranslateProcessor : IProcessor {

    companion object {
        const val TAG = "TranslateProcessor-[AC]"
    }

    fun startTextTranslate(
        engine: IEngine,
        scenarioType: Int,
        text: String,
        srcLang: String,
        destLang: String,
        enableFilterSensitiveWords: Boolean
    ): EngineState {
        val event = APIUtils.buildEvent(
            General.ThirdPartyRequest()
                .setType(General.ThirdPartyRequestType.TRANSLATE)
                .setTranslateParam(
                    General.TranslateParam()
                        .setText(text)
                        .setSrcLang(srcLang)
                        .setTargetLang(destLang)
                )
                .setEnableFilterSensitiveWords(enableFilterSensitiveWords)
                .setScenarioType(scenarioType.covertTranslationScenarioType())

        )
        // Both outcomes are logged at info level; only success includes the event.
        val startRet = engine.postEvent(event)
        if (startRet) {
            SmartLog.i(TAG, "startTextTranslate event: $event")
            return EngineState.TextTranslate(event.id, this)
        } else {
            SmartLog.i(TAG, "startTextTranslate failed")
            return EngineState.Idle
        }
    }


}
