/*
 * Receives the outcome of an add-to-favourites request and records it against dialogId through
 * InstructionProcessor.recordResult. A failure is also reported to error tracking with errorCode
 * and errorMessage under the instruction's full name.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process

import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrackKv
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker


class AudioPlayerAddFavouriteCallback(
    private val header: InstructionHeader,
    private val processor: InstructionProcessor,
    private val dialogId: String?,
) : Function3<Boolean, Int, String, Unit> {
    override fun invoke(success: Boolean, errorCode: Int, errorMessage: String) {
        if (LOG_DEBUG) mLogHooker?.d(
            TAG_PREFIX + "InstructionProcessor",
            "AddToFavorites RADIO:$success"
        )
        // On failure, errorCode and errorMessage are tracked before the failure is recorded.
        if (!success) {
            // header.fullName names the instruction in the error record, so a failed favourite
            // change can be traced to the instruction that asked for it; dialogId may be null and
            // is passed through as is.
            EventTrack.onEventError(
                dialogId,
                EventTrackKv.STATE_NLP_EXEC_FAILED,
                header.fullName,
                errorCode,
                errorMessage
            )
            processor.recordResult(dialogId, ProcessResult.Failed)
        } else {
            processor.recordResult(dialogId, ProcessResult.Success)
        }
    }
}
