package com.xiaomi.ability.music.api

class PlayerHolderListener(
    private val onPlayStateChanged: (String, Int, String, String) -> Unit,
    private val musicApiImpl: QMusicApiImpl
) : (String, Int, String, String) -> Unit {

    override fun invoke(cp: String, state: Int, dialogId: String, songId: String) {
        // The listener always hears the change first; the status check is cleared afterwards, and
        // only while playing.
        onPlayStateChanged.invoke(cp, state, dialogId, songId)
        // Playback has started, so the pending play status check is no longer needed
        if (musicApiImpl.isPlaying()) {
            musicApiImpl.clearPlayStatusCheck()
        }
    }
}
