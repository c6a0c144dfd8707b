/*
 * Contract for a music player: callers read play state and mode directly, while playlists,
 * favourites and the favourites folder id arrive through callbacks, with page defaulting to zero.
 */
package com.xiaomi.ability.music.player

interface IPlayer {
    fun init()

    fun playState(): Int

    fun isPlaying(): Boolean

    fun isPause(): Boolean

    fun playMode(): Int

    fun syncPlayList(page: Int = 0, callback: (playlist: ArrayList<String>?) -> Unit)

    fun syncFavouriteList(page: Int = 0, type: String, callback: (playlist: ArrayList<String>?, record: Int?) -> Unit)

    fun favouriteFolderId(callback: (id: String) -> Unit)

    fun syncPlayState(): Int

    fun syncPlayMode(): Int
}
