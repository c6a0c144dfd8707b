/*
 * Unregisters the implementation's event list and player holder listener; does nothing without an
 * API.
 */
package com.xiaomi.ability.music.api

class ReleaseTask(private val musicApiImpl: QMusicApiImpl) {
    
    suspend fun run() {
        musicApiImpl.musicApi?.unregisterEventListener(
            musicApiImpl.eventList,
            musicApiImpl.playerHolder
        )
    }
}
