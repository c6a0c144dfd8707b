/*
 * Forwards speech playback events to three optional callbacks. PCM chunks and the finish are
 * tagged with the dialog id remembered from the latest two-argument onPlayStart. This works only
 * when the calls arrive in order: onPlayStart(sampleRate, dialogId), then the onPcmData calls,
 * then onPlayFinish.
 */
package com.xiaomi.ai.capability.online.capability

import com.xiaomi.ai.android.capability.SpeechSynthesizerCapability
import com.xiaomi.ai.capability.log.SmartLog

class SpeechSynthesizerCapabilityImpl(val id: Int,
                                      val onTtsStart: (dialogId: String, adioFormat: Int) -> Unit = {_,_-> },
                                      val onTtsData: (dialogId: String, data: ByteArray) -> Unit = { _, _ -> },
                                      val onTtsFinish: (dialogId: String) -> Unit = { }) : SpeechSynthesizerCapability() {
    private val tag = TAG + "[$id]"
    // Starts empty, so data or a finish that arrives before any start with a dialog id is reported
    // with an empty dialog id; each new start overwrites it.
    private var dialogId = ""

    // The single-argument start does nothing and leaves dialogId unchanged.
    override fun onPlayStart(sampleRate: Int) {

    }

    override fun onPlayStart(sampleRate: Int, dialogId: String) {
        SmartLog.i(tag,"onPlayStart, sampleRate: $sampleRate, dialogId: $dialogId")
        this.dialogId = dialogId
        // The sample rate is passed as the callback's adioFormat argument.
        onTtsStart(dialogId, sampleRate)
    }

    override fun onPcmData(data: ByteArray) {
        SmartLog.i(tag,"onPcmData: ${data.size}")
        onTtsData(dialogId, data)
    }

    override fun onPlayFinish() {
        SmartLog.i(tag,"onPlayFinish")
        onTtsFinish(dialogId)
    }

    companion object {
        const val TAG = "SpeechSynthesizerCapabilityImpl-[AC]"
    }
}
