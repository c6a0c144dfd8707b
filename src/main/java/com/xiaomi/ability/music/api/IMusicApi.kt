/*
 * Declares a contract for driving a music player: setup and service binding, authorization,
 * transport controls, seeking, play mode, list and favourite playback, and state queries. Members
 * with empty default bodies need no override from an implementer. Command results arrive through
 * callbacks, while mode, position, duration and state are read synchronously.
 */
package com.xiaomi.ability.music.api

import android.content.Context
import android.os.Bundle
import com.xiaomi.ability.music.data.SongData
import java.util.ArrayList

interface IMusicApi {
    fun init(context: Context) {}
    fun release()
    fun bindMusicService(context: Context) {}
    fun unBindMusicService(context: Context) {}
    fun doAuthQuest(context: Context, callback: ((Boolean) -> Unit))
    fun isAuthSuccess(): Boolean
    fun revokeAuth(context: Context) {}
    /**
     * The callback defaults to null, so callers may issue transport commands without waiting on a
     * result.
     */
    fun play(callback: ((Boolean) -> Unit)? = null)
    fun pause(callback: ((Boolean) -> Unit)? = null)
    fun stop(callback: ((Boolean) -> Unit)? = null)
    fun resume(callback: ((Boolean) -> Unit)? = null)
    fun playPre(callback: ((Boolean) -> Unit)? = null)
    fun playNext(callback: ((Boolean) -> Unit)? = null)
    fun seekBack(offsetMs: Long, callback: ((Boolean, Int, String) -> Unit)? = null)
    fun seekForward(offsetMs: Long, callback: ((Boolean, Int, String) -> Unit)? = null)
    fun setPlayMode(playMode: String, callback: ((Boolean, Int, String) -> Unit)? = null)

    /**
     * index defaults to 0 but precedes the required dialogId, so a caller omitting index must pass
     * dialogId as a named argument.
     */
    fun playListAtIndex(
        ids: ArrayList<String>,
        index: Int = 0,
        dialogId: String,
        callback: ((Boolean, Int, String) -> Unit)
    )

    fun addToFavourite(mid: String, callback: ((Boolean, Int, String) -> Unit)) {}
    fun removeFromFavourite(mid: String, callback: ((Boolean, Int, String) -> Unit)) {}
    fun playFavouriteList(index: Int = 0, type: String, callback: ((Boolean, Int, String) -> Unit)) {}

    /**
     * 获得当前歌曲列表
     */
    fun curPlayList(callback: ((ArrayList<String>) -> Unit))

    fun curPlayMode(): String
    fun curTime(): Long
    fun totalTime(): Long

    /**
     * 获取当前播放的音频信息
     * isFore = true 强制查询最新的音乐信息
     */
    fun curSong(isFore: Boolean = false, callback: ((SongData?) -> Unit))

    /**
     *  获得当前播放状态
     */
    fun playState(): Int

    /**
     * Returns null unless overridden; the two callback variants below default to doing nothing.
     */
    fun execute(action: String, params: Bundle? = null): Bundle? = null
    /**
     * Passing a trailing lambda selects this overload rather than the Bundle-returning one.
     */
    fun execute(action: String, params: Bundle? = null, callback: ((Bundle?) -> Unit)) {}
    fun executeAsync(action: String, params: Bundle? = null, callback: ((Bundle?) -> Unit)) {}
    fun isPlaying(): Boolean
    fun isPause(): Boolean
    fun onError(cp: String, code: Int?)
}
