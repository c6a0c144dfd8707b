/*
 * Turns an AgentType into the engine calls that enter that agent's mode, and exposes a check on
 * the engine's current dialog state. Both methods only read or drive the shared EngineStateMachine
 * and AiSpeechEngine.INSTANCE singletons.
 */
package com.xiaomi.ai.internal.agent

import com.xiaomi.ai.api.FullScreenTemplate
import com.xiaomi.ai.wear.spec.config.AgentType
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.sendEventToDevice
import com.xiaomi.aimiwear.sdk.aivs.engine.state.EngineStateMachine
import com.xiaomi.aimiwear.sdk.base.log.aiLogi

object AgentManager {

    fun dispatchAgentInternal(type: AgentType) {
        aiLogi("AgentManager", "dispatchAgentInternal, type = ${type.name}")
        // Types are matched by name, so an AgentType with no branch here is logged and otherwise
        // ignored.
        when (type.name) {
            AgentType.ENGLISH_TEACHER.toString() -> {
                // Each branch follows the same order: switch the state machine first, then post
                // the stream-dialog skill event, then send the device event.
                EngineStateMachine.onEnglishTeacherEnter()
                AiSpeechEngine.INSTANCE.postEnterThirdPartyLLMSkillEvent(FullScreenTemplate.StreamDialogType.ENGLISH_TEACHER_SKILL)
                AiSpeechEngine.INSTANCE.sendEventToDevice(null, null, 6)
            }

            AgentType.ALIPAY_AQ_HEALTH.toString() -> {
                EngineStateMachine.enterInnerAliAqHealthState()
                AiSpeechEngine.INSTANCE.postEnterThirdPartyLLMSkillEvent(FullScreenTemplate.StreamDialogType.ALI_AQ_SKILL)
                AiSpeechEngine.INSTANCE.sendEventToDevice(null, null, 6)
                // Only the Alipay branch also tells the alipay processor its agent type; the safe
                // calls make this a no-op while either processor is null.
                AiSpeechEngine.INSTANCE.proxy.instructionProcessor?.alipayProcessor?.updateAgentType(AgentType.ALIPAY_AQ_HEALTH)
            }
        }
    }

    fun isVoiceStandbyImmersive(): Boolean {
        val curDialogState = EngineStateMachine.dialogState()
        aiLogi("AgentManager", "isVoiceStandbyImmersive, curDialogState = $curDialogState")
        // True only when dialogState() returns exactly 5; any other state gives false.
        return curDialogState == 5
    }
}
