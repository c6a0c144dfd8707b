/*
 * Adapts a remote player's control API to IRadioApi. Binding goes through XmControlUtil, and a
 * connection callback stores the IXmControlApi in radioApi, records auth, registers the
 * play-status and event listeners, and completes bindResultDeferred so attemptToBindService can
 * return. Most queries and commands call radioApi.execute synchronously on the caller's thread
 * through null-safe calls, so they fall back to defaults while radioApi is null.
 * Execute-with-callback, executeAsync, binding and the auth request are launched on a
 * single-thread coroutine scope. radioApi and authSuccess are shared state, cleared by
 * onServiceDisconnected, unBindRadioService and release.
 */
package com.xiaomi.ability.radio.api

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import com.xiaomi.ability.radio.data.TrackData
import com.xiaomi.ability.radio.helper.RadioAuthHelper
import com.xiaomi.ability.radio.helper.XimalayaHelper
import com.xiaomi.ability.radio.utils.PmUtils
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.aiLogd
import com.ximalaya.ting.android.host.service.xmcontrolapi.IControlConnectionCallBack
import com.ximalaya.ting.android.host.service.xmcontrolapi.IXmControlApi
import com.ximalaya.ting.android.host.service.xmcontrolapi.IXmEventChangCallBack
import com.ximalaya.ting.android.host.service.xmcontrolapi.Song
import com.ximalaya.ting.android.host.service.xmcontrolapi.XmControlUtil
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.withTimeout
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The two play callbacks are only handed on to the status and event listeners built below. onError
 * receives the player package name and a numeric code. authSuccess starts at the given value, is
 * set by the connect paths and is cleared by the disconnect, unbind and release paths.
 */
class XmlyRadioApiImpl(
    val context: Context,
    onPlayInfoChange: (Boolean, String, String) -> Unit,
    onPlayStateChanged: (message: String, status: Int, mid: String, source: String) -> Unit,
    internal val onError: ((cp: String, radioError: Int?) -> Unit)? = null,
    private var authSuccess: Boolean = false,
) : BroadcastReceiver(), IRadioApi, ServiceConnection {

    companion object {
        const val TAG = "XmlyRadioApi"
    }

    private fun debug(msg: String) = aiLogd(TAG, msg)
    private fun String.w() = aiLogW(TAG, this)
    private fun String.e(e: Throwable) = aiLogE(TAG, this, e)
    /**
     * Event names registered after a successful connect. xmEventChangeCallback has branches for
     * three of them, so XM_API_EVENT_PLAY_LIST_CHANGED reaches it but matches no branch.
     */
    internal val connectionEventListener = arrayListOf(
        "XM_API_EVENT_PLAY_LIST_CHANGED", "XM_API_EVENT_PLAY_MODE_CHANGED", "XM_API_EVENT_PLAY_ERROR", "XM_API_EVENT_LIKE_STATE_CHANGED"
    )

    /**
     * One thread backs workScope, so launched binds, auth requests and async executes run one at a
     * time in launch order.
     */
    private val workThread = newSingleThreadContext(TAG)
    private val workScope = CoroutineScope(workThread + XmlyRadioApiImplExceptionHandler(CoroutineExceptionHandler, this))
    internal var radioApi: IXmControlApi? = null
    internal var preExecuteRunnable: Runnable? = null
    /**
     * Non-null only while attemptToBindService is waiting. The callbacks complete it through ?.,
     * so a connect that arrives after the timeout finds null and completes nothing.
     */
    private var bindResultDeferred: CompletableDeferred<Boolean>? = null

    /**
     * Synchronous call on the caller's thread; returns null when no control API is connected.
     */
    override fun execute(action: String, params: Bundle?): Bundle? {
        return radioApi?.execute(action, params)
    }

    override fun execute(action: String, params: Bundle?, callback: (Bundle?) -> Unit) {
        debug("execute with callback: $action")
        workScope.launch {
          executeBlock(this@XmlyRadioApiImpl, action, params, callback)
        }
    }

    /**
     * mid.toLong() throws NumberFormatException for a non-numeric id before any request is queued.
     */
    override fun addToFavourite(mid: String, callback: (retCode: Boolean, errorCode: Int, errorMsg: String) -> Unit) {
        val bundle = Bundle()
        bundle.putLong("trackId", mid.toLong())
        debug("addToFavourite called, trackId: $mid")
        executeAsync("addToFavourite", bundle, AddToFavouriteCallback(callback, this))
    }
    /**
     * Creates a fresh deferred, starts the bind with one of the two connection callbacks, and
     * suspends until a callback completes the deferred. fastPath selects the quiet callback, which
     * does not report a declined privacy policy through onError.
     */
    suspend fun attemptToBindService(fastPath: Boolean): Boolean {
        debug("attemptToBindService")
        val deferred = CompletableDeferred<Boolean>().also { bindResultDeferred = it }
        try {
            if (fastPath) {
                XmControlUtil.getInstance().bindControl(context, xmlyConnectionCallbackQuiet)
            } else {
                XmControlUtil.getInstance().bindControl(context, xmlyConnectionCallback)
            }
            // If no callback completes within 2000 ms, withTimeout throws
            // TimeoutCancellationException; the catch turns that into false and cancels the
            // deferred.
            return withTimeout(2000) { deferred.await() }
        } catch (e: TimeoutCancellationException) {
            "绑定喜马拉雅服务超时".w()
            deferred.cancel()
            return false
        } finally {
            // Cleared on every exit path, so a late callback cannot complete an abandoned
            // deferred.
            bindResultDeferred = null
        }
    }
    /**
     * When the package check fails, only a warning is logged and no bind is started.
     */
    override fun bindRadioService(context: Context) {
        val isXmlyInstalled = PmUtils.isAppInstalled(context, "com.ximalaya.ting.android")
        if (isXmlyInstalled) {
            bindRadioServiceImpl(false)
        } else {
            "喜马拉雅电台绑定失败，请检查是否安装".w()
        }
    }
    /**
     * true comes from init (startup bind), false from bindRadioService; the flag is passed through
     * to bindRadioServiceBlock on the worker thread.
     */
    fun bindRadioServiceImpl(bindStartup: Boolean) {
        debug("bindRadioServiceImpl")
        workScope.launch {
            bindRadioServiceBlock(this@XmlyRadioApiImpl, bindStartup)
        }
    }

    /**
     * With a connection, the song list is requested at once. Otherwise the request is parked in
     * preExecuteRunnable and a bind is started. The connect callbacks drop the parked request when
     * connecting fails.
     */
    override fun curPlayList(callback: (playList: ArrayList<String>?) -> Unit) {
        val executeRunnable = Runnable {
            radioApi?.executeAsync("getSongList", null, CurPlayListCallback(callback))
        }
        radioApi?.let {
            executeRunnable.run()
        } ?: {
            preExecuteRunnable = executeRunnable
            bindRadioService(context)
        }()
    }

    /**
     * Maps the service's numeric mode to a name. For example 2 gives "SEQUENCE", 7 gives "SINGLE",
     * and no connection gives "SEQUENCE". setPlayMode writes 1 for "SINGLE" and 0 for unknown
     * names, and both read back here as "SINGLE".
     */
    override fun curPlayMode(): String {
        val out = execute("getPlayMode", null) ?: return "SEQUENCE"
        return when (out.getInt("playMode")) {
            0, 1 -> "SINGLE"
            2 -> "SEQUENCE"
            3 -> "LIST"
            4 -> "RANDOM"
            else -> "SINGLE"
        }
    }

    /**
     * isFore is not used. Without a connection, a null bundle is passed to parseSongData.
     */
    override fun curSong(isFore: Boolean, callback: (songInfo: TrackData?) -> Unit) {
        debug("curSong called")
        val song = radioApi?.execute("getCurrentSong", null)
        callback(XimalayaHelper.parseSongData(song))
    }

    /**
     * Returns 0 when not connected. seekBack and seekForward read this value as milliseconds.
     */
    override fun curTime(): Long {
        return (radioApi?.execute("getCurrentTime", null)?.getLong("currentTime") ?: 0L).also {
            debug("curTime: $it")
        }
    }

    /**
     * Launches the player app first, forwarding onError for launch failures, then passes a fresh
     * flag that starts at false to doAuthQuestBlock on the worker thread.
     */
    override fun doAuthQuest(context: Context, callback: (isAuthSuccess: Boolean) -> Unit) {
        XimalayaHelper.launchXimalaya(
            context = context,
            onError = onError
        )
        val atomicBoolean = AtomicBoolean(false)
        workScope.launch {
            doAuthQuestBlock(atomicBoolean, callback, context, this@XmlyRadioApiImpl)
        }
    }

    override fun executeAsync(action: String, params: Bundle?, callback: (Bundle?) -> Unit) {
        debug("executeAsync: $action")
        workScope.launch {
            executeAsyncBody(this@XmlyRadioApiImpl, action, params, callback)
        }
    }

    /**
     * Binds at startup only if auth was stored earlier; onAuthSuccess is what stores it.
     */
    override fun init(context: Context) {
        debug("喜马拉雅电台初始化连接")
        if (RadioAuthHelper.isRadioCpAuthed("com.ximalaya.ting.android")) {
            bindRadioServiceImpl(true)
        }
    }

    override fun isAuthSuccess(): Boolean {
        return authSuccess
    }

    /**
     * Reads the cached playState instead of querying the service; a value of 3 counts as paused.
     */
    override fun isPause(): Boolean {
        return playState == 3
    }

    override fun isPlaying(): Boolean {
        val out = radioApi?.execute("isPlaying", null) ?: return false
        val playing = out.getBoolean("isPlaying")
        debug("isPlaying: $playing")
        return playing
    }

    /**
     * Both connect callbacks call this before checking initResult, so auth is persisted even when
     * initialization then fails.
     */
    fun onAuthSuccess() {
        authSuccess = true
        RadioAuthHelper.setRadioCpAuth("com.ximalaya.ting.android", true)
        RadioAuthHelper.setRadioSource(4)
        debug("onAuthSuccess")
    }

    override fun onError(cp: String, code: Int?) {
        debug("onError: cp=$cp, code=$code")
        onError?.invoke(cp,code)
    }

    /**
     * Only logs the broadcast.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        debug("onReceive: $intent")
    }

    /**
     * Sets only authSuccess; radioApi is assigned by the control connection callbacks.
     */
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        debug("[XMLY] SERVICE CONNECTED")
        authSuccess = true
    }

    /**
     * Also called from the seek methods when a remote call throws.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        debug("[XMLY] SERVICE DISCONNECTED")
        radioApi = null
        authSuccess = false
    }

    /**
     * pause, play and resume all go through execute-with-callback on the worker thread; resume
     * sends the same "play" action as play.
     */
    override fun pause(callback: ((retCode: Boolean) -> Unit)?) {
        debug("pause called")
        execute("pause", null, XmlyRadioApiImplPauseCallback(callback))
    }

    override fun play(callback: ((retCode: Boolean) -> Unit)?) {
        debug("play called")
        execute("play", null, XmlyRadioApiImplPlayCallback(callback))
    }

    override fun playFavouriteList(
        index: Int,
        type: String,
        callback: (retCode: Boolean, errorCode: Int, errorMsg: String) -> Unit
    ) {
        debug("playFavouriteList called, index: $index, type: $type")
        val bundle = Bundle().apply {
            putInt("startPosition", index)
        }
        // The index is sent as "startPosition".
        execute("playLikeSound", bundle, XmlyRadioApiImplPlayFavouriteListCallback(callback, this))
    }

    /**
     * Opens the play page, then sends the list as one comma-joined string. For example ["11","22"]
     * with index 1 sends soundList "11,22" and playIndex 1.
     */
    override fun playListAtIndex(
        ids: ArrayList<String>,
        index: Int,
        callback: (retCode: Boolean, errorCode: Int, errorMsg: String) -> Unit
    ) {
        debug("playListAtIndex called, ids: $ids, index: $index")
        val params = Bundle()
        val id = ids.joinToString(",")
        XimalayaHelper.openPlayPage(context = context, trackIds = id)

        params.putString("soundList", id)
        params.putInt("playIndex", index)
        executeAsync("playSongList", params, XmlyRadioApiImplPlayListAtIndexCallback(callback, this))
    }

    /**
     * Checks hasNext first. Without a connection the check yields null, which is not true, so the
     * callback gets false.
     */
    override fun playNext(callback: ((retCode: Boolean) -> Unit)?) {
        if(radioApi?.execute("hasNext", null)?.getBoolean("hasNext") == true){
            callback?.invoke(XimalayaHelper.isExecuteOK(radioApi?.execute("playNext", null)))
        } else{
            "没有下一首".w()
            callback?.invoke(false)
        }
    }

    /**
     * Same pattern as playNext, using hasPre and playPre.
     */
    override fun playPre(callback: ((retCode: Boolean) -> Unit)?) {
        if(radioApi?.execute("hasPre", null)?.getBoolean("hasPre") == true){
            callback?.invoke(XimalayaHelper.isExecuteOK(radioApi?.execute("playPre", null)))
        } else{
            "没有上一首".w()
            callback?.invoke(false)
        }
    }

    override fun playState(): Int {
        return playState
    }

    /**
     * Clears the connection state and closes the worker thread that backs workScope.
     */
    override fun release() {
        debug("release")
        radioApi = null
        authSuccess = false
        workThread.close()
    }

    override fun removeFromFavourite(
        mid: String,
        callback: (retCode: Boolean, errorCode: Int, errorMsg: String) -> Unit
    ) {
        val bundle = Bundle()
        bundle.putLong("trackId", mid.toLong())
        debug("removeFromFavourite called, trackId: $mid")
        executeAsync("removeFavourite", bundle, XmlyRadioApiImplRemoveFromFavouriteCallback(callback, this))
    }

    override fun resume(callback: ((retCode: Boolean) -> Unit)?) {
        debug("resume called")
        execute("play", null, XmlyRadioApiImplResumeCallback(callback))
    }

    /**
     * Target is current position minus offset, floored at 0. For example 5000 - 8000 becomes 0. On
     * a thrown remote error the callback gets code -1, and the instance is treated as
     * disconnected.
     */
    override fun seekBack(
        offsetMs: Long,
        callback: ((retCode: Boolean, errorCode: Int, errorMsg: String) -> Unit)?
    ) {
        debug("seekBack called, offset: $offsetMs")
        val curTime = curTime()
        val target = (curTime - offsetMs).coerceAtLeast(0L)
        // The Long target is narrowed with toInt() because the service reads "position" as an int.
        val param = Bundle().apply { putInt("position", target.toInt()) }
        debug("seekBack executing, target: $target")
        try {
            radioApi?.execute("seekTo", param)
            callback?.invoke(true, 0, "")
        } catch (e: Throwable) {
            debug("seekBack executing, error")
            callback?.invoke(false, -1, e.message ?: "seekBack error")
            onServiceDisconnected(null)
        }
    }

    /**
     * Target is current position plus offset, capped at totalTime. For example 5000 + 30000 with
     * total 20000 seeks to 20000. Without a connection both reads are 0, so the target is 0.
     */
    override fun seekForward(
        offsetMs: Long,
        callback: ((retCode: Boolean, errorCode: Int, errorMsg: String) -> Unit)?
    ) {
        debug("seekForward called, offset: $offsetMs")
        val current = curTime()
        val total = totalTime()
        val target = (current + offsetMs).coerceAtMost(total)
        val param = Bundle().apply { putInt("position", target.toInt()) }
        debug("seekForward executing, target: $target")
        try {
            radioApi?.execute("seekTo", param)
            callback?.invoke(true, 0, "")
        } catch (e: Throwable) {
            debug("seekForward executing, error")
            callback?.invoke(false, -1, e.message ?: "seekForward error")
            onServiceDisconnected(null)
        }
    }

    /**
     * Converts a mode name to the service's number, the inverse of curPlayMode except for unknown
     * names. The result bundle, null when not connected, is passed to the helper methods to build
     * the callback arguments.
     */
    override fun setPlayMode(
        playMode: String,
        callback: ((retCode: Boolean, errorCode: Int, errorMsg: String) -> Unit)?
    ) {
        val bundle = Bundle()
        when (playMode) {
            "SINGLE" -> {
                bundle.putInt("playMode", 1)
            }

            "SEQUENCE" -> {
                bundle.putInt("playMode", 2)
            }

            "LIST" -> {
                bundle.putInt("playMode", 3)
            }

            "RANDOM" -> {
                bundle.putInt("playMode", 4)
            }

            else -> {
                bundle.putInt("playMode", 0)
            }
        }
        debug("setPlayMode called, mode: $playMode")
        val out = radioApi?.execute("setPlayMode", bundle)
        callback?.invoke(
            XimalayaHelper.isExecuteOK(out),
            XimalayaHelper.executeCode(out),
            XimalayaHelper.getExecuteMessage(context, out)
        )
    }

    /**
     * The result bundle, null when not connected, goes to isExecuteOK to decide the callback
     * value.
     */
    override fun stop(callback: ((retCode: Boolean) -> Unit)?) {
        debug("stop called")
        val out = radioApi?.execute("stop", null)
        callback?.invoke(XimalayaHelper.isExecuteOK(out))
    }

    override fun totalTime(): Long {
        return (radioApi?.execute("getTotalTime", null)?.getLong("totalTime") ?: 0L).also {
            debug("totalTime: $it")
        }
    }

    /**
     * Clears local state only and makes no call into XmControlUtil.
     */
    override fun unBindRadioService(context: Context) {
        radioApi = null
        authSuccess = false
        debug("unBindRadioService")
    }

    @JvmField
    var playState = 0
    /**
     * Receives the two UI callbacks and this instance; registered on each successful connect.
     */
    internal val xmPlayStatusChangeCallBack =
        XmlyRadioApiImplPlayStatusChangeCallBack(onPlayStateChanged, this, onPlayInfoChange)
    /**
     * Handles the registered events on the binder's callback path. Each branch reports through a
     * callback or log, with play errors mapped to onError codes.
     */
    internal val xmEventChangeCallback = object : IXmEventChangCallBack.Stub() {
        override fun onEvnet(paramString: String, result: Bundle) {
            when (paramString) {
                "XM_API_EVENT_PLAY_MODE_CHANGED" -> {
                    debug("播放模式已更改")
                    onPlayInfoChange(false, "", "")
                }

                "XM_API_EVENT_PLAY_ERROR" -> {
                    // Set before reading so the Bundle can unparcel classes from the control SDK's
                    // loader.
                    result.classLoader = Song::class.java.classLoader
                    when (result.getString("playErrorType")) {
                        "mobileNetCannotPlay" -> {
                            debug("无法在4G模式下播放")
                            onError?.invoke("com.ximalaya.ting.android", 11)
                        }

                        "noVip" -> {
                            debug("无VIP权限")
                            onError?.invoke("com.ximalaya.ting.android", 6)
                        }
                    }
                }

                "XM_API_EVENT_LIKE_STATE_CHANGED" -> {
                    result.classLoader = Song::class.java.classLoader
                    debug("喜欢状态已更改 trackId=${result.getLong("trackId")} isLiked=${result.getBoolean("trackIsLike")}")
                }
            }
        }
    }
    /**
     * Used by the normal bind. The order of steps is: reject a declined policy (reporting onError
     * code 4), store the API and persist auth, stop if initResult is null, register both
     * listeners, and finally complete the deferred with true. Each failure completes false and
     * drops any parked request.
     */
    private val xmlyConnectionCallback = object : IControlConnectionCallBack {
        override fun onControlConnected(controlApi: IXmControlApi?, initResult: Bundle?) {
            try {
                if (XimalayaHelper.isPolicyNotAgreed(controlApi,initResult)) {
                    "用户未同意隐私协议".w()
                    onError?.invoke("com.ximalaya.ting.android", 4)
                    preExecuteRunnable = null
                    bindResultDeferred?.complete(false)
                    return
                }
                radioApi = controlApi
                onAuthSuccess()
                debug("initResult: $controlApi")
                if (initResult == null) {
                    "无法初始化API实例".w()
                    preExecuteRunnable = null
                    bindResultDeferred?.complete(false)
                    return
                }
                radioApi?.registerPlayStatueChangeListener(xmPlayStatusChangeCallBack)
                radioApi?.registerEventListener(connectionEventListener, xmEventChangeCallback)
                RadioAuthHelper.setRadioCpAuth("com.ximalaya.ting.android", true)
                bindResultDeferred?.complete(true)
            } catch (e: RemoteException) {
                "连接器初始化失败".e(e)
                bindResultDeferred?.complete(false)
            }
        }

        // Only drops the API reference; authSuccess keeps its value.
        override fun onControlDisConnected() {
            radioApi = null
        }
    }

    /**
     * Same sequence as xmlyConnectionCallback, except that a declined policy is logged without
     * calling onError.
     */
    private val xmlyConnectionCallbackQuiet = object : IControlConnectionCallBack {
        override fun onControlConnected(controlApi: IXmControlApi?, initResult: Bundle?) {
            try {
                if (XimalayaHelper.isPolicyNotAgreed(controlApi,initResult)) {
                    "用户未同意隐私协议".w()
                    preExecuteRunnable = null
                    bindResultDeferred?.complete(false)
                    return
                }
                radioApi = controlApi
                onAuthSuccess()
                debug("initResult: $controlApi")
                if (initResult == null) {
                    "无法初始化API实例".w()
                    preExecuteRunnable = null
                    bindResultDeferred?.complete(false)
                    return
                }
                radioApi?.registerPlayStatueChangeListener(xmPlayStatusChangeCallBack)
                radioApi?.registerEventListener(connectionEventListener, xmEventChangeCallback)
                RadioAuthHelper.setRadioCpAuth("com.ximalaya.ting.android", true)
                bindResultDeferred?.complete(true)
            } catch (e: RemoteException) {
                "连接器初始化失败".e(e)
            }
        }

        override fun onControlDisConnected() {
            radioApi = null
        }
    }
}
