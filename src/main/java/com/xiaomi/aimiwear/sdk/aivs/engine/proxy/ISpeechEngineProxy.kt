/*
 * Declares the speech engine facade that the SDK drives. Setup takes an AuthConfig in init and an
 * AccountConfig in startup, and releaseEngine and destroy end it. Audio comes in through wake-up
 * and speech data posts. Output goes out through TTS, tip sounds and a media player, and cloud
 * requests go out as events. postEvent and postImageEvent always return a non-null String, while
 * startTts and playStreamTts may return null.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.proxy

import android.content.Context
import com.xiaomi.ai.android.core.Engine
import com.xiaomi.ai.api.common.Event
import com.xiaomi.ai.api.common.EventPayload
import com.xiaomi.ai.api.common.InstructionPayload
import com.xiaomi.ai.wear.spec.config.AiStreamTts
import com.xiaomi.ai.wear.spec.config.TtsConfig
import com.xiaomi.ai.wear.spec.event.voice.WakeUpEvent
import com.xiaomi.ai.wear.spec.stream.StreamDataType
import com.xiaomi.aimiwear.sdk.aivs.data.model.AccountConfig
import com.xiaomi.aimiwear.sdk.aivs.data.model.AuthConfig
import com.xiaomi.aimiwear.sdk.aivs.engine.proxy.SpeechEngineProxyImpl.Companion.EngineType
import com.xiaomi.aimiwear.sdk.aivs.engine.proxy.SpeechEngineProxyImpl.Companion.TtsStopOptions

/**
 * The speech engine as the SDK drives it: engine life cycle, wake-up and audio upload, TTS and
 * media playback, events to the cloud.
 */
interface ISpeechEngineProxy {
    fun init(context: Context, config: AuthConfig)
    fun getAiEngine(): Engine?
    fun startup(accountConfig: AccountConfig)
    fun releaseEngine()
    fun updateWakeupEvent(wakeUpEvent: WakeUpEvent?)
    /**
     * Sends one package of wake-up audio tagged with a vendor name, event id and stream data type;
     * the buffer may be null.
     */
    fun uploadWakeupDataOnePackage(vendorName: String, eventId: String?, buffer: ByteArray?, streamDataType: StreamDataType)
    fun handleMediaControl(payload: InstructionPayload)
    fun isLongAudioPlaying(): Boolean
    fun isLongAudioPausing(): Boolean
    fun isTtsSpeaking(): Boolean
    fun destroy()
    fun saveFeedBackAsr(asr: String, requestId: String)
    fun sendTaskBroadcast(requestId: String, requestType: String)
    /**
     * Has the same slice signature as postSpeechData: offset and length select the part of bytes
     * to send.
     */
    fun postRowSpeechData(bytes: ByteArray?, offset: Int, length: Int, isFinal: Boolean)
    fun playTipSound(resourceId: Int, complete: (() -> Unit)? = null)
    fun postSpeechData(bytes: ByteArray?, offset: Int, length: Int, isFinal: Boolean)
    fun postFeedBackEvent()
    /**
     * dialogId defaults to null, but stopOptions has no default and must always be given.
     */
    fun stopTts(dialogId: String? = null, stopOptions: TtsStopOptions)
    fun startTts(text: String, params: Map<String, String>? = null): String?
    fun pauseMediaPlayer(reason: String?)
    fun resumeMediaPlayer(reason: String?)
    fun stopMediaPlayer(reason: String?)
    /**
     * Only payload is required: withContext defaults to true and isFetchDeviceInfo defaults to
     * false.
     */
    fun postEvent(
        payload: EventPayload,
        requestId: String? = null,
        params: Map<String, String>? = null,
        preRunnable: Runnable? = null,
        withContext: Boolean = true,
        isFetchDeviceInfo: Boolean = false
    ): String
    /**
     * Overload for an Event that is already fully built.
     */
    fun postEvent(event: Event<*>)
    /**
     * stopTts and reason are required; interruptPay defaults to false and interruptEngines
     * defaults to null.
     */
    fun interrupt(
        stopTts: Boolean,
        reason: String,
        stopOptions: TtsStopOptions,
        interruptPay: Boolean = false,
        interruptEngines: Set<EngineType>? = null
    )
    /**
     * Unlike postEvent, requestId has no default here, though it may still be null.
     */
    fun postImageEvent(payload: EventPayload, requestId: String?, isFetchDeviceInfo: Boolean = false, params: Map<String, String>? = null): String
    fun playStreamTts(aiStreamTts: AiStreamTts, id: String, ttsConfig: TtsConfig): String?
    fun uploadImageDataToEngine(requestId: String, format: String, size: Pair<Int, Int>, chunk: Pair<Int, Int>, bytes: ByteArray?)
}
