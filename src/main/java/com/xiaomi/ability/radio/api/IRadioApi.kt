/*
 * Declares the contract for a radio playback backend: transport controls, seeking and play mode,
 * state queries, playlist and favourite playback, authorization, service binding and release. Most
 * operations report their outcome through callbacks instead of return values, while the state
 * queries return directly. Several members have empty default bodies, so an implementation
 * overrides only what it supports.
 */
package com.xiaomi.ability.radio.api

import android.content.Context
import android.os.Bundle
import android.os.RemoteException
import com.xiaomi.ability.radio.data.TrackData
import java.util.ArrayList

interface IRadioApi {
    // 操作接口
    @Throws(RemoteException::class)
    fun playPre(callback: ((isSuccess: Boolean) -> Unit)? = null)

    /**
     * Like playPre and stop, this declares RemoteException, so Java callers must handle it.
     */
    @Throws(RemoteException::class)
    fun playNext(callback: ((isSuccess: Boolean) -> Unit)? = null)

    @Throws(RemoteException::class)
    fun stop(callback: ((isSuccess: Boolean) -> Unit)? = null)

    fun play(callback: ((isSuccess: Boolean) -> Unit)? = null)

    fun resume(callback: ((isSuccess: Boolean) -> Unit)? = null)

    fun pause(callback: ((isSuccess: Boolean) -> Unit)? = null)

    fun isPlaying(): Boolean

    fun isPause(): Boolean

    /**
     * The callback carries an error code and message in addition to the success flag.
     */
    fun setPlayMode(playMode: String, callback: ((isSuccess: Boolean, errorCode: Int, errorMsg: String) -> Unit)? = null)

    fun seekForward(offsetMs: Long, callback: ((isSuccess: Boolean, errorCode: Int, errorMsg: String) -> Unit)? = null)

    fun seekBack(offsetMs: Long, callback: ((isSuccess: Boolean, errorCode: Int, errorMsg: String) -> Unit)? = null)

    // 状态相关
    fun playState(): Int

    fun curPlayMode(): String

    fun curSong(isFore: Boolean = false, callback: (TrackData?) -> Unit)

    fun curPlayList(callback: (ArrayList<String>?) -> Unit)

    fun totalTime(): Long

    fun curTime(): Long

    /**
     * The default body never invokes the callback, so a caller gets no reply unless an
     * implementation overrides it.
     */
    fun execute(action: String, params: Bundle? = null, callback: (Bundle?) -> Unit) {}

    /**
     * The default returns null, which a caller cannot tell apart from an empty result.
     */
    fun execute(action: String, params: Bundle? = null): Bundle? = null

    // 播放列表接口
    fun playListAtIndex(ids: ArrayList<String>, index: Int = 0, callback: (isSuccess: Boolean, playIndex: Int, errorMsg: String) -> Unit)

    // 收藏接口
    fun addToFavourite(mid: String, callback: (isSuccess: Boolean, errorCode: Int, errorMsg: String) -> Unit) {}

    fun removeFromFavourite(mid: String, callback: (isSuccess: Boolean, errorCode: Int, errorMsg: String) -> Unit) {}

    fun playFavouriteList(index: Int = 0, type: String, callback: (isSuccess: Boolean, playIndex: Int, errorMsg: String) -> Unit) {}


    // 鉴权流程
    fun doAuthQuest(context: Context, callback: (hasPermission: Boolean) -> Unit)

    fun isAuthSuccess(): Boolean

    /**
     * 初始化
     */
    fun init(context: Context) {}

    fun bindRadioService(context: Context) {}

    fun unBindRadioService(context: Context) {}

    // 统一错误回调处理
    fun onError(cp: String, code: Int?)

    /**
     * The default is a no-op that never calls back.
     */
    fun executeAsync(action: String, params: Bundle? = null, callback: ((Bundle?) -> Unit)) {}

    fun release()
}
