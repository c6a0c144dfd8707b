/*
 * Plays short sound effects from raw resources or file paths through one SoundPool that holds a
 * single stream, and exposes a lazily created shared instance. Every public call and every doPlay
 * is launched on the same single-thread coroutine scope, so they run one after another in the
 * order they were launched. soundMap caches loaded sample IDs so that later plays skip loading,
 * and streamID and curSoundId track what is playing so that stop can halt it. Exceptions thrown in
 * these coroutines are logged by the scope's handler rather than rethrown.
 */
package com.xiaomi.aimiwear.sdk.aivs.player

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.R
import com.xiaomi.aimiwear.sdk.aivs.engine.state.EngineStateMachine
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.aiLogd
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext

internal class SoundPlayer {

    companion object {
        private const val TAG = "SoundPlayer"

        /**
         * This is the SoundPool loop count used when loop is true, so the sound plays once and
         * then repeats five more times, six plays in all.
         */
        const val MAX_LOOP_TIMES = 5

        val INSTANCE: SoundPlayer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SoundPlayer()
        }
    }

    /**
     * Keys are raw resource IDs, or file-path hash codes from the file overload, and values are
     * SoundPool sample IDs.
     */
    private lateinit var soundMap: MutableMap<Int?, Int?>
    private var soundPool: SoundPool? = null
    private val coroutineScope: CoroutineScope
    private var streamID: Int? = null
    private var curSoundId: Int? = null

    init {
        val handler = CoroutineExceptionHandler { _, exception ->
            aiLogi(TAG, "SoundPlayer Caught: $exception")
        }
        // All player work runs on one dedicated thread.
        coroutineScope = CoroutineScope(newSingleThreadContext(TAG) + handler)
        streamID = 0
        curSoundId = 0

        // soundMap is lateinit and is assigned here, and the playSound, stop and release calls
        // made after construction are queued behind this coroutine on the same thread, so they see
        // it set.
        coroutineScope.launch {
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build()
            // With one stream, a new play takes the place of any stream that is still sounding.
            soundPool = SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(audioAttributes)
                .build()
            soundMap = HashMap()
        }
    }

    fun playSound(
        context: Context,
        resId: Int,
        volume: Float = 1f,
        rate: Float = 1f,
        loop: Boolean = false
    ) = coroutineScope.launch {
        // stop and any later doPlay are queued as separate coroutines, so they run after this
        // block returns, and the stop runs first.
        stop()
        var soundId = soundMap[resId]
        aiLogi(TAG, "playSound:$resId,$soundId")
        if (AiSpeechEngine.INSTANCE.glassWearStatus) {
            // A cached sample is played right away, and the load below is skipped.
            if (soundId != null && doPlay(soundId, volume, rate, loop) != null) return@launch
            soundId = soundPool?.load(context, resId, 1)
            aiLogi(TAG, "soundId=$soundId, resId=$resId")
          // Each call replaces the pool's single load listener, and comparing sampleId keeps other
          // samples' completions from triggering this play.
          soundPool?.setOnLoadCompleteListener { _, sampleId, _ ->
            if (sampleId == soundId) coroutineScope.launch {
            aiLogi(TAG, "OnLoadComplete:$soundId,$resId")
            soundMap[resId] = soundId
            // The sample is cached in either case, but it only plays if TTS is silent and the
            // dialog is continuous, or if the sound is dialog_exit.
            if (!AiSpeechEngine.INSTANCE.isTtsSpeaking() && (EngineStateMachine.isContinuousDialog() || resId ==R.raw.dialog_exit)) {
                doPlay(soundId, volume, rate, loop)
            } else {
                aiLogi(TAG, "isTtsSpeaking=${AiSpeechEngine.INSTANCE.isTtsSpeaking()}, isContinuousDialog=${EngineStateMachine.isContinuousDialog()}, resId=$resId, so do not play sound!!!")
            }
            }
          }
        }else {
            aiLogi(TAG, "TTS_is_skip, Not wearing glasses")
        }
    }

    fun playSound(
        filePath: String,
        volume: Float = 1f,
        rate: Float = 1f,
        loop: Boolean = false
    ) = coroutineScope.launch {
        stop()
        // A path is cached under its hashCode, in the same map as resource IDs.
        var soundId = soundMap[filePath.hashCode()]
        aiLogd("playSound:$soundId")
        if (soundId != null && doPlay(soundId, volume, rate, loop) != null) return@launch
        soundId = soundPool?.load(filePath, 1)
        soundPool?.setOnLoadCompleteListener { _, sampleId, _ ->
            if (soundId != null) {
                if (sampleId == soundId) {
                    aiLogd("OnLoadComplete:$soundId,$filePath")
                    coroutineScope.launch { soundMap[filePath.hashCode()] = soundId }
                    doPlay(soundId, volume, rate, loop)
                }
            }
        }
    }

    fun release() = coroutineScope.launch {
        aiLogi(TAG, "release.")
        soundPool?.release()
        soundMap.clear()
    }

    /**
     * Passing a resource whose cached sample is the current sound leaves it playing, for example
     * when ignoreResId maps to sample 3 and curSoundId is 3; with the default of 0 the lookup
     * usually finds no entry, so the stream stops.
     */
    fun stop(ignoreResId: Int = 0) = coroutineScope.launch {
        val ignoreSoundId = soundMap[ignoreResId]
        aiLogi(TAG, "stop ignoreSoundId:$ignoreSoundId,$streamID\"+Throwable()")
        if (ignoreSoundId == curSoundId) {
            aiLogW(TAG, "it it ignore stop resId:$ignoreSoundId")
        } else {
            streamID?.let { soundPool?.stop(it) }
            streamID = null
        }
    }

    private fun doPlay(soundId: Int?, volume: Float, rate: Float, loop: Boolean) =
        coroutineScope.launch {
            aiLogi(TAG, "playSound doPlay:" + EngineStateMachine.dialogState())
            try {
                soundId?.let {
                    curSoundId = soundId
                    // play returns the stream ID, which stop uses later.
                    streamID = soundPool?.play(
                        it, volume, volume, 1, if (loop) MAX_LOOP_TIMES else 0, rate
                    )
                }
            } catch (e: Throwable) {
                curSoundId = 0
                // The failed sample is dropped from the cache so that the next request loads it
                // again.
                soundMap.values.remove(soundId)
            }
            aiLogi(TAG, "MiLiteHelper:$soundId,$streamID")
        }
}
