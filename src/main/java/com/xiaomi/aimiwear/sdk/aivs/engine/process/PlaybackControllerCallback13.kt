/*
 * Completion callback for a playback-control request. A failure reports an execution-failure event
 * with the code and message under the instruction's full name, then records Failed. A success
 * records Success. Its behaviour is identical to PlaybackControllerCallback12.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process

import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrackKv

/**
 * 播放控制回调13
 */
internal class PlaybackControllerCallback13(
    private val dialogId: String?,
    private val header: InstructionHeader,
    private val processor: InstructionProcessor
) : (Boolean, Int, String) -> Unit {
    override fun invoke(isSuccess: Boolean, errorCode: Int, message: String) {
        // errorCode and message are used only on failure.
        if (isSuccess.not()) {
            EventTrack.onEventError(
                dialogId,
                EventTrackKv.STATE_NLP_EXEC_FAILED,
                header.fullName,
                errorCode,
                message
            )
            processor.recordResult(dialogId, ProcessResult.Failed)
        } else {
            processor.recordResult(dialogId, ProcessResult.Success)
        }
    }
}
