package com.xiaomi.ability.music.player

import android.os.Bundle
import android.os.RemoteException
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.qqmusic.third.api.contract.Data
import com.tencent.qqmusic.third.api.contract.IQQMusicApiEventListener
import com.xiaomi.ability.music.api.IMusicApi
import com.xiaomi.ability.music.utils.LiteJsonUtils
import com.xiaomi.aimiwear.sdk.base.extension.isNotNullOrEmpty
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

class QMusicPlayerHolder(
    private val musicApi: IMusicApi,
    val onPlayInfoChange: (fromSpeaker: Boolean, dialogId: String, songId: String, curTime: Long, totalTime: Long) -> Unit,
    val onPlayStateChanged: (
        packageName: String,
        state: Int,
        dialogId: String,
        songId: String,
    ) -> Unit
) : IQQMusicApiEventListener.Stub(), IPlayer {
    companion object {
        private const val FAVORITE_ID_PARAM_NAME = "folderId"
        private const val FOLDER_TYPE = "folderType"
        private const val PAGE = "page"
        private const val SONG_LIST = "data"
    }

    /**
     * Raw state code from the service, starting at 0 and set back to 0 by resetPlayState; isPause,
     * isPlaying and playState all read it.
     */
    private var curPlayState: Int = 0
    private var playMode: Int = 0
    /**
     * Holds only the part of the last reported song id before its first "|", and stays empty until
     * the first song-change event parses.
     */
    private var currentPlaySongId: String = ""
    /**
     * This and playResultSongId are set only through the setters and are passed unchanged with
     * play state and play info callbacks.
     */
    private var playResultDialogId = ""
    private var playResultSongId = ""


    /**
     * Callback gets a null list when the reply bundle is null, parsing fails or no songs parse.
     * Its code is null for a null bundle and -1 when the bundle has no "code" key.
     */
    private fun fetchSongList(
        folderId: String,
        folderType: Int,
        page: Int,
        callback: (ArrayList<String>?, Int?) -> Unit
    ) {
        val param = Bundle().apply {
            putString(FAVORITE_ID_PARAM_NAME, folderId)
            putInt(FOLDER_TYPE, folderType)
            putInt(PAGE, page)
        }
        musicApi.executeAsync(
            "getSongList",
            param
        ) { bundle ->
            var array: ArrayList<String>? = null
            bundle?.let {
                // A parse failure is logged and becomes a null list, so the callback still runs
                // instead of the exception escaping the async reply.
                val songs: List<Data.Song>? = try {
                    Gson().fromJson<List<Data.Song>>(
                        it.getString(SONG_LIST),
                        object : TypeToken<List<Data.Song>>() {}.type
                    )
                } catch (e: Exception) {
                    aiLogE("JSON parse failed", e)
                    null
                }
                songs
                    ?.filter { song -> song.hasCopyRight() }
                    ?.mapNotNull { song -> song.mid }
                    ?.let { mids ->
                        array = ArrayList(mids)
                    }
            }
            val code = bundle?.getInt("code", -1)
            mLogHooker?.i(TAG_PREFIX + javaClass.simpleName, "syncFavouriteList: ${array?.size ?: 0}, errorCode: $code")
            callback.invoke(array, code)
        }
    }

    /**
     * Falls back to "201|1" when the reply bundle or its "data" string is missing, so the callback
     * is invoked in every case.
     */
    override fun favouriteFolderId(callback: (String) -> Unit) {
        musicApi.execute("getFavouriteFolderId") { bundle ->
            callback.invoke(bundle?.getString("data") ?: "201|1")
        }
    }

    /**
     * Pulls state and mode synchronously so the query methods have real values before any event
     * arrives.
     */
    override fun init() {
        syncPlayState()
        syncPlayMode()
    }

    override fun isPause(): Boolean {
        mLogHooker?.i(TAG_PREFIX + "QMusicPlayerHolder", "isPause:$curPlayState")
        // States 5 and 11 count as paused, as in playState().
        return curPlayState == 5 || curPlayState == 11
    }

    override fun isPlaying(): Boolean {
        mLogHooker?.i(TAG_PREFIX + "QMusicPlayerHolder", "isPlaying:$curPlayState")
        // Raw codes 4, 2, 3 and 10 count as playing; any other code, including 0 after a reset,
        // returns false.
        return curPlayState == 4 ||
                curPlayState == 2 ||
                curPlayState == 3 ||
                curPlayState == 10
    }

    /**
     * Event names not matched below are only logged and otherwise ignored.
     */
    override fun onEvent(event: String, extra: Bundle) {
        mLogHooker?.i(TAG_PREFIX + "QMusicPlayer", "onEvent:${event},$extra.")
        when (event) {
            "API_EVENT_PLAY_STATE_CHANGED" -> {
                // The raw code is stored first so that playState() in the callback maps the new
                // value.
                curPlayState = extra.getInt("playState")
                mLogHooker?.i(TAG_PREFIX + "QMusicPlayer", "播放状态变化:$curPlayState")
                onPlayStateChanged.invoke(
                    "com.tencent.qqmusic",
                    playState(),
                    playResultDialogId,
                    playResultSongId
                )
            }

            "API_EVENT_SONG_FAVORITE_STATE_CHANGED" -> {
                mLogHooker?.i(TAG_PREFIX + "QMusicPlayer", "歌曲的收藏状态变化.")
            }

            "API_EVENT_PLAY_SONG_CHANGED" -> {
                // fromSpeaker becomes true only when a previous song id exists, the new id
                // differs, and the previous id equals playResultSongId. For example, current
                // "123", result "123" and new "456|x" give true, while result "789" gives false.
                var fromSpeaker = false
                try {
                    val songExtra = extra.getString("playSong")
                    mLogHooker?.i(TAG_PREFIX + "QMusicPlayer", "Data.Song:$songExtra")
                    val data = LiteJsonUtils.parseObject<Data.Song>(songExtra, Data.Song::class.java)
                    if (data != null) {
                        if (currentPlaySongId.isNotNullOrEmpty() &&
                            currentPlaySongId != data.id.split("|").first() &&
                            currentPlaySongId == playResultSongId
                        ) {
                            fromSpeaker = true
                        }
                        currentPlaySongId = data.id.split("|").first()
                    }
                } catch (e: Exception) {
                    aiLogE("QMusicPlayer", "获取播放的歌曲失败：${e.message}")
                }
                // Position and duration are read from the service at event time, not cached.
                onPlayInfoChange.invoke(
                    fromSpeaker,
                    playResultDialogId,
                    playResultSongId,
                    musicApi.curTime(),
                    musicApi.totalTime()
                )
            }

            "API_EVENT_PLAY_LIST_CHANGED" -> {
                mLogHooker?.i(TAG_PREFIX + "QMusicPlayer", "播放列表变化.")
            }

            "API_EVENT_PLAY_MODE_CHANGED" -> {
                playMode = extra.getInt("playMode")
                mLogHooker?.i(TAG_PREFIX + "QMusicPlayer", "播放模式变化:$playMode")
                // A mode change reports fromSpeaker false and empty ids, unlike a song change.
                onPlayInfoChange.invoke(
                    false,
                    "",
                    "",
                    musicApi.curTime(),
                    musicApi.totalTime()
                )
            }
        }
    }

    /**
     * The list is null only when the reply bundle is null; a missing "data" string gives an empty
     * list.
     */
    override fun syncPlayList(page: Int, callback: (ArrayList<String>?) -> Unit) {
        mLogHooker?.i(TAG_PREFIX + "QMusicPlayer", "同步播放列表.")
        val param = Bundle().apply {
            putInt(PAGE, page)
        }
        musicApi.executeAsync(
            "getPlayList",
            param
        ) { bundle ->
            val list: ArrayList<String>? = bundle?.let {
                arrayListOf<String>().apply {
                    bundle.getString(SONG_LIST)?.let {
                        LiteJsonUtils.parseArray<Data.Song>(it, object : TypeToken<List<Data.Song>>() {}.type)
                            .filter { it.hasCopyRight() }
                            .forEach { this.add(it.mid) }
                    }
                }
            }
            callback.invoke(list)
        }
    }

    override fun playMode(): Int = playMode

    // Maps the player's state to 2 (playing), 3 (paused) or 1 (anything else).
    override fun playState(): Int =
        when (curPlayState.takeIf { it >= 0 } ?: syncPlayState()) {
            4 -> 2
            5, 11 -> 3
            else -> 1
        }

    override fun syncPlayMode(): Int {
        // A null reply stores and returns 0.
        playMode = musicApi.execute("getPlayMode")?.getInt("data") ?: 0
        mLogHooker?.i(TAG_PREFIX + "QMusicPlayer", "同步播放模式:$playMode")
        return playMode
    }

    override fun syncPlayState(): Int {
        curPlayState = musicApi.execute("getPlaybackState")?.getInt("data") ?: 0
        mLogHooker?.i(TAG_PREFIX + "QMusicPlayer", "同步播放状态:$curPlayState")
        return curPlayState
    }

    /**
     * "GUESS_LIST" starts the personal radio and never invokes the callback. "REC_LIST" uses
     * folder type 108 and any other type uses 101, both within the favourite folder id.
     */
    override fun syncFavouriteList(
        page: Int,
        type: String,
        callback: (ArrayList<String>?, Int?) -> Unit
    ) {
        if (type == "GUESS_LIST") {
            playPersonalRadio()
        } else {
            favouriteFolderId { id ->
                val folderType =
                    if (type == "REC_LIST")
                        108
                    else
                        101
                fetchSongList(id, folderType, page, callback)
            }
        }
    }

    /**
     * The result code is only logged, with 2 when the reply bundle is null; a RemoteException is
     * logged instead of propagating.
     */
    fun playPersonalRadio() {
        aiLogi("playPersonalRadio")
        val param = Bundle().apply {
            putString("intent", "personalRadio")
        }
        try {
            musicApi.executeAsync(
                "voiceShortcut",
                param
            ) { bundle ->
                val code = bundle?.getInt("code") ?: 2
                aiLogi("execute voiceShortcut code $code ")
            }
        } catch (e: RemoteException) {
            aiLogi("execute playPersonalRadio RemoteException = ${e.message}")
        }
    }


    fun setPlayResultSongId(songId: String) {
        this.playResultSongId = songId
    }

    fun setPlayResultDialogId(dialogId: String) {
        this.playResultDialogId = dialogId
    }

    /**
     * With state 0, isPause and isPlaying both return false and playState returns 1 without a
     * sync, since 0 is not negative.
     */
    fun resetPlayState() {
        this.curPlayState = 0
    }
}
