/*
 * Reusable callback that stores a possibly null song from a music query as the last good meta in
 * RequestContextHolder.
 */
package com.xiaomi.ai.aimiwearsdk.inner.impl.lannerex

import com.xiaomi.ability.music.data.SongData
import com.xiaomi.aimiwear.sdk.aivs.engine.context.RequestContextHolder

internal object MusicSongMetaUpdater : (SongData?) -> Unit by {
    RequestContextHolder.updateLastGoodMetaFromMusicSong(it)
}
