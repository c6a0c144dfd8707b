/*
 * Plays one audio source at a time on a single shared MediaPlayer and guards state changes with a
 * busy-wait lock. play either prepares a new source asynchronously for a new id, starting it in
 * the prepared callback, or toggles pause and resume on the current id. The flags currentId,
 * paused and prepared are shared by play, pause, resume, stop, release and the player callbacks.
 * While playback runs, a Timer sends position and duration to the progress listener every 100 ms.
 */
package com.volcengine.effectone.music.player

import android.media.MediaPlayer
import com.volcengine.ck.logkit.LogDispatcher
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

object EOBaseAudioPlayer {
    private const val TAG = "EOBaseAudioPlayer"

    // true while the lock is free
    private var lock = AtomicBoolean(true)
    var mediaPlayer: MediaPlayer? = null
    private var currentId: String? = ""
    private var paused = false
    private var prepared = false

    private var progressListener: ((Int, Int) -> Unit)? = null

    private var progressTimer: Timer? = null

    /**
     * Duration is fixed when the task is created and position is read on each tick; exceptions are
     * swallowed because one escaping a TimerTask would end the Timer thread.
     */
    class ProgressTimerTask(private val callback: ((Int, Int) -> Unit)?, private val duration: Int) : TimerTask() {
        override fun run() {
            try {
                val currentPosition = mediaPlayer?.currentPosition ?: 0
                callback?.invoke(currentPosition, duration)
            } catch (e: Exception) {
            }
        }
    }

    // Busy-waits until the lock can be taken.
    private fun spinAcquire() {
        // The lock is not reentrant, so code already inside withLock must not call anything else
        // that takes it.
        while (!lock.compareAndSet(true, false)) {
        }
    }

    private fun spinRelease() {
        lock.compareAndSet(false, true)
    }

    // Runs the block under the spin lock and logs any error it throws.
    private inline fun withLock(block: () -> Unit) {
        try {
            spinAcquire()
            block()
        } catch (e: Throwable) {
            LogDispatcher.e(TAG, "error", e)
        } finally {
            spinRelease()
        }
    }

    private fun cancelProgressTimer() {
        progressTimer?.cancel()
        progressTimer = null
    }

    fun play(
        id: String,
        playPath: String,
        loop: Boolean = true,
        playAnim: (isPlaying: Boolean) -> Unit,
        onProgress: ((Int, Int) -> Unit)?,
        onPlayComplete: () -> Unit = {},
        onPlayError: (Int, String) -> Unit = { _, _ -> }
    ) = withLock {
        try {
            progressListener = onProgress
            // A repeated id toggles playback: if it is playing it pauses, if it is paused and
            // prepared it restarts, and any other state leaves paused false. For example, play(A),
            // play(A), play(A) starts, pauses and then resumes A.
            val isSameId = currentId == id
            if (!isSameId) {
                paused = false
                startPlayer(playPath, loop, playAnim, onPlayComplete, onPlayError)
                // The id is stored only after startPlayer returns, so if startup throws, the catch
                // block leaves currentId null.
                currentId = id
            } else {
                mediaPlayer?.apply {
                    paused = if (!paused) {
                        if (this.isPlaying) {
                            pause()
                            cancelProgressTimer()
                            playAnim.invoke(false)
                            true
                        } else {
                            false
                        }
                    } else {
                        if (prepared) {
                            start()
                            startProgressTimer(progressListener)
                            isLooping = false
                            playAnim.invoke(true)
                            false
                        } else {
                            false
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // Clearing the id makes the next call for the same id rebuild the player through
            // startPlayer instead of toggling it.
            currentId = null
            onPlayError.invoke(-1, e.message.toString())
            mediaPlayer?.run {
                release()
                mediaPlayer = null
            }
        }
    }

    private fun startPlayer(
        playPath: String,
        loop: Boolean = true,
        playAnim: (isPlaying: Boolean) -> Unit,
        onPlayComplete: () -> Unit = {},
        onPlayError: (Int, String) -> Unit = { _, _ -> }
    ) {
        cancelProgressTimer()
        prepared = false
        // An existing player is reset and reused, and reset drops its state, so the listeners and
        // data source are set again below; the loop argument is applied only to a newly created
        // player.
        val mp: MediaPlayer = mediaPlayer?.also { it.reset() } ?: MediaPlayer().apply {
            isLooping = loop
            mediaPlayer = this
        }
        mp.setOnErrorListener { _, what, extra ->
            onPlayError.invoke(what, "extra: $extra")
            false
        }
        mp.setOnPreparedListener {
            withLock {
                prepared = true
                // If pause ran before preparation finished, playback waits for resume or a
                // repeated play call.
                if (!paused) {
                    mp.isLooping = false
                    mp.seekTo(0)
                    it.start()
                    startProgressTimer(progressListener)
                    playAnim.invoke(true)
                }
            }
        }
        mp.setOnCompletionListener {
            withLock {
                // After completion, marking the player paused sends a later play with the same id
                // to the restart branch.
                paused = true
                onPlayComplete.invoke()
                // The final progress shows position equal to duration, for example (180000,
                // 180000).
                progressListener?.invoke(mediaPlayer?.duration ?: 0, mediaPlayer?.duration ?: 0)
                cancelProgressTimer()
            }
        }
        mp.setDataSource(playPath)
        // Preparation returns at once and playback begins in the prepared listener, which takes
        // the lock again.
        mp.prepareAsync()
    }

    private fun startProgressTimer(listener: ((Int, Int) -> Unit)?): Unit {
        val duration = mediaPlayer?.duration ?: 0
        // MediaPlayer reports -1 when the duration is unknown, so sources without a positive
        // duration get no progress timer.
        if (duration > 0) {
            progressTimer = Timer()
            progressTimer?.schedule(ProgressTimerTask(listener, duration), 100, 100)
        }
    }

    fun release() = withLock {
        mediaPlayer?.run {
            if (this.isPlaying) {
                stop()
            }
            setOnPreparedListener(null)
            release()
            cancelProgressTimer()
            mediaPlayer = null
            paused = false
            currentId = null
            progressListener = null
        }
    }

    /**
     * Paused means the id is current, the paused flag is set and the player is not playing.
     */
    fun isPaused(id: String) = currentId == id && paused && !(mediaPlayer?.isPlaying ?: false)

    fun isPlaying(id: String) = currentId == id && !paused && (mediaPlayer?.isPlaying ?: false)

    fun pause() = withLock {
        mediaPlayer?.run {
            paused = true
            if (isPlaying) {
                pause()
            }
            cancelProgressTimer()
        }
    }

    fun resume() = withLock {
        mediaPlayer?.run {
            paused = false
            if (prepared) {
                isLooping = false
                start()
                startProgressTimer(progressListener)
            }
        }
    }

    /**
     * The player object is kept, but clearing the id makes the next play of any id reset it
     * through startPlayer.
     */
    fun stop() = withLock {
        mediaPlayer?.run {
            if (isPlaying) {
                stop()
                cancelProgressTimer()
            }
            paused = false
            currentId = null
        }
    }
}
