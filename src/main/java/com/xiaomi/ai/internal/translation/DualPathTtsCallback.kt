/*
 * Routes one channel's synthesised speech either to the app as events or to that channel's local
 * AudioPlayer. The channel's TTS switch on the manager gates start and data callbacks, and the
 * channel's config flag sendAudioData picks the route. Events carry a status of 0 for play start,
 * 1 for each data chunk and 2 for finish, each serialised with Gson. On the local route, the first
 * chunk reaching a stopped player starts playback through onPlayStart before the chunk is queued.
 */
package com.xiaomi.ai.internal.translation

import com.google.gson.Gson
import com.xiaomi.ai.capability.callback.TtsCallback
import com.xiaomi.ai.wear.spec.translation.TranslationAudioData
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine

internal class DualPathTtsCallback(
    private val channel: Int,
    private val manager: SelteToDualPathTranslateManager
) : TtsCallback {
    override fun onReceiveData(id: String, data: ByteArray) {
        // With TTS off for this channel, chunks are neither sent nor played; setting the switch
        // off also stops the player.
        if (if (channel == 0) !manager.getMutilTranslateFirstEnableTTS() else !manager.getMutilTranslateSecondEnableTTS()) return
        val config = if (channel == 0) manager.firstConfig else manager.secondConfig
        // A null config counts as false here, so the audio is played on the device.
        if (config?.sendAudioData == true) {
            val result = TranslationAudioData(
                id = id,
                channel = channel,
                status = 1,
                data = data
            )
            AiSpeechEngine.INSTANCE.sendEventToApp(
                id,
                Gson().toJson(result),
                9
            )
        } else {
            if (channel == 0) {
                // The player may have been stopped by a TTS toggle or stopMutilTranslationEngine;
                // restarting it here lets the next utterance play without waiting for a new start
                // callback.
                if (!manager.audioTrack0.isPlaying) {
                    manager.audioTrack0.ensurePlaying()
                    // The sample rate passed here is not used by onPlayStart, which only checks
                    // the gate and starts the player.
                    onPlayStart(id, 16000)
                }
                manager.audioTrack0.onReceiveData(id, data)
            } else {
                if (!manager.audioTrack1.isPlaying) {
                    manager.audioTrack1.ensurePlaying()
                    onPlayStart(id, 16000)
                }
                manager.audioTrack1.onReceiveData(id, data)
            }
        }
    }

    override fun onPlayStart(id: String, sampleRate: Int) {
        // The same TTS gate as in onReceiveData, so a disabled channel neither notifies the app
        // nor starts the player.
        if (if (channel == 0) !manager.getMutilTranslateFirstEnableTTS() else !manager.getMutilTranslateSecondEnableTTS()) return
        val config = if (channel == 0) manager.firstConfig else manager.secondConfig
        if (config?.sendAudioData == true) {
            val result = TranslationAudioData(
                id = id,
                channel = channel,
                status = 0
            )
            AiSpeechEngine.INSTANCE.sendEventToApp(
                id,
                Gson().toJson(result),
                9
            )
        } else {
            if (channel == 0) {
                manager.audioTrack0.play()
            } else {
                manager.audioTrack1.play()
            }
        }
    }

    /**
     * Unlike the other two callbacks this one has no TTS gate, so the player is always told the
     * stream has ended and the app always gets the finish event when sendAudioData is set.
     */
    override fun onPlayFinish(id: String) {
        if (channel == 0) {
            // The player is marked as finished even when the audio went to the app instead, which
            // keeps its end-of-data handling the same on both routes.
            manager.audioTrack0.onReceiveDataEnd(id)
        } else {
            manager.audioTrack1.onReceiveDataEnd(id)
        }
        val config = if (channel == 0) manager.firstConfig else manager.secondConfig
        if (config?.sendAudioData == true) {
            val result = TranslationAudioData(
                id = id,
                channel = channel,
                status = 2
            )
            AiSpeechEngine.INSTANCE.sendEventToApp(
                id,
                Gson().toJson(result),
                9
            )
        }
    }
}
