/*
 * Drives NetEase Cloud Music through its bound CMApi service: playback commands, seeking, play
 * lists, favourites and the current song. Plain commands run on a single work thread through
 * executeAndReport. Account requests go through executeAsyncWithToken, and executeAsyncImpl is the
 * step that attaches serviceToken and sends them. A request that cannot go out yet sits in
 * preExecuteRunnable until a bind completes or onAuthSuccess runs. Play state comes only from the
 * app's play-state events, and any thrown service call is handled as a lost connection that clears
 * cmApi.
 */
package com.xiaomi.ability.music.api

import android.content.Context
import android.os.Bundle
import android.os.IBinder
import com.netease.cloudmusic.third.api.contract.ICMApi
import com.netease.cloudmusic.third.api.contract.ICMApiEventListener
import com.xiaomi.ability.music.data.ErrorCode
import com.xiaomi.ability.music.data.PlayMode
import com.xiaomi.ability.music.data.PlayState
import com.xiaomi.ability.music.data.SongData
import com.xiaomi.ability.music.helper.MusicAuthHelper
import com.xiaomi.ability.music.netease.data.entity.CMApiPlayListBaseItem
import com.xiaomi.ability.music.utils.LiteJsonUtils
import com.xiaomi.ability.music.utils.PmUtils
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.aiLogd
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext

/**
 * NetEase cloud music's control, over the app's bound CMApi service. Commands go out when the
 * service is bound (else they are parked and a bind starts); requests on the user's account also
 * need the service token, which the app gives this caller once it is authorised.
 */
class NetEaseApiImpl(
    context: Context,
    private val onPlayInfoChange: (Boolean, String, String, Long, Long) -> Unit,
    private val onPlayStateChanged: (String, Int, String, String) -> Unit,
    onError: ((String, Int) -> Unit)?
) : MusicAppApi(context, "com.netease.cloudmusic", onError) {

    /**
     * Also names the work thread.
     */
    override val tag = "NetEaseApi"

    /** One thread, so binds and requests run one at a time, in order. */
    private val workDispatcher = newSingleThreadContext(tag)
    /**
     * All work launched here runs on that one thread, and NetEaseApiExceptionHandler is part of
     * every coroutine's context.
     */
    private val workScope = CoroutineScope(workDispatcher + NetEaseApiExceptionHandler(this))

    /**
     * Non-null means bound. attach sets it, and detach clears it, which also happens after any
     * thrown service call.
     */
    internal var cmApi: ICMApi? = null

    /** The one request waiting for a bind or a token; a newer one replaces it. */
    internal var preExecuteRunnable: Runnable? = null
    internal var serviceToken: String? = null
    /**
     * revokeAuth resets both to null and 0.
     */
    internal var serviceTokenExpireTime = 0L

    /** Title of the song the speaker started, and of the song playing now (the app's events compare titles). */
    internal var playResultSongId = ""
    internal var currentPlaySongId = ""
    /**
     * Set by playListAtIndex and passed along with every play-state and progress report.
     */
    private var playResultDialogId = ""
    /**
     * Written only by the event listener; it stays STOP until the first event.
     */
    private var playState = PlayState.STOP
    private var progressJob: Job? = null
    /**
     * Both jobs are replaced on each startProgressListen, and a PLAYING event cancels the status
     * check.
     */
    private var playStatusCheckJob: Job? = null

    private val eventListener = object : ICMApiEventListener.Stub() {
        // Asks the app for play-state events only. onEvent ignores any other event name as well.
        override fun events(): List<String> = listOf(EVENT_PLAY_STATE_CHANGED)

        override fun onEvent(event: String?, args: Bundle?) {
            if (event != EVENT_PLAY_STATE_CHANGED) return
            // A missing Bundle or a missing key reads as STOP.
            playState = args?.getInt("playState", PlayState.STOP) ?: PlayState.STOP
            aiLogd(tag, "playState: $playState")
            if (playState == PlayState.PLAYING) {
                // Playback has started, so the pending five-second check must not report a
                // failure.
                playStatusCheckJob?.cancel()
            }
            onPlayStateChanged(cp, playState, playResultDialogId, playResultSongId)
        }
    }

    override fun attach(service: IBinder?): Boolean {
        // A binder without the CMApi interface gives false, and MusicAppApi then unbinds.
        val api = ICMApi.Stub.asInterface(service) ?: return false
        cmApi = api
        // A failed listener registration is ignored. Commands still work, but playState then never
        // changes.
        runCatching { api.registerEventListener(eventListener) }
        return true
    }

    override fun detach() {
        cmApi = null
        // Stops progress polling. Its loop would also stop on its own once cmApi is null.
        progressJob?.cancel()
    }

    override fun bindMusicService(context: Context) {
        // When already bound, nothing runs here, not even a parked request.
        if (cmApi != null) return
        if (!PmUtils.isAppInstalled(context, cp)) {
            aiLogW(tag, "网易云音乐未安装")
            // Unlike doAuthQuest, a missing app is also reported through onError.
            onError?.invoke(cp, ErrorCode.NOT_INSTALL)
            return
        }
        workScope.launch {
            bindMusicApiServiceImpl(context) { bound ->
                BindMusicServiceCallback(this@NetEaseApiImpl).invoke(bound)
                // The parked request is cleared before it runs, so a request that parks itself
                // again during run stays parked instead of being wiped.
                if (bound) preExecuteRunnable?.also { preExecuteRunnable = null }?.run()
            }
        }
    }

    /** Binds the app's service, then asks it for the service token: that is the authorisation. */
    override fun doAuthQuest(context: Context, callback: (Boolean) -> Unit) {
        // A missing app gives false without calling onError.
        if (!PmUtils.isAppInstalled(context, cp)) {
            callback(false)
            return
        }
        workScope.launch {
            if (cmApi == null) {
                bindMusicApiServiceImpl(context, BindMusicServiceCallback(this@NetEaseApiImpl))
            }
            // cmApi is read again after the bind call. If it is still null, the bind failed and
            // authorisation fails.
            if (cmApi == null) {
                callback(false)
            } else {
                // ServiceTokenRequest runs on the work thread and answers callback.
                ServiceTokenRequest(this@NetEaseApiImpl, callback).run()
            }
        }
    }

    fun requestServiceToken(handleReturn: ((Boolean) -> Unit)?) {
        // The same token request as doAuthQuest, without binding first; handleReturn may be null.
        workScope.launch { ServiceTokenRequest(this@NetEaseApiImpl, handleReturn).run() }
    }

    fun onAuthSuccess() {
        aiLogd(tag, "onAuthSuccess")
        MusicAuthHelper.setMusicCpAuth(cp, true)
        // Runs the parked request on the calling thread, not the work thread.
        preExecuteRunnable?.also { preExecuteRunnable = null }?.run()
    }

    /**
     * Reads the stored flag, not serviceToken.
     */
    override fun isAuthSuccess(): Boolean = MusicAuthHelper.isMusicCpAuthed(cp)

    override fun revokeAuth(context: Context) {
        serviceToken = null
        serviceTokenExpireTime = 0L
        // The flag kept by MusicAuthHelper is left as it is.
        unBindMusicService(context)
    }

    override fun release() {
        playStatusCheckJob?.cancel()
        unBindMusicService(context)
        // Closing the dispatcher ends the work thread, so this must be the last call.
        // unBindMusicService has already cancelled progress polling through detach.
        workDispatcher.close()
    }

    override fun execute(action: String, params: Bundle?): Bundle? =
        try {
            cmApi?.execute(action, params)
        } catch (t: Throwable) {
            aiLogE(tag, "Music api error.", t)
            // Any failure counts as a lost connection: detach clears cmApi, so later synchronous
            // calls return null until a new bind.
            onServiceDisconnected(null)
            null
        }

    override fun execute(action: String, params: Bundle?, callback: (Bundle?) -> Unit) {
        // executeAndReport runs on the work thread, queued behind any bind or earlier command.
        workScope.launch { executeAndReport(this@NetEaseApiImpl, action, params, callback.any()) }
    }

    override fun executeAsync(action: String, params: Bundle?, callback: (Bundle?) -> Unit) {
        // Not moved to the work thread: executeAsyncWithToken starts on the caller's thread.
        executeAsyncWithToken(action, params, callback.any())
    }

    /** Sends a request with the service token; the app answers through the callback. */
    fun executeAsyncImpl(paramAction: String, paramBundle: Bundle?, callback: (Any?) -> Unit) {
        try {
            // The token is written into the caller's own Bundle, or into a new one when it is
            // null.
            val args = (paramBundle ?: Bundle()).apply { putString("token", serviceToken) }
            // The answer comes through ExecuteAsyncImplCallback, which also gets this instance and
            // the action.
            cmApi?.executeAsync(paramAction, "", args, ExecuteAsyncImplCallback(callback, this, paramAction))
        } catch (t: Throwable) {
            aiLogE(tag, "Music api error.", t)
            onServiceDisconnected(null)
        }
    }

    /** Passes the result on; a refused token request leaves this caller unauthorised. */
    fun handleExecuteResult(action: String, bundle: Bundle?): Bundle? {
        aiLogd(tag, "handleExecuteResult: $action, code=${executeCode(bundle)}")
        // Only a refused token request reports NOT_AUTH. A Bundle with code 5, or with no code
        // (read as -1), counts as refused, while a null Bundle reports nothing.
        if (action == "CMAPI_GET_TOKEN" && bundle != null && !isExecuteOk(bundle)) {
            onError?.invoke(cp, ErrorCode.NOT_AUTH)
        }
        return bundle
    }

    /**
     * Follows the song the speaker started: a switch to another song is reported as played
     * through; playback that has not started after five seconds is reported as failed.
     */
    fun startProgressListen() {
        // curSong is synchronous here, so PlayResultSongCallback has run before either job starts.
        curSong(true, PlayResultSongCallback(this))
        playStatusCheckJob?.cancel()
        playStatusCheckJob = workScope.launch { PlayStatusCheck(this@NetEaseApiImpl).run() }
        progressJob?.cancel()
        progressJob = workScope.launch {
            // Ends when cancelled or once the service is unbound.
            while (isActive && cmApi != null) {
                delay(1000L)
                // PlaySongChangeCallback sets this flag inside the synchronous curSong call, so
                // the flag can be read right after.
                val isQueryPlaySongSwitch = Ref.BooleanRef()
                curSong(true, PlaySongChangeCallback(this@NetEaseApiImpl, isQueryPlaySongSwitch))
                if (isQueryPlaySongSwitch.element) {
                    // curTime and totalTime are two more synchronous service calls, each giving 0
                    // when they fail.
                    onPlayInfoChange(true, playResultDialogId, playResultSongId, curTime(), totalTime())
                }
            }
        }
    }

    /**
     * Each playback command is queued on the work thread, and its result goes to the matching
     * callback class.
     */
    override fun play(callback: ((Boolean) -> Unit)?) = execute("CMAPI_PLAY", null, PlayCallback(callback, this))

    override fun pause(callback: ((Boolean) -> Unit)?) = execute("CMAPI_PAUSE", null, PauseCallback(callback, this))

    override fun stop(callback: ((Boolean) -> Unit)?) = execute("CMAPI_STOP", null, StopCallback(callback, this))

    override fun resume(callback: ((Boolean) -> Unit)?) = execute("CMAPI_RESUME", null, ResumeCallback(callback, this))

    override fun playPre(callback: ((Boolean) -> Unit)?) = execute("CMAPI_PLAY_PREV", null, PlayPreCallback(callback, this))

    override fun playNext(callback: ((Boolean) -> Unit)?) = execute("CMAPI_PLAY_NEXT", null, PlayNextCallback(callback, this))

    override fun seekBack(offsetMs: Long, callback: ((Boolean, Int, String) -> Unit)?) {
        // Offsets become an absolute position. At 3000 ms, going back 5000 ms gives -2000, which
        // is clamped to 0.
        val position = (curTime() - offsetMs).coerceAtLeast(0L)
        execute("CMAPI_SEEK_TO", Bundle().apply { putLong("position", position) }, SeekBackCallback(callback, this))
    }

    override fun seekForward(offsetMs: Long, callback: ((Boolean, Int, String) -> Unit)?) {
        // At 170000 ms of a 180000 ms song, 15000 ms forward gives 185000, clamped to 180000. When
        // totalTime fails it is 0, and so is the target.
        val position = (curTime() + offsetMs).coerceAtMost(totalTime())
        execute("CMAPI_SEEK_TO", Bundle().apply { putLong("position", position) }, SeekForwardCallback(callback, this))
    }

    override fun setPlayMode(playMode: String, callback: ((Boolean, Int, String) -> Unit)?) =
        execute("CMAPI_SET_PLAY_MODE", Bundle().apply { putString("playMode", playMode) }, SetPlayModeCallback(callback, this))

    override fun playListAtIndex(
        ids: ArrayList<String>, index: Int, dialogId: String, callback: (Boolean, Int, String) -> Unit
    ) {
        // Stored before the request so that the events that follow already carry it.
        playResultDialogId = dialogId
        val params = Bundle().apply {
            putStringArrayList("ids", ids)
            putInt("index", index)
        }
        // Account requests go through the token check; the playback commands above do not.
        executeAsyncWithToken("CMAPI_PLAY_SONG_LIST", params, PlayListAtIndexCallback(this, callback).any())
    }

    override fun addToFavourite(mid: String, callback: (Boolean, Int, String) -> Unit) =
        executeAsyncWithToken("CMAPI_LIKE_SONG", Bundle().apply { putString("id", mid) }, AddToFavouriteCallback(callback, this).any())

    override fun removeFromFavourite(mid: String, callback: (Boolean, Int, String) -> Unit) =
        executeAsyncWithToken("CMAPI_UNLIKE_SONG", Bundle().apply { putString("id", mid) }, RemoveFromFavouriteCallback(callback, this).any())

    override fun playFavouriteList(index: Int, type: String, callback: (Boolean, Int, String) -> Unit) {
        val params = Bundle().apply {
            putInt("index", index)
            putString("type", type)
        }
        executeAsyncWithToken("CMAPI_PLAY_LIKE_LIST", params, PlayFavouriteListCallback(this, callback).any())
    }

    override fun curPlayList(callback: (ArrayList<String>) -> Unit) =
        execute("CMAPI_GET_PLAY_LIST", null, CurPlayListCallback(this) { callback(it ?: arrayListOf()) })

    /**
     * Gives LIST when unbound or when the answer has no mode.
     */
    override fun curPlayMode(): String = execute("CMAPI_GET_PLAY_MODE", null)?.getString("playMode") ?: PlayMode.LIST

    /**
     * Gives 0 when unbound or on failure, which the seek methods then use as the current position.
     */
    override fun curTime(): Long = execute("CMAPI_GET_CURRENT_TIME", null)?.getLong("data") ?: 0L

    override fun totalTime(): Long = execute("CMAPI_GET_TOTAL_TIME", null)?.getLong("data") ?: 0L

    /** The song playing now; null when none or the service is unbound. */
    override fun curSong(isFore: Boolean, callback: (SongData?) -> Unit) {
        // The "data" field is parsed as CMApiPlayListBaseItem. A missing field or a failed call
        // gives null.
        val song = execute("CMAPI_GET_CURRENT_SONG", null)?.getString("data")?.let {
            LiteJsonUtils.parseObject<CMApiPlayListBaseItem>(it, CMApiPlayListBaseItem::class.java)
        }
        // The id becomes a string, the album is left empty, and a missing name or singer becomes
        // an empty string. The callback runs before curSong returns.
        callback(song?.let { SongData(it.id.toString(), it.name ?: "", "", it.singerName ?: "") })
    }

    /**
     * Taken from the last play-state event, not asked of the app.
     */
    override fun playState(): Int = playState

    override fun isPlaying(): Boolean = playState == PlayState.PLAYING

    override fun isPause(): Boolean = playState == PlayState.PAUSE

    /**
     * Adapts a Bundle callback to the Any? form that executeAndReport and executeAsyncWithToken
     * take, casting each value back to Bundle?.
     */
    private fun ((Bundle?) -> Unit).any(): (Any?) -> Unit = { this(it as Bundle?) }

    companion object {
        private const val EVENT_PLAY_STATE_CHANGED = "CMAPI_EVENT_PLAY_STATE_CHANGED"
    }
}
