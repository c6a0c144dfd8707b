/*
 * Turns the async current-song reply into a SongData callback, first logging whether the Bundle is
 * null, its code and whether it has a data entry.
 */
package com.xiaomi.ability.music.api

import android.os.Bundle
import com.xiaomi.ability.music.data.SongData
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

internal class CurSongCallback(
    private val impl: QMusicApiImpl,
    private val callback: (SongData?) -> Unit
) : (Bundle?) -> Unit {
    override fun invoke(data: Bundle?) {
        mLogHooker?.i(
            "${TAG_PREFIX}QMusicApi",
            "curSong async result: null=${data == null}, " +
                    "code=${data?.getInt("code")}, hasData=${data?.containsKey("data")}"
        )
        // A null Bundle is passed on to parseSongData as it is.
        callback(impl.parseSongData(data))
    }
}
