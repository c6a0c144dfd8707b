/*
 * Handles the result of adding a song to favourites. It logs the outcome, reports tracking events,
 * and records Success or Failed for the dialog on the shared instruction processor.
 * AddMusicFavouriteLambda builds it with the song whose id was sent.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process

import com.xiaomi.ability.music.data.SongData
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrackKv
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

/**
 * 喜爱音乐回调
 */
class AddMusicFavouriteCallback(
    private val processor: InstructionProcessor,
    private val dialogId: String?,
    private val header: InstructionHeader,
    private val song: SongData
) : (Boolean, Int, String) -> Unit {
    override fun invoke(isSuccess: Boolean, errorCode: Int, message: String) {
        mLogHooker?.i(TAG_PREFIX + "InstructionProcessor", "AddToFavorites MUSIC:${isSuccess}")
        // On failure the error is reported twice. The first report is a generic execution-failure
        // event keyed by the instruction's full name. The second is the favourite event, with the
        // error code as text, so code 1001 becomes "1001".
        if (isSuccess.not()) {
            EventTrack.onEventError(
                dialogId,
                EventTrackKv.STATE_NLP_EXEC_FAILED,
                header.fullName,
                errorCode,
                message
            )
            EventTrack.trackMusicFavouriteEvent(
                isCollect = true,
                mid = song.mid,
                requestId = dialogId,
                executeResult = errorCode.toString()
            )
            processor.recordResult(dialogId, ProcessResult.Failed)
        } else {
            // Success uses the fixed result "0". isCollect is true in both branches, which marks
            // this as an add and not a removal.
            EventTrack.trackMusicFavouriteEvent(
                isCollect = true,
                mid = song.mid,
                requestId = dialogId,
                executeResult = "0"
            )
            processor.recordResult(dialogId, ProcessResult.Success)
        }
    }
}
