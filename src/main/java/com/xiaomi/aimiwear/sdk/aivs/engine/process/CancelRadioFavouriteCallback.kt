/*
 * Handles the result of removing a radio track from favourites. A failure reports an
 * execution-failure event with the error code and message under the instruction's full name, then
 * records Failed. A success records Success.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process

import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrackKv
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

/**
 * 取消喜爱电台回调
 */
class CancelRadioFavouriteCallback(
    private val header: InstructionHeader,
    private val processor: InstructionProcessor,
    private val dialogId: String?
) : (Boolean, Int, String) -> Unit {
    override fun invoke(isSuccess: Boolean, errorCode: Int, message: String) {
        // This callback logs only when LOG_DEBUG is set, and at debug level, while the music
        // callbacks always log at info level.
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "InstructionProcessor", "CancelFromFavorites RADIO:${isSuccess}")

        // Unlike the music callbacks, neither branch sends a favourite tracking event; only
        // failures are tracked.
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
