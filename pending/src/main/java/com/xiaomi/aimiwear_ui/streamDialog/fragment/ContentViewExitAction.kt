/*
 * Builds the exit callback for an AgentFragment. When invoked, it cancels speech recognition,
 * leaves standby immersive mode, finishes the activity and removes its task, and clears the agent
 * cache.
 */
package com.xiaomi.aimiwear_ui.streamDialog.fragment

import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear_ui.service.MiLiteComponent

/**
 * Nothing runs until the returned lambda is called, and the agent cache is cleared last, after the
 * activity has been asked to finish.
 */
internal fun ContentViewExitAction(fragment: AgentFragment): () -> Unit = {
    if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "AgentFragment", "contentView")
    AiSpeechEngine.INSTANCE.postSpeechRecognizerCancelEvent()
    AiSpeechEngine.INSTANCE.exitStandbyImmersive("AgentFragment")
    fragment.requireActivity().finishAndRemoveTask()

    MiLiteComponent.clearAgentCache()
}
