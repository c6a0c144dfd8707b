/*
 * Plays payment prompt sounds through one SoundPool owned by a lazily created singleton.
 * loadSounds must run before play, because it maps each request index to the pool's sound id.
 * handleSoundRequest routes start and stop commands to play and stop. play silences whatever is
 * sounding, records the new stream under its index and, for looping sounds, posts a main-thread
 * timeout that calls stop; stop and stopAll cancel those timeouts and stop recorded streams, and
 * release frees the pool.
 */
package com.lannerex.supervision.feature.alipay

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Handler
import android.os.Looper
import com.xiaomi.wear.protobuf.nano.AivsProtos
import java.util.concurrent.ConcurrentHashMap
import timber.log.Timber

/**
 * Loads the payment prompt sounds into a SoundPool and plays or stops them on request.
 */
class SoundManager {

    private val tag = "SoundManager"

    // Sound index used in requests, mapped to its sound resource
    private val soundResIds: Map<Int, Int> = mapOf(
        1 to AlipayResources.string.scan_input_wait,
        2 to AlipayResources.string.common_success,
        3 to AlipayResources.string.exception_error,
        4 to AlipayResources.string.pay_success
    )

    /**
     * Filled by loadSounds, so play skips an index that was never loaded.
     */
    private val loadedSoundIds = mutableMapOf<Int, Int>()
    /**
     * Maps each request index to the stream id returned by SoundPool.play, because stopping takes
     * the stream id, not the sound id.
     */
    private val streamIds = ConcurrentHashMap<Int, Int>()
    private val soundPool: SoundPool
    /**
     * Holds the pending one-minute timeout for each looping index, so stop and stopAll can cancel
     * it before it fires.
     */
    private val timeoutHandlers = ConcurrentHashMap<Int, Handler>()

    init {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        soundPool = SoundPool.Builder()
            .setMaxStreams(4)
            .setAudioAttributes(audioAttributes)
            .build()
    }

    companion object {
        private val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SoundManager()
        }

        fun getInstance(): SoundManager = INSTANCE
    }

    fun handleSoundRequest(soundRequest: AivsProtos.SoundRequest) {
        Timber.tag(tag).w("handleSoundRequest: ${soundRequest.cmd}")
        // Command 0 starts a sound, command 1 stops it
        when (soundRequest.cmd) {
            0 -> play(soundRequest.sound)
            1 -> stop(soundRequest.sound?.index)
            else -> Timber.tag(tag).w("Unknown sound command: ${soundRequest.cmd}")
        }
    }

    fun loadSounds(context: Context) {
        for ((index, resId) in soundResIds) {
            val soundId = soundPool.load(context, resId, 1)
            Timber.tag(tag).w("loadSounds index $index,resId $resId,soundId $soundId")
            loadedSoundIds[index] = soundId
        }
        soundPool.setOnLoadCompleteListener { _, sampleId, status ->
            val index = loadedSoundIds.entries.find { it.value == sampleId }?.key
            Timber.d("Sound loaded: sampleId=$sampleId, index=$index, status=$status")
        }
    }

    fun release() {
        Timber.tag(tag).i("release Stopping all sounds")
        stopAll()
        soundPool.release()
    }

    fun play(sound: AivsProtos.SoundRequest.Sound?) {
        if (sound == null) {
            Timber.tag(tag).w("Sound is null in start command")
            return
        }
        val index = sound.index
        val soundId = loadedSoundIds[index]
        if (soundId == null) {
            Timber.tag(tag).w("No sound ID found for index: $index")
            return
        }
        // Clearing everything first leaves streamIds holding at most the one stream started below.
        stopAll()
        try {
            val streamId = soundPool.play(
                soundId, 1f, 1f, 1, if (sound.looping) -1 else 0, 1f
            )
            // SoundPool returns 0 when it could not start a stream, so nothing is recorded or
            // scheduled.
            if (streamId == 0) {
                Timber.tag(tag).e("Failed to play sound with index: $index, streamId is 0")
                return
            }
            streamIds[index] = streamId
            Timber.tag(tag).i("Started playing sound with index: $index, looping: ${sound.looping}")

            // A looping sound is stopped after one minute
            if (sound.looping) {
                val handler = Handler(Looper.getMainLooper())
                timeoutHandlers[index] = handler
                handler.postDelayed({
                    Timber.tag(tag).i("Timeout reached, stopping sound with index: $index")
                    stop(index)
                }, 60_000)
            }
        } catch (e: Exception) {
            Timber.tag(tag).e(e, "Failed to play sound with index: $index")
        }
    }

    fun stopAll() {
        Timber.tag(tag).i("Stopping all sounds")
        timeoutHandlers.values.forEach { it.removeCallbacksAndMessages(null) }
        timeoutHandlers.clear()
        streamIds.values.forEach { streamId ->
            soundPool.stop(streamId)
        }
        streamIds.clear()
    }

    fun stop(index: Int?) {
        if (index == null) {
            Timber.tag(tag).w("Sound index is null in stop command")
            return
        }
        timeoutHandlers.remove(index)?.removeCallbacksAndMessages(null)
        val streamId = streamIds.remove(index)
        if (streamId != null) {
            soundPool.stop(streamId)
            Timber.tag(tag).i("Stopped sound with index: $index")
        } else {
            // An index with no recorded stream falls back to stopping everything, so a stop for
            // index 3 while index 2 loops still silences index 2.
            stopAll()
            Timber.tag(tag).i("Stopped error index: $index  stopAllSounds")
        }
    }
}
