/*
 * Reports how TTS started for a General.Push finished: one processor-result event named
 * SpeechSynthesizer.Speak for dialogId and commandId, timed from startTime to when the callback
 * runs.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process

import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack

class PushInstructionResultCallback(
    private val dialogId: String,
    private val commandId: String?,
    private val startTime: Long
) : (String?, Boolean) -> Unit {
    /**
     * parsePushInstruction passes the time taken just before starting TTS, so endTime minus
     * startTime spans the speech; utteranceId is not read.
     */
    override fun invoke(utteranceId: String?, completed: Boolean) {
        // completed true reports success, false reports cancel.
        EventTrack.trackInstructionProcessorResultEvent(
            requestId = dialogId,
            commandId = commandId,
            name = "SpeechSynthesizer.Speak",
            status = if (completed) {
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
