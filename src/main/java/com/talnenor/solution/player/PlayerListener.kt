package com.talnenor.solution.player

/**
 * Player callbacks. States are the template player codes 1001 (idle) to 1007 (destroyed);
 * progress is in milliseconds.
 */
interface PlayerListener {
    fun onPlayerStateChanged(state: Int)

    fun onPlayerEof()

    fun onPlayerError(errorCode: Int, extra: String)

    fun onFirstFrameRendered()

    fun onPlayerProgress(progress: Long)
}
