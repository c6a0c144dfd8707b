/*
 * Handles the result of removing a song from favourites. It logs the outcome, reports tracking
 * events, and records Success or Failed for the dialog on the shared processor.
 * CancelMusicFavouriteLambda builds it with the song whose mid was sent for removal.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process

import com.xiaomi.ability.music.data.SongData
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrackKv
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

/**
 * 取消喜爱音乐回调
 */
class CancelMusicFavouriteCallback(
    private val processor: InstructionProcessor,
    private val dialogId: String?,
    private val header: InstructionHeader,
    private val song: SongData
) : (Boolean, Int, String) -> Unit {
    override fun invoke(isSuccess: Boolean, errorCode: Int, message: String) {
        mLogHooker?.i(TAG_PREFIX + "InstructionProcessor", "CancelFromFavorites MUSIC:${isSuccess}")
        // On failure the error goes both to the generic execution-failure event, under the
        // instruction's full name, and to the favourite event, as the code in text form. For
        // example, -2 becomes "-2".
        if (isSuccess.not()) {
            EventTrack.onEventError(
                dialogId,
                EventTrackKv.STATE_NLP_EXEC_FAILED,
                header.fullName,
                errorCode,
                message
            )
            EventTrack.trackMusicFavouriteEvent(
                isCollect = false,
                mid = song.mid,
                requestId = dialogId,
                executeResult = errorCode.toString()
            )
            processor.recordResult(dialogId, ProcessResult.Failed)
        } else {
            // Success reports "0". isCollect is false in both branches, which marks this as a
            // removal.
            EventTrack.trackMusicFavouriteEvent(
                isCollect = false,
                mid = song.mid,
                requestId = dialogId,
                executeResult = "0"
            )
            processor.recordResult(dialogId, ProcessResult.Success)
        }
    }
}
