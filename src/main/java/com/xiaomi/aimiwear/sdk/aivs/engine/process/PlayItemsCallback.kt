/*
 * Receives the result of a music playlist request started by InstructionProcessor.playItems and
 * turns it into event tracking and a per-dialog result. MUSIC is saved as the current media type
 * whatever the outcome. When playItems already recorded Failed because the package was not
 * authorised, preRecordedFail keeps a second Failed from being recorded; a success records
 * Success.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process

import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.engine.proxy.SpeechEngineProxyImpl
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrackKv
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker


class PlayItemsCallback(
    private val processor: InstructionProcessor,
    private val dialogId: String?,
    private val fullName: String,
    private val preRecordedFail: Boolean,
    private val ids: ArrayList<String>,
) : Function3<Boolean, Int, String, Unit> {

    /**
     * success is the outcome, and errorCode and errorMessage are passed to error tracking.
     * ids serve only the log line.
     */
    override fun invoke(success: Boolean, errorCode: Int, errorMessage: String) {
        if (LOG_DEBUG) mLogHooker?.d(
            TAG_PREFIX + "InstructionProcessor",
            "ids[0]: ${ids.firstOrNull()} playItems:$success,$errorCode,$errorMessage"
        )
        AiSpeechEngine.INSTANCE.saveCurrentMediaType(SpeechEngineProxyImpl.Companion.AudioType.MUSIC)
        if (!success) {
            EventTrack.onEventError(
                dialogId,
                EventTrackKv.STATE_NLP_EXEC_FAILED,
                fullName,
                errorCode,
                errorMessage
            )
            if (!preRecordedFail) {
                processor.recordResult(dialogId, ProcessResult.Failed)
            }
            var id = dialogId
            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "InstructionProcessor", "音乐播放失败了 dialogId=$id")
            // The play-failure event carries errorCode as text in executeResult, e.g. code 5
            // becomes "5", with audioType fixed to music and dialogId as request id.
            EventTrack.trackPlayFailResultEvent(
                audioType = "music",
                playResult = "fail",
                executeResult = "$errorCode",
                requestId = dialogId
            )
        } else {
            processor.recordResult(dialogId, ProcessResult.Success)
        }
    }
}
