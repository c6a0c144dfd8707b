package com.xiaomi.aimiwear.sdk.aivs.engine.process

import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack

class PushInstructionResultCallback(
    private val dialogId: String,
    private val commandId: String?,
    private val startTime: Long
) : (String?, Boolean) -> Unit {
    override fun invoke(p1: String?, p2: Boolean) {
        // p2 true reports success, false reports cancel.
        EventTrack.trackInstructionProcessorResultEvent(
            requestId = dialogId,
            commandId = commandId,
            name = "SpeechSynthesizer.Speak",
            status = if (p2) {
                "success"
            } else {
                "cancel"
            },
            type = "CERTAINLY",
            message = null,
            startTime = startTime,
            endTime = System.currentTimeMillis(),
            isPush = true
        )
    }

}
