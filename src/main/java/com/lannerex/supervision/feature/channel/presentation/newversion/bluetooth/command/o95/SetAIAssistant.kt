/*
 * Builds a system command that carries AI assistant settings under packed id 15. getSystem copies
 * the three flags and the tone into an AIAssistant message, nests it in a SystemSetting, and nests
 * that in a new System message.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep

import com.xiaomi.wear.protobuf.nano.SystemProtos

@Keep
data class SetAIAssistant(
    val voiceWakeup: Boolean,
    val cameraAccess: Boolean,
    val collaborationWakeup: Boolean,
    val currentTone: Int?,
) : SystemCommand() {

    override fun getPackedId(): Int = 15

    override fun getSystem(): SystemProtos.System {
        val system = SystemProtos.System()

        val systemSetting = SystemProtos.SystemSetting()
        val aiAssistant = SystemProtos.SystemSetting.AIAssistant()
        aiAssistant.voiceWakeup = voiceWakeup
        aiAssistant.cameraAccess = cameraAccess
        aiAssistant.collaborationWakeup = collaborationWakeup
        // A null currentTone is sent as tone 0, so null and an explicit 0 produce the same
        // message.
        aiAssistant.selectedTone = currentTone ?: 0

        systemSetting.aiAssistant = aiAssistant
        system.systemSetting = systemSetting
        return system
    }
}
