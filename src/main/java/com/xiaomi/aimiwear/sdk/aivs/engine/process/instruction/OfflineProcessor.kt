/*
 * Handles instructions whose payload is `Offline.CloudStop`, the only class listed in
 * `supportedInstructionTypes`, so a dispatcher keyed by payload class routes that type here.
 * `process` logs the header and switches on the payload's runtime type. `handleCloudStop` then
 * reads two optional durations and passes them to the `ApplicationProcessor` supplied at
 * construction.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process.instruction

import com.xiaomi.ai.api.Offline
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.aivs.utils.ExtensionFun.getOrNull
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.aiLogW

class OfflineProcessor(private val applicationProcessor: ApplicationProcessor) :
    InstructionProcessor<Any> {

    /**
     * The getter builds a new one-element set on every read.
     */
    override val supportedInstructionTypes: Set<Class<out Any>>
        get() = setOf(Offline.CloudStop::class.java)

    override val TAG: String
        get() = "=ofp="

    override fun process(
        header: InstructionHeader?,
        dialogId: String?,
        instruction: Instruction<out Any>
    ) {
        aiLogi("process: ${header?.fullName}, dialogId: $dialogId")
        // The else branch runs only when `process` is called with some other payload. That can
        // happen through a direct call or another mapping, and the payload may then be null, hence
        // the safe calls.
        when (val payload = instruction.payload) {
            is Offline.CloudStop -> {
                handleCloudStop(payload)
            }
            else -> {
                aiLogW("Unsupported payload type: ${payload?.javaClass?.simpleName}")
            }
        }
    }

    /**
     * process Offline.CloudStop instruction
     * calculate audio start time and pass both durations to the application processor
     */
    fun handleCloudStop(stop: Offline.CloudStop) {            
        val stopTime = stop.stopAudioDuration.getOrNull()
        val askDuration = stop.currentRoundUsedAudioDuration.getOrNull()
        
        aiLogi("handleCloudStop: stopAudioDuration=$stopTime, currentRoundUsedAudioDuration=$askDuration")
        
        // Both durations must be present. For example, stop=5000 and used=1200 give 3800. That
        // difference is only logged: the two raw values are what get forwarded.
        if (stopTime != null && askDuration != null) {
            val askTime = stopTime - askDuration
            aiLogi("Calculated audio startTime: $askTime ms")
            applicationProcessor.setAudioStartTime(stopTime, askDuration)
        } else {
            aiLogW("CloudStop missing required duration fields")
        }
        
    }
}
