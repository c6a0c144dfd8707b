/*
 * Runs a streaming speech recognition session through an IEngine. startRecognize builds a
 * Recognize event in the simultaneous-translation scenario and adds a request-control context and
 * a LogInfo context. It then posts the event and returns EngineState.Recognize with the event id
 * on success, or Idle on failure. Audio frames then go through postData. stopRecognize closes the
 * stream with a final null data post and a RecognizeStreamFinished event bound to the given dialog
 * id.
 */
package com.xiaomi.ai.capability.online.processor

import android.os.Build
import com.xiaomi.ai.api.Execution
import com.xiaomi.ai.api.Settings
import com.xiaomi.ai.api.SpeechRecognizer
import com.xiaomi.ai.api.common.APIUtils
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.online.EngineState
import com.xiaomi.ai.capability.online.IEngine
import com.xiaomi.ai.capability.online.context.LogInfo
import com.xiaomi.pendant.utils.SystemProperties

/**
 * voice recognize
 */
class RecognizeProcessor : IProcessor {

    companion object {
        const val TAG = "RecognizeProcessor-[AC]"

        fun getModelWithoutSuffix(): String {
            // Uses the ro.product.real_model property and falls back to Build.MODEL only when that
            // property is empty. Every space is then removed, so "AB 12 C" becomes "AB12C", and
            // that string is the only whitelist entry sent.
            val model = SystemProperties.get("ro.product.real_model", "").ifEmpty { Build.MODEL }
            return model.replace(" ".toRegex(), "")
        }
    }

    /**
     * @param scenarioType 场景模式
     * @param tts 是否合成音频
     * @param identifyLanguage 是否需要翻译接口识别语言
     * @param enableFilterSensitiveWords 是否启用敏感词处理
     */
    fun startRecognize(
        engine: IEngine,
        scenarioType: Int,
        relatedRequest: String,
        srcLang: String,
        destLang: String? = null,
        tts: Boolean = false,
        identifyLanguage: Boolean = false,
        vad: Boolean = false,
        speaker: String,
        speed: Int,
        enableFilterSensitiveWords: Boolean = false,
    ): EngineState {
        // scenarioType only affects the translation param type; the scenario itself is always
        // SIMULTANEOUS_TRANSLATION.
        val type = scenarioType.covertTranslationScenarioType()
        // A null or empty destLang means recognition only: the request sets needNotTranslate and
        // offers srcLang as the sole candidate language.
        val needNotTranslate = destLang.isNullOrEmpty()
        SmartLog.i(TAG, "startRecognize: $type, srcLang: $srcLang, destLang: $destLang")
        val event = APIUtils.buildEvent(
            SpeechRecognizer.Recognize()
                .setAsr(
                    Settings.AsrConfig()
                        .setLang(srcLang)
                        .setVad(vad)
                        .setTuningParams(
                            Settings.AsrTuningParams().setEnableTimeout(false)
                        )
                )
                .setTts(
                    Settings.TtsConfig()
                        .setSpeaker(speaker)
                        .setTuningParams(
                            Settings.TtsTuningParams()
                                .setSpeed(speed)
                        )
                )
                .setScenario(
                    SpeechRecognizer.RecognizeScenario()
                        .setType(SpeechRecognizer.RecognizeScenarioType.SIMULTANEOUS_TRANSLATION)
                        .setTranslationParam(
                            SpeechRecognizer.RecognizeTranslationParam()
                            .setType(type)
                            .setDestLang(destLang)
                            // 输入候选语言
                            .setOriginLangList(
                                if (needNotTranslate) {
                                    listOf(srcLang)
                                } else {
                                    // The !! cannot throw here, since this branch runs only when
                                    // destLang is non-null and non-empty.
                                    listOf(srcLang, destLang!!)
                                }
                            )
                            .setVersion("v2")
                            .setRetranslation(true)
                            .setRetranslationRate(0.4f)
                            .setWrapMode(SpeechRecognizer.RecognizeTranslationWrapMode.PERIOD)
                            .setTimeoutInSec(300)
                            // 设置是否不需要翻译
                            .setNeedNotTranslate(needNotTranslate)
                            // 设置是否合成
                            .setEnableTts(tts)
                            // 是否需要识别语言
                            .setEnableIdentifyLanguage(identifyLanguage)
                            // 设备型号白名单
                            .setWhitelistDeviceModel(listOf(getModelWithoutSuffix()))
                            // 是否启用敏感词过滤
                            .setEnableFilterSensitiveWords(enableFilterSensitiveWords)
                        )
                )

        )
        // TTS and NLP are listed as disabled request types; synthesis of the translation is
        // governed only by the tts flag in the translation params.
        event.addContext(
            APIUtils.buildContext(
                Execution.RequestControl()
                    .setDisabled(
                        listOf(
                            Execution.RequestControlType.TTS,
                            Execution.RequestControlType.NLP
                        )
                    )
            )
        )
        // Carries relatedRequest as the batch id, so events can be grouped by that caller-supplied
        // value.
        event.addContext(
            APIUtils.buildContext(
                LogInfo().apply {
                    batchId = relatedRequest
                }
            )
        )
        // postEvent returns false when the engine does not accept the event. In that case the full
        // event is logged and Idle is returned, so no recognize state exists to stop.
        val startRet = engine.postEvent(event)
        if (startRet) {
            return EngineState.Recognize(event.id, this)
        } else {
            SmartLog.e(TAG, "startRecognize failed, event: $event")
            return EngineState.Idle
        }
    }

    /**
     * 一次语音识别结束，结束发送到aivs的data，并给engine发送识别结束event
     *
     * @param engine ai引擎
     * @param dialogId 对话id
     */
    fun stopRecognize(
        engine: IEngine,
        dialogId: String
    ) {
        // The empty final-frame post ends the audio stream before the finish event is built with
        // dialogId as its third argument.
        engine.postData(null, true)
        val event = APIUtils.buildEvent(
            SpeechRecognizer.RecognizeStreamFinished(),
            null,
            dialogId
        )
        // The result is only logged, so a failed stop is not reported to the caller.
        val result = engine.postEvent(event)
        SmartLog.i(TAG, "stopRecognize, result: $result, dialog: $dialogId")
    }

    /**
     * 发送录音数据到aivs
     *
     * @param engine ai引擎
     * @param pcm   音频数据
     * @param isLastFrame  是否结束语音识别
     */
    fun postData(engine: IEngine, pcm: ByteArray, isLastFrame: Boolean, dialogId: String): Boolean {
        // Returns the engine's Boolean for the frame; isLastFrame true ends the stream just as
        // stopRecognize's null post does.
        return engine.postData(pcm, isLastFrame)
    }
}
