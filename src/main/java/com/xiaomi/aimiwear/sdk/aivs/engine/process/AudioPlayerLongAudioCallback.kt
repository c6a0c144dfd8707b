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
     * On failure, p2 and p3 go to error tracking as code and message, and the saved media type is
     * left as it was. Only success switches it to LONG_AUDIO.
     */
    override fun invoke(p1: Boolean, p2: Int, p3: String) {
        if (!p1) {
            EventTrack.onEventError(
                dialogId,
                EventTrackKv.STATE_NLP_EXEC_FAILED,
                header.fullName,
                p2,
                p3
            )
            processor.recordResult(dialogId, ProcessResult.Failed)
        } else {
            processor.recordResult(dialogId, ProcessResult.Success)
            AiSpeechEngine.INSTANCE.saveCurrentMediaType(SpeechEngineProxyImpl.Companion.AudioType.LONG_AUDIO)
        }
    }
}
