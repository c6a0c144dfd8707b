package com.xiaomi.ability.music.api

import kotlinx.coroutines.delay

class PlayStatusCheckTask(private val musicApiImpl: QMusicApiImpl) {
    
    // Reports an error when playback still hasn't started after five seconds
    suspend fun run() {
        delay(5 * 1000L)
        // Error 18 fires only if playback is still off; cancelling during the delay suppresses it.
        if (!musicApiImpl.isPlaying()) {
            musicApiImpl.onError?.invoke(
                "com.tencent.qqmusic",
                18
            )
        }
    }
}
