package com.xiaomi.aimiwear.sdk.aivs

import android.location.Location
import androidx.fragment.app.Fragment
import com.xiaomi.ai.api.common.Instruction
import androidx.media3.exoplayer.ExoPlayer
import com.xiaomi.ai.api.common.Event
import com.xiaomi.ai.api.common.EventPayload
import com.xiaomi.ai.api.common.InstructionPayload
import com.xiaomi.ai.wear.spec.device.CoWakeupContext
import com.xiaomi.ai.wear.spec.device.DeviceSupportContext
import com.xiaomi.ai.wear.spec.device.EarphoneElectricityContext
import com.xiaomi.ai.wear.spec.device.EarphoneWearingContext
import com.xiaomi.aimiwear.sdk.aivs.engine.EngineHelper
import com.xiaomi.aimiwear.sdk.aivs.engine.policy.ITimeOutPolicy
import com.xiaomi.aimiwear.sdk.aivs.engine.policy.TimeOutPolicyImpl
import com.xiaomi.aimiwear.sdk.aivs.engine.proxy.SpeechEngineProxyImpl
import com.xiaomi.aimiwear.sdk.aivs.wearable.IWearableFunc

/**
 * The rest of class AiSpeechEngine: the members that SpeechEngineProxyImpl, the instruction
 * processor, the timeout policy, the players and the bridge call (engine proxy, timeout policy,
 * media type, the host's wearable functions). They join AiSpeechEngine when those files come into
 * the build, since they use their types.
 */
class AiSpeechEngine {
    /** 对话超时策略：倒计时、流式指令与 NLP 进出 */
    private val timeOutPolicy: ITimeOutPolicy by lazy { TimeOutPolicyImpl() }

    /** 当前播放的媒体类型 */
    var currentMediaType: SpeechEngineProxyImpl.Companion.AudioType? = null
        private set

    /** 眼镜唤醒时带来的设备上下文（连接、佩戴） */
    var coWakeupContext: CoWakeupContext? = null

    fun saveCurrentMediaType(type: SpeechEngineProxyImpl.Companion.AudioType?) {
        currentMediaType = type
    }

    fun sendEventToApp(transactionId: String?, requestId: String?, payload: String?, event: Int, fragment: Fragment? = null) =
        notifySendEventToApp(this, transactionId, requestId, payload, event, fragment)

    fun onStreamInstruction(instruction: Instruction<*>?) = timeOutPolicy.onStreamInstruction(instruction)

    fun restartTimer(reason: String?, countdownTime: Long) = timeOutPolicy.restartTimer(reason, countdownTime)

    fun cancelTimer(reason: String?, withCmd: Boolean = false) = timeOutPolicy.cancelTimer(reason, withCmd)

    fun countdownTime(ignoreSlowSystem: Boolean = false): Long = timeOutPolicy.countdownTime(ignoreSlowSystem)

    fun onUtteranceStart(utteranceId: String?, isUrl: Boolean, isLocalCorpus: Boolean) =
        notifyUtteranceStart(this, utteranceId.orEmpty(), isUrl, isLocalCorpus)

    fun onUtteranceStop(utteranceId: String?, isUrl: Boolean) = notifyUtteranceStop(this, utteranceId.orEmpty(), isUrl)

    fun onUtteranceDone(utteranceId: String?, isUrl: Boolean, isLocalCorpus: Boolean) =
        notifyUtteranceDone(this, utteranceId.orEmpty(), isUrl, isLocalCorpus)

    /** 语音引擎代理：云端引擎、TTS 与媒体播放；首次使用时以 appContext 创建 */
    private val proxy by lazy { SpeechEngineProxyImpl(appContext) }

    val exoPlayerHandlerThread by lazy(AiSpeechEngineExoPlayerHandlerThread)
    val exoPlayerLooper by lazy(AiSpeechEngineExoPlayerLooper(this))
    val exoPlayerHandler by lazy(AiSpeechEngineExoPlayerHandler(this))

    /** 长音频与 TTS URL 播放共用的 ExoPlayer，运行在 ExoPlayerThread 上 */
    val deFaultExoPlayer: ExoPlayer by lazy { ExoPlayer.Builder(appContext).setLooper(exoPlayerLooper).build() }

    fun startTts(text: String, params: Map<String, String>? = null): String? = proxy.startTts(text, params)

    fun stopTts(dialogId: String?, options: SpeechEngineProxyImpl.Companion.TtsStopOptions) = proxy.stopTts(dialogId, options)

    fun postEvent(
        payload: EventPayload,
        requestId: String? = null,
        params: Map<String, String>? = null,
        preRunnable: Runnable? = null,
        withContext: Boolean = true,
        isFetchDeviceInfo: Boolean = false
    ): String = proxy.postEvent(payload, requestId, params, preRunnable, withContext, isFetchDeviceInfo)

    fun postEvent(event: Event<*>) = proxy.postEvent(event)

    fun saveFeedBackAsr(asr: String, requestId: String) = proxy.saveFeedBackAsr(asr, requestId)

    /** 打断：需要时先停止 TTS，再打断所选引擎 */
    fun interrupt(
        stopTts: Boolean,
        reason: String,
        stopOptions: SpeechEngineProxyImpl.Companion.TtsStopOptions,
        interruptPay: Boolean = false,
        engineTypes: Set<SpeechEngineProxyImpl.Companion.EngineType>? = null
    ) {
        if (stopTts) proxy.stopTts(null, stopOptions)
        proxy.interrupt(stopTts, reason, stopOptions, interruptPay, engineTypes)
    }

    fun removeChatDataObserver(key: String) {
        chatObserverMaps.remove(key)
    }

    /** 把 id 对应的端侧状态（对话、媒体、位置…）作为上下文更新上报 */
    fun onMonitorEvent(id: String?) = notifyMonitorEvent(monitorEventSender(id))

    fun fullDuplexTimeout(): Long = EngineHelper.getFullDuplexTimeout()

    fun isStandBy(): Boolean = EngineStateMachine.isStandBy()

    /** 宿主注册的穿戴设备能力：设备状态与拍照、录音等操作 */
    private var glassFunc: IWearableFunc? = null

    fun addGlassFunc(func: IWearableFunc) {
        glassFunc = func
    }

    fun action(name: String, payload: InstructionPayload) {
        glassFunc?.action(name, payload)
    }

    fun execute(directive: String) {
        glassFunc?.execute(directive)
    }

    fun setProperty(name: String, value: String) {
        glassFunc?.setProperty(name, value)
    }

    fun stopRecord() {
        glassFunc?.stopRecord()
    }

    fun curLocation(): Location? = glassFunc?.curLocation()

    val deviceSupportAbility: DeviceSupportContext
        get() = glassFunc?.getDeviceSupportAbility() ?: DeviceSupportContext(false)

    fun getGlassElectricity(): Int = glassFunc?.getGlassElectricity() ?: 0

    fun getGlassColorAbility(): Triple<Int, Int, IntArray>? = glassFunc?.getGlassColorAbility()

    fun getEarphoneElectricity(): EarphoneElectricityContext = glassFunc!!.getEarphoneElectricity()

    fun getEarphoneWearStatus(): EarphoneWearingContext = glassFunc!!.getEarphoneWearStatus()

    val isLongAudioPlaying: Boolean? get() = proxy.isLongAudioPlaying()

    val isLongAudioPausing: Boolean? get() = proxy.isLongAudioPausing()

    fun onAsrInput(dialogId: String?, input: String?, isFinal: Boolean) = timeOutPolicy.onAsrInput(dialogId, input, isFinal)

    fun onNlpEnter(dialogId: String?, cmd: String?, isStream: Boolean, reCountDown: Boolean = true) =
        timeOutPolicy.onNlpEnter(dialogId, cmd, isStream, reCountDown)

    fun onNlpExit(dialogId: String?, cmd: String?, doOpen: Boolean) = timeOutPolicy.onNlpExit(dialogId, cmd, doOpen)

    fun onDialogReject(dialogId: String?) = timeOutPolicy.onDialogReject(dialogId)

    fun isFirstDialogRound(): Boolean = timeOutPolicy.isFirstDialogRound()

    fun onWakeupUploadFailed() = timeOutPolicy.onWakeupUploadFailed()

    fun setSlowSystem(isSlowSystem: Boolean) = timeOutPolicy.setSlowSystem(isSlowSystem)
}
