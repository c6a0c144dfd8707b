/*
 * Keeps per-round state for a payment health flow and sends that round's event. Callers fill the
 * state first through `setAudioStartTime`, `setQueryAsr` and `updateAgentType`. `process`
 * delegates to `sendAQHealthEvent`, which restarts the engine timer and moves the state machine
 * and engine status into this flow. It then either sends the event directly, when the stored agent
 * type matches, or sends the merged first-voice cache together with the start time and query text.
 * After each send `audioStartTime` returns to 0, while the query text and its time stay until
 * overwritten.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process.processor

import android.content.Context
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.ai.wear.spec.config.AgentType
import com.xiaomi.ai.wear.spec.stream.StreamDataType
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.engine.state.EngineStateMachine
import com.xiaomi.aimiwear.sdk.aivs.standbycp.StandbyCpAudioManager
import com.xiaomi.aimiwear.sdk.aivs.standbycp.StandbyCpCache
import com.xiaomi.aimiwear.sdk.base.log.aiLogi

class AlipayProcessor(
    val context: Context,
    private val mstandbyCpCache: StandbyCpCache,
    private val mStandbyCpAudioManager: StandbyCpAudioManager
) {



    // Alipay-related fields
    private var currentOpenAgentType: AgentType? = null
    /**
     * Holds stop duration minus used duration; 0 means it was never set or has been consumed by
     * the last send.
     */
    private var audioStartTime: Long = 0L
    /**
     * Neither this nor `queryAsrTime` is cleared here after a send, so a later send reuses them
     * unless `setQueryAsr` is called again.
     */
    private var queryAsr: String? = null
    private var queryAsrTime: Long? = null



    val TAG: String
        get() = "AlipayProcessor"


    /**
     * Exit processing - reset Alipay related state
     */
    fun exit(){
        // Only the audio manager's standby cache is cleared. The agent type, start time and query
        // fields of this object keep their values.
        aiLogi(TAG,"exit()")
        mStandbyCpAudioManager.clearStandbyCpCache("resetAlipayAqhealth")
    }

    /**
     * Pre-processing payment - restart timer
     */
    fun preProcessPayment(){
        aiLogi("preProcessPayment:aqhealth")
        // The timer is restarted with the engine's own countdown value, so each send resets it.
        AiSpeechEngine.INSTANCE.restartTimer("aqhealth", AiSpeechEngine.INSTANCE.countdownTime())
    }

    /**
     * Process with parameters
     * Handle AQHealth event with extracted parameters
     */
    fun process(header: InstructionHeader?, dialogId: String?, transactionId: String){
        sendAQHealthEvent(header, dialogId, transactionId)
    }
    
    /**
     * Send AQHealth event
     */
    fun sendAQHealthEvent(header: InstructionHeader?, dialogId: String?, transactionId: String) {
        aiLogi(TAG, "sendAQHealthEvent:  dialogId=$dialogId, transactionId=$transactionId, currentOpenAgentType=$currentOpenAgentType")
        // Speech begin is posted only on the matched agent type, and before the state-machine
        // transitions below.
        if( currentOpenAgentType == AgentType.ALIPAY_AQ_HEALTH) AiSpeechEngine.INSTANCE.postSpeechBegin()
        
        preProcessPayment()
        
        EngineStateMachine.onAlipayAqHealthEnter()
        EngineStateMachine.onAlipayEnter("handleAqHealth--refactored-dialogid=$dialogId")
        
        AiSpeechEngine.INSTANCE.changeAlipayStatus(true, "handleAqHealth")
        AiSpeechEngine.INSTANCE.onMonitorEvent("dialog_state")
        
        // Direct branch: it confirms the cached intent, sends the event with an empty string and
        // null, and clears and marks the first-voice cache. It then nulls the agent type, so the
        // next send takes the merged-cache branch unless `updateAgentType` runs again.
        if(currentOpenAgentType == AgentType.ALIPAY_AQ_HEALTH){
            mstandbyCpCache.confirmStandbyCpIntent("$queryAsr instruction received, open AgentType.ALIPAY_AQ_HEALTH")
            mStandbyCpAudioManager.sendAqHealthEvent(header, dialogId, "", null)
            
            mstandbyCpCache.clearFirstVoiceCache("First voice sent")
            mstandbyCpCache.markFirstVoiceSent("send complete, open AgentType.ALIPAY_AQ_HEALTH.")
            currentOpenAgentType = null
        }else{
            // This branch uses whatever `audioStartTime` holds, which is 0 if `setAudioStartTime`
            // was not called since the previous send.
            mStandbyCpAudioManager.sendFirstVoiceCacheMergedAndEvent(audioStartTime, StreamDataType.ALIPAY_AQ_HEALTH_AUDIO_CACHE_FIRST,
                header, dialogId, queryAsr, queryAsrTime, "alipay-aqhealth")
        }

        // The reset happens on both branches, so one start time serves exactly one send.
        audioStartTime = 0L
    }

    /**
     * Set audio start timestamp for Alipay
     */
    fun setAudioStartTime(stopAudioDuration: Long, currentRoundUsedAudioDuration: Long) {
        // With stop=5000 and used=1200 this stores 3800. There is no clamping, so used greater
        // than stop yields a negative value.
        audioStartTime = stopAudioDuration - currentRoundUsedAudioDuration
        aiLogi(TAG,"setAudioStartTime: $audioStartTime (stop=$stopAudioDuration, used=$currentRoundUsedAudioDuration)")
    }

    /**
     * Set query ASR text and time
     */
    fun setQueryAsr(query: String?, time: Long) {
        aiLogi(TAG, "setQueryAsr: $query, time=$time")
        queryAsr = query
        queryAsrTime = time
    }

    /**
     * Update current open agent type
     */
    fun updateAgentType(agentType: AgentType) {
        aiLogi(TAG, "updateAgentType, agentType=$agentType")
        currentOpenAgentType = agentType
    }
}
