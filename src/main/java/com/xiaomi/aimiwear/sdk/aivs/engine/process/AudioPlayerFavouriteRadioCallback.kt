/*
 * Handles the result of starting a favourites list on the radio service. Failure reports errorCode
 * and errorMessage to error tracking and records Failed for dialogId. Success saves LONG_AUDIO as
 * the current media type and records Success.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process

import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.engine.proxy.SpeechEngineProxyImpl
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrackKv
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker


class AudioPlayerFavouriteRadioCallback(
    private val header: InstructionHeader,
    private val processor: InstructionProcessor,
    private val dialogId: String?
) : Function3<Boolean, Int, String, Unit> {
    override fun invoke(success: Boolean, errorCode: Int, errorMessage: String) {
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "InstructionProcessor", "playFavouriteList RADIO:$success")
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
            // Radio favourites are saved as LONG_AUDIO; InstructionProcessor's ContinuePlaying
            // checks for that type, together with isLongAudioPausing, before it calls
            // resumeMediaPlayer.
            AiSpeechEngine.INSTANCE.saveCurrentMediaType(SpeechEngineProxyImpl.Companion.AudioType.LONG_AUDIO)
            processor.recordResult(dialogId, ProcessResult.Success)
        }
    }
}
