/*
 * Turns request payloads into Event objects for the speech API. buildEvent first writes a TTS
 * config onto four payload types from the caller's params. When context is wanted, it then asks
 * contextList for contexts chosen by payload type, and for context updates by the params'
 * monitor_id entry. Those contexts come from the shared contextHolder, some reading
 * AiSpeechEngine.INSTANCE's app context or EngineStateMachine's continuous-dialog flag.
 * buildCrossDeviceEvent skips both steps.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.event

import com.xiaomi.ai.api.Alerts
import com.xiaomi.ai.api.Application
import com.xiaomi.ai.api.General
import com.xiaomi.ai.api.MultiModal
import com.xiaomi.ai.api.Nlp
import com.xiaomi.ai.api.Settings
import com.xiaomi.ai.api.SpeechRecognizer
import com.xiaomi.ai.api.SpeechSynthesizer
import com.xiaomi.ai.api.common.APIUtils
import com.xiaomi.ai.api.common.Context
import com.xiaomi.ai.api.common.Event
import com.xiaomi.ai.api.common.EventPayload
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.engine.context.RequestContextHolder
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ToneHelper
import com.xiaomi.aimiwear.sdk.aivs.engine.state.EngineStateMachine

/*
 * 两种类型的event
 * 1.自带TTS配置的event
 * 2.不带TTS配置的event
 */
class EventBuilder(@JvmField val contextHolder: RequestContextHolder) {

    /**
     * Picks contexts by the payload's runtime type, falling back to the full list from
     * createContextList for any type not matched below; extra is read only for context updates and
     * image understanding.
     */
    fun contextList(
        payload: EventPayload,
        extra: Map<String, String>?
    ): List<Context<*>> {
        val contextList = when {
            payload is General.ContextUpdate -> {
                // A null extra or an unknown monitor_id also falls through to the full list. For
                // example, monitor_id "media" yields only the play state context plus the
                // request-control context added at the end.
                when (extra?.get("monitor_id")) {
                    "dialog_state" -> listOf(contextHolder.createDialogStateContext())
                    "media" -> listOf(contextHolder.createPlayStateContext(AiSpeechEngine.INSTANCE.appContext))
                    "location" -> contextHolder.devicePositionContext()
                    "scan_pay" -> listOf(contextHolder.alipayContext())
                    "standby" -> listOf(contextHolder.standbyContext())
                    "wearable" -> listOf(contextHolder.wearableSupportContext())
                    "client_timestamp" -> listOf(contextHolder.generalContextUpdateClientTime())
                    "phone_auth_state" -> listOf(
                        contextHolder.generalContextUpdatePhoneAuthState(
                            AiSpeechEngine.INSTANCE.appContext
                        )
                    )
                    else -> contextHolder.createContextList(AiSpeechEngine.INSTANCE.appContext)
                }
            }
            // Streaming recognition sends the full list plus dialog controls. The
            // continuous-dialog flag is read at build time, so it must be set before this event is
            // built.
            payload is SpeechRecognizer.DuplexRecognizeStarted -> {
                mutableListOf<Context<*>>().apply {
                    addAll(contextHolder.createContextList(AiSpeechEngine.INSTANCE.appContext))
                    // 连续对话控制字段
                    add(contextHolder.continuousDialogContext())
                    add(contextHolder.requestStateContext())
                    // 非连续对话时需要新建 session
                    if (!EngineStateMachine.isContinuousDialog()) {
                        add(APIUtils.buildContext(General.RenewSession()))
                    }
                }
            }
            payload is MultiModal.ImageStreamStarted -> {
                mutableListOf<Context<*>>().apply {
                    // Built from createTtsConfig(null), so caller params never shape this config;
                    // only the two audio types are overridden.
                    add(contextHolder.ttsConfigContext(ToneHelper.createTtsConfig(null).apply {
                        audioType = Settings.TtsAudioType.STREAM
                        streamingAudioType = Settings.TtsAudioType.URL
                    }))
                }
            }
            payload is MultiModal.ImageUnderstand -> {
                mutableListOf<Context<*>>().apply {
                    add(contextHolder.ttsConfigContext(ToneHelper.createTtsConfig(null).apply {
                        audioType = Settings.TtsAudioType.STREAM
                        streamingAudioType = Settings.TtsAudioType.URL
                    }))
                    add(contextHolder.multiModalStateContext(extra))
                }
            }
            payload is MultiModal.MediaStreamStarted -> {
                mutableListOf<Context<*>>().apply {
                    add(contextHolder.createEnglishTeacherContext())
                }
            }
            // superXAiContext may be null, in which case the event carries only the
            // request-control context.
            payload is SpeechSynthesizer.Synthesize ->{
                mutableListOf<Context<*>>().apply {
                    contextHolder.superXAiContext()?.let { add(it) }
                }
            }
            payload is SpeechSynthesizer.StreamSynthesize ->{
                mutableListOf<Context<*>>().apply {
                    contextHolder.superXAiContext()?.let { add(it) }
                }
            }
            payload is Alerts.AlertsResult -> {
                mutableListOf<Context<*>>().apply {
                    contextHolder.superXAiContext()?.let { add(it) }
                    add(contextHolder.ttsConfigContext(ToneHelper.createTtsConfig(null).apply {
                        audioType = Settings.TtsAudioType.STREAM
                        streamingAudioType = Settings.TtsAudioType.URL
                    }))
                    addAll(contextHolder.devicePositionContext())
                }
            }
            else -> contextHolder.createContextList(AiSpeechEngine.INSTANCE.appContext)
        }
        // filterNotNull drops null entries that Java-side lists may carry. Request-control is
        // appended last, so the returned list is never empty.
        return contextList.filterNotNull().toMutableList().apply {
            add(contextHolder.createRequestControlContext())
        }
    }

    /**
     * params serve twice, as TTS settings and as contextList's extra. The TTS config is assigned
     * onto the caller's payload object, so a reused payload keeps the changed config.
     */
    fun buildEvent(
        payload: EventPayload,
        params: Map<String, String>? = null,
        requestId: String? = null,
        withContext: Boolean = true
    ): Event<*> {
        // 某些特殊事件自己维护 TTS 配置
        when (payload) {
            is Nlp.Request -> payload.tts = ToneHelper.createTtsConfig(params)
            is SpeechRecognizer.Recognize -> payload.tts = ToneHelper.createTtsConfig(params)
            is SpeechRecognizer.DuplexRecognizeStarted -> payload.tts = ToneHelper.createTtsConfig(params).apply {
                // Only duplex recognition switches to streamed audio here; the other three types
                // keep whatever createTtsConfig returns.
                audioType = Settings.TtsAudioType.STREAM
                streamingAudioType = Settings.TtsAudioType.URL
            }
            is SpeechSynthesizer.Synthesize -> payload.tts = ToneHelper.createTtsConfig(params)
        }

        // A null or blank id is treated as absent, which selects the APIUtils overload that takes
        // no id.
        val validRequestId = if (requestId.isNullOrBlank()) null else requestId
        return if (withContext) {
            validRequestId?.let {
                APIUtils.buildEvent(
                    payload,
                    contextList(payload, params),
                    it
                )
            } ?: APIUtils.buildEvent(payload, contextList(payload, params))
        } else {
            // Without context, an id still needs a list argument, so an empty one is passed;
            // otherwise the single-argument overload is used.
            validRequestId?.let {
                APIUtils.buildEvent(payload, listOf(), it)
            } ?: APIUtils.buildEvent(payload)
        }
    }

    /**
     * Passes the caller's list unchanged: no request-control context is added and no TTS config is
     * set.
     */
    fun buildCrossDeviceEvent(
        payload: Application.CrossDeviceEvent,
        contextList: List<Context<*>>?
    ): Event<*> {
        return APIUtils.buildEvent(
            payload,
            contextList
        )
    }
}
