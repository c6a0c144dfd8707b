/*
 * Keeps the playback state shared by player subclasses. Subclasses change the state only through
 * the protected on* helpers, and the isPlaying, isPausing and isBuffering flags read it. release
 * resets the playlist, current item and position, then returns the state to idle.
 */
package com.xiaomi.aimiwear.sdk.aivs.player

/**
 * 播放控制的公共部分：播放列表、当前位置、当前条目，与播放状态（0 空闲、1 停止、2 播放、3 暂停、4 缓冲）。
 */
abstract class AbstractPlayerController(val playerType: Int) {
    protected var mCurrentPlayItem: String? = null
    protected val mPlayList = mutableListOf<String>()
    protected var mPlayPosition = 0
    protected var mPlayerState = 0
        /**
         * The setter is private, so subclasses can change the state only through the on* helpers
         * below.
         */
        private set

    open val isPlaying: Boolean get() = mPlayerState == 2
    open val isPausing: Boolean get() = mPlayerState == 3
    open val isBuffering: Boolean get() = mPlayerState == 4

    protected fun onIdle() { mPlayerState = 0 }
    protected fun onStop() { mPlayerState = 1 }
    protected fun onPlay() { mPlayerState = 2 }
    protected fun onPause() { mPlayerState = 3 }
    protected fun onBuffering() { mPlayerState = 4 }

    abstract fun play(url: String, onComplete: (() -> Unit)? = null)

    abstract fun getCurrentPlayItem(): String?

    abstract fun playOrPause(state: Int)

    abstract fun stop(reason: String)

    open fun release() {
        mPlayList.clear()
        mCurrentPlayItem = null
        mPlayPosition = 0
        onIdle()
    }
}
