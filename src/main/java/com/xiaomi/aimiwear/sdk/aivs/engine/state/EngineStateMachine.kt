/*
 * Tracks the assistant's dialog, TTS, translation, connection and inner payment sub-state in one
 * singleton and pushes changes to the paired device. Entry and exit methods change dialogState
 * through onDialogStateChange, which notifies AiSpeechEngine, zeroes ttsState and then syncs, so
 * every dialog change reaches the device with TTS reported as 0. Most entries also request or
 * abandon audio focus and call onDialogNode, which plays a cue sound unless the dialog is idle or
 * the node repeats. A network loss ends any active session and plays a weak-network tip unless a
 * phone call is active.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.state

import android.media.AudioManager

import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.R
import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ImageTrackTimeHelper
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ToneHelper
import com.xiaomi.aimiwear.sdk.aivs.player.SoundPlayer
import com.xiaomi.aimiwear.sdk.aivs.syncStateToDevice
import com.xiaomi.aimiwear.sdk.aivs.utils.ExtensionFun.getOrNull
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.aiLogW

import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

object EngineStateMachine {
    /**
     * Set by the standby, immersive and voice-feedback entries and cleared by onDialogEnter,
     * onAlipayAqHealthEnter and onEnglishTeacherEnter; playTipSound passes it on with the tip
     * text.
     */
    internal var streamId: String? = null
    /**
     * Last node accepted by onDialogNode, used to drop repeats; entries reset it to "idle" so the
     * next real node is never treated as a repeat.
     */
    private var dialogNode: String = "idle"

    /**
     * Without this name the JVM getter would be isRecording() and clash with the isRecording()
     * function below, which checks dialogState instead of this device flag.
     */
    @get:JvmName("getRecording")
    var isRecording = false
        private set

    enum class InnerState {
        NONE, STATE_ALIPAY, STATE_ALI_DIRECT_PAY, STATE_ALI_AQ_HEALTH
    }

    /**
     * Values set in this object: 0 idle, 2 dialog, 3 standby, 4 by both Alipay entries, 5
     * immersive standby, 6 voice feedback, 7 English teacher.
     */
    private val dialogState = AtomicInteger(0)
    private val ttsState = AtomicInteger(0)
    private val translationState = AtomicInteger(0)
    private var mInnerState: InnerState? = null
    /**
     * Starts at 1 and becomes 0 only through onConnected, so the engine reads as disconnected
     * until the first connect.
     */
    private var engineState: Int = 1

    /**
     * Tests the same value 2 as isRecording().
     */
    fun isContinuousDialog() = dialogState.get() == 2

    fun isIdle() = dialogState() == 0

    fun isRecording() = dialogState() == 2

    fun isStandBy() = dialogState() == 3

    fun isStandByImmersive() = dialogState() == 5

    fun isTranslating() = translationState() == 1

    fun isEnglishTeacher() = dialogState() == 7

    fun isVoiceFeedBack() = dialogState() == 6

    /**
     * False in standby, immersive standby, English teacher or the AQ health inner state; true in
     * every other case.
     */
    fun isFirstVoiceSendDuplexEvent() =
        !isStandByImmersive() && !isEnglishTeacher() && !isInnerAliAqHealth() && !isStandBy()

    fun isInnerAliPayState(): Boolean {
        return (mInnerState == InnerState.STATE_ALIPAY)
    }

    fun isInnerAliAqHealth(): Boolean {
        return (mInnerState == InnerState.STATE_ALI_AQ_HEALTH)
    }

    /**
     * STATE_ALIPAY is not counted here, unlike in isNoNeedWelcomePage.
     */
    fun isInnerAliAgsState(): Boolean {
        return (mInnerState == InnerState.STATE_ALI_DIRECT_PAY ||
                mInnerState == InnerState.STATE_ALI_AQ_HEALTH)
    }

    fun isNoNeedWelcomePage(): Boolean {
        return (mInnerState == InnerState.STATE_ALIPAY ||
                mInnerState == InnerState.STATE_ALI_DIRECT_PAY ||
                mInnerState == InnerState.STATE_ALI_AQ_HEALTH)
    }

    fun enterInnerAliPayState() {
        aiLogi("EngineStateMachine", "enterInnerAliPayState")
        mInnerState = InnerState.STATE_ALIPAY
    }

    fun enterInnerDirectPayState() {
        aiLogi("EngineStateMachine", "enterInnerDirectPayState")
        mInnerState = InnerState.STATE_ALI_DIRECT_PAY
    }

    fun enterInnerAliAqHealthState() {
        aiLogi("EngineStateMachine", "enterInnerAliAqHealthState")
        mInnerState = InnerState.STATE_ALI_AQ_HEALTH
    }

    fun setDeviceRecording(isRecording: Boolean) {
        this.isRecording = isRecording
    }

    fun streamId(): String? {
        return streamId
    }

    fun engineState(): Int {
        return engineState
    }

    fun dialogState(): Int {
        return dialogState.get()
    }

    fun ttsState(): Int {
        return ttsState.get()
    }

    fun translationState(): Int {
        return translationState.get()
    }

    fun innerState(): InnerState? {
        return mInnerState
    }

    fun onTtsStateChange(state: Int) {
        aiLogi("EngineStateMachine", "onTtsStateChange, state = $state")
        ttsState.set(state)
        syncStateToDevice()
    }

    fun onConnected() {
        aiLogi("EngineStateMachine", "onConnected")
        onEngineState(0)
    }

    /**
     * The tip below only runs when a session was active; if AudioManager is unavailable, the call
     * check is skipped and the tip still plays.
     */
    fun onDisconnected() {
        aiLogi("EngineStateMachine", "onDisconnected")
        onEngineState(1)
        if (!isIdle()) {
            ImageTrackTimeHelper.trackNetDisconnectedFail()
            AiSpeechEngine.INSTANCE.finishSession(reason = "network disconnected.")
            val audioManager = AiSpeechEngine.INSTANCE.appContext.getSystemService(AudioManager::class.java)
            if (audioManager != null) {
                val mode = audioManager.mode
                if (mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION) {
                    aiLogi("EngineStateMachine", "skip weak-network tip due to active phone call")
                    return
                }
            }
            playTipSound()
        }
    }

    fun onEngineState(engineState: Int) {
        aiLogi("EngineStateMachine", "onEngineState:$engineState")
        // A repeated value is ignored, so calling onConnected twice neither resets TTS nor syncs
        // again.
        if (this.engineState != engineState) {
            this.engineState = engineState
            resetTtsState()
            syncStateToDevice()
        }
    }

    fun onDialogEnter() {
        aiLogi("EngineStateMachine", "onDialogEnter")
        streamId = null
        dialogNode = "idle"
        // The state is set before focus is requested, so the engine sees state 2 before any focus
        // callback.
        onDialogStateChange(2)
        AudioFocusState.doFocusRequest(AiSpeechEngine.INSTANCE.appContext, "onDialogEnter")
    }

    /**
     * The order is set, notify, reset, sync: syncStateToDevice then always sends ttsState 0 with
     * the new dialog state.
     */
    fun onDialogStateChange(state: Int) {
        dialogState.set(state)
        AiSpeechEngine.INSTANCE.onDialogState(state)
        resetTtsState()
        syncStateToDevice()
    }

    fun onTranslationStateChange(state: Int) {
        aiLogi("EngineStateMachine", "onTranslationStateChange, state = $state")
        translationState.set(state)
    }

    fun onStandbyEnter(streamId: String?) {
        aiLogi("EngineStateMachine", "onStandbyEnter, streamId = $streamId")
        EngineStateMachine.streamId = streamId
        // While alipayStatus is true, only streamId is stored; the state, focus and cue sound stay
        // unchanged.
        if (!AiSpeechEngine.INSTANCE.alipayStatus) {
            onDialogStateChange(3)
            AudioFocusState.doFocusRequest(AiSpeechEngine.INSTANCE.appContext, "onStandbyEnter")
            onDialogNode("standby_enter")
        }
    }

    fun onStandbyExit() {
        aiLogi("EngineStateMachine", "onStandbyExit")
        AudioFocusState.doFocusAbandon(AiSpeechEngine.INSTANCE.appContext, "onStandbyExit")
    }

    fun onStandbyImmersiveEnter(streamId: String?) {
        aiLogi("EngineStateMachine", "onStandbyImmersiveEnter, streamId = $streamId")
        EngineStateMachine.streamId = streamId
        if (!AiSpeechEngine.INSTANCE.alipayStatus) {
            onDialogStateChange(5)
            AudioFocusState.doFocusRequest(AiSpeechEngine.INSTANCE.appContext, "onStandbyImmersiveEnter")
            onDialogNode("standby_immersive")
        }
    }

    fun onStandbyImmersiveExit() {
        aiLogi("EngineStateMachine", "onStandbyImmersiveExit")
        AudioFocusState.doFocusAbandon(AiSpeechEngine.INSTANCE.appContext, "onStandbyImmersiveExit")
    }

    fun onAlipayEnter(streamId: String?) {
        aiLogi("onAlipayEnter $streamId")
        // The streamId argument is only logged here and is not stored.
        onDialogStateChange(4)
        AudioFocusState.doFocusRequest(AiSpeechEngine.INSTANCE.appContext, "onStandbyEnter")
        onDialogNode("standby_cp")
    }

    fun onAlipayAqHealthEnter() {
        aiLogi("EngineStateMachine", "onAlipayAqHealthEnter")
        streamId = null
        dialogNode = "idle"
        onDialogStateChange(4)
        AudioFocusState.doFocusRequest(AiSpeechEngine.INSTANCE.appContext, "onStandbyEnter")
    }

    fun onEnglishTeacherEnter() {
        aiLogi("EngineStateMachine", "onEnglishTeacherEnter")
        streamId = null
        dialogNode = "idle"
        // Sets 7 directly instead of calling onDialogStateChange, so no syncStateToDevice happens
        // on this entry.
        dialogState.set(7)
        AiSpeechEngine.INSTANCE.onDialogState(7)
        resetTtsState()
        AudioFocusState.doFocusRequest(AiSpeechEngine.INSTANCE.appContext, "onDialogEnter")
    }

    fun onVoiceFeedBackEnter(streamId: String?) {
        aiLogi("EngineStateMachine", "onVoiceFeedBackEnter, streamId = $streamId")
        EngineStateMachine.streamId = streamId
        onDialogStateChange(6)
        AudioFocusState.doFocusRequest(AiSpeechEngine.INSTANCE.appContext, "onVoiceFeedBackEnter")
        onDialogNode("voice_feedback_enter")
    }

    fun onDialogExit(playSound: Boolean) {
        aiLogi("EngineStateMachine", "onDialogExit, playSound = $playSound")
        // The node must run before the state becomes 0, because onDialogNode returns early when
        // idle; in the other order the exit sound would never play.
        onDialogNode("dialog_exit", playSound)
        onDialogStateChange(0)
    }

    fun onAlipayExit() {
        aiLogi("onAlipayExit")
        // Resets to NONE rather than null, and leaves dialogState as it is.
        mInnerState = InnerState.NONE
        AudioFocusState.doFocusAbandon(AiSpeechEngine.INSTANCE.appContext, "onAlipayExit")
    }

    fun onDialogNode(
        node: String,
        isPlaySound: Boolean = true,
        ignoreSameNode: Boolean = false
    ) {
        aiLogi("EngineStateMachine", "onDialogNode, node = $node, isPlaySound = $isPlaySound, dialogState = $dialogState")
        // Example: "nlp_wait" sent twice returns on the second call; with ignoreSameNode true, a
        // repeat or an idle state still goes through.
        if ((isIdle() || node == dialogNode) && !ignoreSameNode) {
            aiLogW("EngineStateMachine", "it is maybe same node: dialogNode = $dialogNode, node = $node")
            return
        }
        // The node is stored before the sound is chosen, so unknown nodes, which get no sound,
        // still count for the repeat check.
        dialogNode = node
        val soundRes: Int
        var onlyPlayOnce = false
        when (node) {
            "standby_enter" -> {
                soundRes = R.raw.standby_enter
            }
            "asr_restart" -> {
                soundRes = R.raw.asr_final
            }
            "nlp_wait" -> {
                onlyPlayOnce = true
                // onTtsStateChange(2) also syncs to the device; if it throws, the trace is printed
                // and the wait sound still plays.
                kotlin.runCatching {
                    onTtsStateChange(2)
                }.onFailure { it.printStackTrace() }
                soundRes = R.raw.nlp_wait
            }
            "dialog_exit" -> {
                soundRes = R.raw.dialog_exit
            }
            else -> {
                soundRes = -1
            }
        }
        // The check on soundRes above 0 filters out the -1 given to nodes with no sound.
        if (isPlaySound && soundRes > 0) {
            aiLogi("EngineStateMachine",
                "onDialogNode, node = $node, isPlaySound = $isPlaySound, " +
                        "dialogState = $dialogState, soundRes=$soundRes, " +
                        "==Skip-StopTTS=, asr_final=${R.raw.asr_final}, NLP_WAIT=${R.raw.nlp_wait}, " +
                        "DIALOG_EXIT=${R.raw.dialog_exit} ")
            SoundPlayer.INSTANCE.playSound(AiSpeechEngine.INSTANCE.appContext, soundRes)
        }
    }

    fun playTipSound() {
        // A missing auth config or device id passes an empty string to the tone lookup.
        val currentTone = ToneHelper.getTuneByDeviceId(
            ConfigCache.authConfig?.deviceId.orEmpty(),
        )
        aiLogi("EngineStateMachine", "currentTone:$currentTone")
        // Picks the voice of the tip clip from the tone vendor; any other vendor gets the default
        // clip.
        val soundId = when (currentTone.vendor) {
            "XiaoMi_youzi" -> R.raw.network_not_disconnect_youzi
            "XiaoMi_male" -> R.raw.network_not_disconnect_xinghe
            else -> R.raw.network_not_disconnect
        }
        AiSpeechEngine.INSTANCE.playTipSound(soundId) {
            aiLogi("EngineStateMachine", "onNetworkState disconnect")
        }
        val messageUUID = UUID.randomUUID().toString()
        val content = AiSpeechEngine.INSTANCE.appContext.getString(R.string.tip_tts_weak_network)
        // A fresh UUID ties the instruction to the text response sent below.
        val message = AiSpeechEngine.INSTANCE.generateSysExceptionInstruction(7, content, messageUUID)
        val queryId: String? = message?.header?.transactionId?.getOrNull()
        // A null message from generateSysExceptionInstruction ends in a NullPointerException here,
        // after the tip sound has already started.
        val instructionMessageStr: String = message!!.toString()
        AiSpeechEngine.INSTANCE.onTextResponseSynthesizer(queryId, messageUUID, content, true, instructionMessageStr, streamId())
    }

    private fun resetTtsState() {
        aiLogi("EngineStateMachine", "resetTtsState")
        // Called by onEngineState, onDialogStateChange and onEnglishTeacherEnter, so any engine or
        // dialog change clears TTS progress.
        ttsState.set(0)
    }

    fun syncStateToDevice() {
        aiLogi("EngineStateMachine", "syncStateToDevice, isVoiceFeedBack = ${isVoiceFeedBack()}")
        // voice feedback is reported to the device as standby
        val syncDialogState = if (isVoiceFeedBack()) 3 else dialogState()
        // The device gets the mapped dialog state with the current engine and TTS values in a
        // single call.
        AiSpeechEngine.INSTANCE.syncStateToDevice(syncDialogState, engineState(), ttsState())
    }
}
