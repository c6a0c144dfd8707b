/*
 * Handles the result of starting a favourites playlist on the music service and records it for
 * dialogId through InstructionProcessor.recordResult. On success it saves MUSIC as the current
 * media type before recording Success; on failure it records Failed.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process

import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.engine.proxy.SpeechEngineProxyImpl
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrackKv
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker


class AudioPlayerFavouriteMusicCallback(
    private val header: InstructionHeader,
    private val processor: InstructionProcessor,
    private val dialogId: String?
) : Function3<Boolean, Int, String, Unit> {
    override fun invoke(success: Boolean, errorCode: Int, errorMessage: String) {
        mLogHooker?.i(TAG_PREFIX + "InstructionProcessor", "playFavouriteList MUSIC:$success")
        // Only success switches the saved media type to MUSIC. Failure reports errorCode and
        // errorMessage.
        if (!success) {
            EventTrack.onEventError(
                dialogId,
                EventTrackKv.STATE_NLP_EXEC_FAILED,
                header.fullName,
                errorCode,
                errorMessage
            )
            processor.recordResult(dialogId, ProcessResult.Failed)
        } else {
            // InstructionProcessor's ContinuePlaying branch compares
            // AiSpeechEngine.currentMediaType with MUSIC when it chooses to resume the music
            // service, so this saved type steers later resume requests.
            AiSpeechEngine.INSTANCE.saveCurrentMediaType(SpeechEngineProxyImpl.Companion.AudioType.MUSIC)
            processor.recordResult(dialogId, ProcessResult.Success)
        }
    }
}
