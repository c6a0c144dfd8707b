package com.xiaomi.aimiwear.sdk.aivs.engine.process

import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

/**
 * Reads dialogId through a shared reference, so it reports the value current when the callback
 * fires.
 */
class PushInstructionResultCallback(
    private val dialogId: Ref.ObjectRef<String>,
    private val commandId: String,
    private val startTime: Long
) : Function2<String, Boolean, Unit> {
    override fun invoke(p1: String, p2: Boolean) {
        // p2 true reports success, false reports cancel.
        EventTrack.trackInstructionProcessorResultEvent(
            null,
            null,
            dialogId.element,
            commandId,
            "SpeechSynthesizer.Speak",
            if (p2) {
                "success"
            } else {
                "cancel"
            },
            "CERTAINLY",
            null,
            startTime, System.currentTimeMillis(),true
        )
    }

}
