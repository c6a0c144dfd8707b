package com.xiaomi.aimiwear.sdk.aivs.engine.process

import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.engine.proxy.SpeechEngineProxyImpl
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrackKv


class AudioPlayerLongAudioCallback(
    private val header: InstructionHeader,
    private val processor: InstructionProcessor,
    private val dialogId: String?
) : Function3<Boolean, Int, String, Unit> {
    /**
     * On failure, errorCode and errorMessage go to error tracking, and the saved media type is
     * left as it was. Only success switches it to LONG_AUDIO.
     */
    override fun invoke(success: Boolean, errorCode: Int, errorMessage: String) {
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
            processor.recordResult(dialogId, ProcessResult.Success)
            AiSpeechEngine.INSTANCE.saveCurrentMediaType(SpeechEngineProxyImpl.Companion.AudioType.LONG_AUDIO)
        }
    }
}
