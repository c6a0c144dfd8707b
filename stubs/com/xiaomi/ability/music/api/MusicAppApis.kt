package com.xiaomi.ability.music.api

import android.content.Context
import com.xiaomi.ability.music.data.ErrorCode
import com.xiaomi.ability.music.data.PlayState
import com.xiaomi.ability.music.data.SongData
import com.xiaomi.ability.music.helper.MusicAuthHelper
import com.xiaomi.ability.music.utils.PmUtils

/**
 * Stands in for the third-party music apps' control APIs (QQ Music and NetEase Cloud Music open
 * SDKs, closed). No app service can be bound here, so every command fails with the reason the real
 * API gives first: the app is not installed, else it has not authorised this app.
 */
open class MusicAppApi(
    private val context: Context,
    private val cp: String,
    private val onErrorListener: (String, Int) -> Unit
) : IMusicApi {

    private fun failCode(): Int =
        if (PmUtils.isAppInstalled(context, cp)) ErrorCode.NOT_AUTH else ErrorCode.NOT_INSTALL

    private fun fail(callback: ((Boolean, Int, String) -> Unit)?) {
        val code = failCode()
        onError(cp, code)
        callback?.invoke(false, code, if (code == ErrorCode.NOT_INSTALL) "$cp not installed" else "$cp not authorised")
    }

    override fun doAuthQuest(context: Context, callback: (Boolean) -> Unit) = callback(false)

    override fun isAuthSuccess(): Boolean = MusicAuthHelper.isMusicCpAuthed(cp)
    override fun release() {}
    override fun play(callback: ((Boolean) -> Unit)?) = fail { ok, _, _ -> callback?.invoke(ok) }
    override fun pause(callback: ((Boolean) -> Unit)?) = fail { ok, _, _ -> callback?.invoke(ok) }
    override fun stop(callback: ((Boolean) -> Unit)?) = fail { ok, _, _ -> callback?.invoke(ok) }
    override fun resume(callback: ((Boolean) -> Unit)?) = fail { ok, _, _ -> callback?.invoke(ok) }
    override fun playPre(callback: ((Boolean) -> Unit)?) = fail { ok, _, _ -> callback?.invoke(ok) }
    override fun playNext(callback: ((Boolean) -> Unit)?) = fail { ok, _, _ -> callback?.invoke(ok) }
    override fun seekBack(offsetMs: Long, callback: ((Boolean, Int, String) -> Unit)?) = fail(callback)
    override fun seekForward(offsetMs: Long, callback: ((Boolean, Int, String) -> Unit)?) = fail(callback)
    override fun setPlayMode(playMode: String, callback: ((Boolean, Int, String) -> Unit)?) = fail(callback)

    override fun playListAtIndex(
        ids: ArrayList<String>, index: Int, dialogId: String, callback: (Boolean, Int, String) -> Unit
    ) = fail(callback)

    override fun addToFavourite(mid: String, callback: (Boolean, Int, String) -> Unit) = fail(callback)
    override fun removeFromFavourite(mid: String, callback: (Boolean, Int, String) -> Unit) = fail(callback)
    override fun playFavouriteList(index: Int, type: String, callback: (Boolean, Int, String) -> Unit) = fail(callback)
    override fun curPlayList(callback: (ArrayList<String>) -> Unit) = callback(arrayListOf())
    override fun curPlayMode(): String = "LIST"
    override fun curTime(): Long = 0L
    override fun totalTime(): Long = 0L
    override fun curSong(isFore: Boolean, callback: (SongData?) -> Unit) = callback(null)
    override fun playState(): Int = PlayState.STOP
    override fun isPlaying(): Boolean = false
    override fun isPause(): Boolean = false
    override fun onError(cp: String, code: Int?) {
        code?.let { onErrorListener(cp, it) }
    }
}

/** QQ Music (com.tencent.qqmusic); play info and play state never change as nothing plays. */
class QMusicApiImpl(
    context: Context,
    onPlayInfoChange: (Boolean, String, String, Long, Long) -> Unit,
    onPlayState: (String, Int, String, String) -> Unit,
    onError: (String, Int) -> Unit
) : MusicAppApi(context, "com.tencent.qqmusic", onError)

/** NetEase Cloud Music (com.netease.cloudmusic); play info and play state never change as nothing plays. */
class NetEaseApiImpl(
    context: Context,
    onPlayInfoChange: (Boolean, String, String, Long, Long) -> Unit,
    onPlayState: (String, Int, String, String) -> Unit,
    onError: (String, Int) -> Unit
) : MusicAppApi(context, "com.netease.cloudmusic", onError)
