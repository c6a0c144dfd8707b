/*
 * Drives QQ Music through its bound QQMusicApi service, with commands run one at a time on a
 * single work thread through executeCommand and executeAsyncCommand. Authorisation runs in order:
 * bind, greet the app with sayHiAndInitData, then wait for QQ Music's verify result. That result
 * arrives as a local broadcast on "action_verify_callback". onAuthSuccess records the
 * authorisation, starts playerHolder, answers the waiting doAuthQuest callback and sends the
 * parked command. playerHolder keeps play state, play mode and the play and favourite lists, and
 * reports changes through the listeners given to the constructor.
 */
package com.xiaomi.ability.music.api

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.tencent.qqmusic.third.api.contract.Data
import com.tencent.qqmusic.third.api.contract.IQQMusicApi
import com.xiaomi.ability.music.data.ErrorCode
import com.xiaomi.ability.music.data.PlayMode
import com.xiaomi.ability.music.data.SongData
import com.xiaomi.ability.music.helper.MusicAuthHelper
import com.xiaomi.ability.music.helper.QMusicHelper
import com.xiaomi.ability.music.player.QMusicPlayerHolder
import com.xiaomi.ability.music.utils.LiteJsonUtils
import com.xiaomi.ability.music.utils.PmUtils
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.aiLogd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext

/**
 * QQ music's control, over the app's bound QQMusicApi service. After binding, this caller greets
 * the app ("hi"); an app that has not authorised it yet has the user confirm it in QQ Music, which
 * answers through QMusicCallbackActivity.
 */
class QMusicApiImpl(
    context: Context,
    onPlayInfoChange: (Boolean, String, String, Long, Long) -> Unit,
    onPlayStateChanged: (String, Int, String, String) -> Unit,
    onError: ((String, Int) -> Unit)?
) : MusicAppApi(context, "com.tencent.qqmusic", onError) {

    /**
     * Also names the work thread.
     */
    override val tag = "QMusicApi"

    /** One thread, so binds and commands run one at a time, in order. */
    private val workDispatcher = newSingleThreadContext(tag)
    /**
     * All launched work shares one thread, and QMusicApiExceptionHandler is part of every
     * coroutine's context.
     */
    private val workScope = CoroutineScope(workDispatcher + QMusicApiExceptionHandler(this))

    /**
     * Non-null while bound; attach sets it and detach clears it.
     */
    internal var musicApi: IQQMusicApi? = null

    /** The one command waiting for the bind and authorisation; a newer one replaces it. */
    internal var preExecuteRunnable: Runnable? = null

    internal val eventList = arrayListOf(
        "API_EVENT_PLAY_STATE_CHANGED",
        "API_EVENT_SONG_FAVORITE_STATE_CHANGED",
        "API_EVENT_PLAY_SONG_CHANGED",
        "API_EVENT_PLAY_LIST_CHANGED",
        "API_EVENT_PLAY_MODE_CHANGED"
    )
    /**
     * Gets this instance, the progress listener and a listener wrapping onPlayStateChanged. detach
     * resets its play state.
     */
    internal val playerHolder = QMusicPlayerHolder(this, onPlayInfoChange, PlayerHolderListener(onPlayStateChanged, this))

    /** Waits for the authorisation that doAuthQuest started. */
    private var authCallback: ((Boolean) -> Unit)? = null
    private var playStatusCheckJob: Job? = null

    private val verifyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing intent or extra passes null, which counts as refused.
            onVerifyResult(intent?.getStringExtra("ret"))
        }
    }

    override fun init(context: Context) {
        val broadcasts = LocalBroadcastManager.getInstance(context.applicationContext)
        // Unregistering first keeps a repeated init from registering the receiver twice.
        broadcasts.unregisterReceiver(verifyReceiver)
        // LocalBroadcastManager only delivers broadcasts sent inside this process.
        broadcasts.registerReceiver(verifyReceiver, IntentFilter("action_verify_callback"))
        // Binds at start only for an app that authorised this caller in an earlier session.
        if (MusicAuthHelper.isMusicCpAuthed(cp) && PmUtils.isAppInstalled(context, cp)) {
            bindMusicService(context)
        }
    }

    override fun attach(service: IBinder?): Boolean {
        // asInterface gives null for a binder without this interface. attach then returns false
        // and MusicAppApi unbinds.
        musicApi = IQQMusicApi.Stub.asInterface(service)
        return musicApi != null
    }

    override fun detach() {
        musicApi = null
        // Play state is reset so that it does not outlive the connection.
        playerHolder.resetPlayState()
    }

    override fun bindMusicService(context: Context) {
        // Already bound: nothing happens here. doAuthQuest handles the bound case itself by
        // greeting.
        if (musicApi != null) return
        if (!PmUtils.isAppInstalled(context, cp)) {
            aiLogW(tag, "QQ音乐未安装")
            onError?.invoke(cp, ErrorCode.NOT_INSTALL)
            // Also answers a waiting doAuthQuest with false.
            authFailed()
            return
        }
        workScope.launch {
            bindMusicApiServiceImpl(context, this@QMusicApiImpl) { bound ->
                BindMusicServiceCallback(this@QMusicApiImpl).invoke(bound)
                // A failed bind or a failed greeting answers the waiting authorisation with false.
                // Success is answered later, in onAuthSuccess.
                if (bound) sayHiAndInitData { if (!it) authFailed() } else authFailed()
            }
        }
    }

    fun tryLaunchQQMusic(context: Context) {
        // Without a launch intent, nothing is started.
        val intent = context.packageManager.getLaunchIntentForPackage(cp) ?: return
        // NEW_TASK is needed when context is not an Activity, and a failing start is ignored.
        runCatching { context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }

    /** Greets the app with this caller's id; the answer goes on in SayHiAndInitDataCallback. */
    fun sayHiAndInitData(callback: ((Boolean) -> Unit)?) {
        // initData runs on the calling thread before the greeting is queued.
        initData()
        val data = Bundle().apply {
            putString("appId", QMusicHelper.APP_ID)
            putString("callbackUrl", QMusicHelper.CALLBACK_URL)
        }
        // The greeting goes through the work thread like any other command.
        execute("hi", data, SayHiAndInitDataCallback(this, callback))
    }

    /** Connected, but the app has not authorised this caller yet: the user confirms it in QQ Music. */
    fun onConnectionReady() {
        // Only logs; the answer comes later through verifyReceiver.
        aiLogd(tag, "onConnectionReady: verifying the caller")
    }

    fun onAuthSuccess() {
        aiLogd(tag, "onAuthSuccess")
        MusicAuthHelper.setMusicCpAuth(cp, true)
        // playerHolder.init runs on the work thread, after any command already queued there.
        workScope.launch { playerHolder.init() }
        authCallback?.also { authCallback = null }?.invoke(true)
        // The parked command runs on the calling thread.
        preExecuteRunnable?.also { preExecuteRunnable = null }?.run()
    }

    private fun authFailed() {
        // Does nothing when no authorisation is waiting.
        authCallback?.also { authCallback = null }?.invoke(false)
    }

    /** QQ Music's answer to the caller verification: "0" authorises this caller. */
    private fun onVerifyResult(ret: String?) {
        aiLogd(tag, "verify ret: $ret")
        if (ret == "0") {
            // The waiter is answered true before requestAuth is sent.
            onAuthSuccess()
            val data = Bundle().apply { putString("encryptString", QMusicHelper.encryptRequest()) }
            // Goes straight to the service, not through the work thread. A thrown failure is
            // ignored, and nothing is sent when unbound.
            runCatching { musicApi?.executeAsync("requestAuth", data, RequestAuthCallback(this)) }
        } else {
            // Any value but "0", including null, clears the stored authorisation.
            MusicAuthHelper.setMusicCpAuth(cp, false)
            authFailed()
        }
    }

    override fun doAuthQuest(context: Context, callback: (Boolean) -> Unit) {
        if (!PmUtils.isAppInstalled(context, cp)) {
            callback(false)
            return
        }
        // Stored before binding so that a failed install check or bind in bindMusicService can
        // answer it.
        authCallback = callback
        // When bound, the greeting goes out at once; otherwise it follows the bind.
        if (musicApi != null) sayHiAndInitData { if (!it) authFailed() } else bindMusicService(context)
    }

    override fun isAuthSuccess(): Boolean = MusicAuthHelper.isMusicCpAuthed(cp)

    /**
     * Only unbinds. The stored flag stays, so init binds again at the next start while the app is
     * installed.
     */
    override fun revokeAuth(context: Context) = unBindMusicService(context)

    override fun release() {
        // The receiver goes at once, and the rest waits its turn on the work thread.
        LocalBroadcastManager.getInstance(context.applicationContext).unregisterReceiver(verifyReceiver)
        workScope.launch {
            ReleaseTask(this@QMusicApiImpl).run()
            unBindMusicService(context)
        }.invokeOnCompletion { workDispatcher.close() }
    }

    override fun execute(action: String, params: Bundle?): Bundle? =
        runCatching { musicApi?.execute(action, params) }.getOrNull()

    override fun execute(action: String, params: Bundle?, callback: (Bundle?) -> Unit) {
        // Queued on the work thread; the result is cast to Bundle? for callback.
        workScope.launch { executeCommand(this@QMusicApiImpl, action, params) { callback(it as Bundle?) } }
    }

    override fun executeAsync(action: String, params: Bundle?, callback: (Bundle?) -> Unit) {
        // executeAsyncCommand also runs on the work thread, in the same queue as the commands.
        workScope.launch { executeAsyncCommand(this@QMusicApiImpl, action, params) { callback(it as Bundle?) } }
    }

    /** Passes the result on; QQ Music's code 7 asks the user to sign in to QQ Music. */
    fun handleExecuteResult(cmd: String?, bundle: Bundle?): Bundle? {
        val code = executeCode(bundle)
        aiLogd(tag, "handleExecuteResult: $cmd, code=$code")
        // Only code 7 is mapped here; a null Bundle reads as -1 and reports nothing.
        if (code == 7) {
            onError?.invoke(cp, ErrorCode.NOT_LOGIN)
        }
        return bundle
    }

    /** Playback that a play command started and that has not begun after five seconds is reported as failed. */
    fun startPlayStatusCheck(cmd: String) {
        // Only the two commands that start playback arm the check; any other command returns at
        // once.
        if (cmd != "playSongMidAtIndex" && cmd != "voiceShortcut") return
        // A new check replaces the old one, so at most one runs.
        playStatusCheckJob?.cancel()
        playStatusCheckJob = workScope.launch { PlayStatusCheckTask(this@QMusicApiImpl).run() }
    }

    fun clearPlayStatusCheck() {
        playStatusCheckJob?.cancel()
    }

    fun parseSongData(bundle: Bundle?): SongData? =
        LiteJsonUtils.parseObject<Data.Song>(bundle?.getString("data"), Data.Song::class.java)?.let {
            // A missing mid, title, album or singer becomes an empty string.
            SongData(it.mid ?: "", it.title ?: "", it.album?.name ?: "", it.singer?.name ?: "")
        }

    override fun play(callback: ((Boolean) -> Unit)?) = execute("playMusic", null, PlayCallback(callback, this))

    override fun pause(callback: ((Boolean) -> Unit)?) = execute("pauseMusic", null, PauseCallback(callback, this))

    override fun stop(callback: ((Boolean) -> Unit)?) = execute("stopMusic", null, StopCallback(callback, this))

    override fun resume(callback: ((Boolean) -> Unit)?) = execute("resumeMusic", null, ResumeCallback(callback, this))

    override fun playPre(callback: ((Boolean) -> Unit)?) = execute("skipToPrevious", null, PlayPreCallback(callback, this))

    override fun playNext(callback: ((Boolean) -> Unit)?) = execute("skipToNext", null, PlayNextCallback(callback, this))

    override fun seekBack(offsetMs: Long, callback: ((Boolean, Int, String) -> Unit)?) =
        execute("seekBack", Bundle().apply { putLong("time", offsetMs) }, SeekBackCallback(callback, this))

    override fun seekForward(offsetMs: Long, callback: ((Boolean, Int, String) -> Unit)?) =
        execute("seekForward", Bundle().apply { putLong("time", offsetMs) }, SeekForwardCallback(callback, this))

    override fun setPlayMode(playMode: String, callback: ((Boolean, Int, String) -> Unit)?) {
        // The mode's place in PLAY_MODES is its number. PlayMode.RANDOM gives 2, while an unknown
        // string gives -1, which is raised to 0, LIST.
        val mode = PLAY_MODES.indexOf(playMode).coerceAtLeast(0)
        execute("setPlayMode", Bundle().apply { putInt("playMode", mode) }, SetPlayModeCallback(callback, this))
    }

    override fun playListAtIndex(
        ids: ArrayList<String>, index: Int, dialogId: String, callback: (Boolean, Int, String) -> Unit
    ) {
        playerHolder.setPlayResultDialogId(dialogId)
        // The song id is the part of ids[index] before the first "|". "m1|x" gives "m1", a value
        // without "|" is taken whole, and an index out of range gives "".
        playerHolder.setPlayResultSongId(ids.getOrNull(index)?.split("|")?.first() ?: "")
        val data = Bundle().apply {
            putInt("index", index)
            putStringArrayList("midList", ids)
        }
        // Unlike the playback commands, this goes through the async call.
        executeAsync("playSongMidAtIndex", data, PlayListAtIndexCallback(this, callback))
    }

    override fun addToFavourite(mid: String, callback: (Boolean, Int, String) -> Unit) =
        executeAsync("addToFavourite", Bundle().apply { putStringArrayList("midList", arrayListOf(mid)) }, AddToFavouriteCallback(callback, this))

    override fun removeFromFavourite(mid: String, callback: (Boolean, Int, String) -> Unit) =
        executeAsync("removeFromFavourite", Bundle().apply { putStringArrayList("midList", arrayListOf(mid)) }, RemoveFromFavouriteCallback(callback, this))

    override fun playFavouriteList(index: Int, type: String, callback: (Boolean, Int, String) -> Unit) =
        playerHolder.syncFavouriteList(0, type, PlayFavouriteListAction(this, index, callback))

    override fun curPlayList(callback: (ArrayList<String>) -> Unit) =
        playerHolder.syncPlayList(0) { callback(it ?: arrayListOf()) }

    /**
     * Number 3 gives SEQUENCE, and a number outside 0..3 gives LIST.
     */
    override fun curPlayMode(): String = PLAY_MODES.getOrElse(playerHolder.playMode()) { PlayMode.LIST }

    /**
     * Gives 0 when unbound or on failure.
     */
    override fun curTime(): Long = execute("getCurrTime", null)?.getLong("data") ?: 0L

    override fun totalTime(): Long = execute("getTotalTime", null)?.getLong("data") ?: 0L

    override fun curSong(isFore: Boolean, callback: (SongData?) -> Unit) =
        executeAsync("getCurrentSong", null, CurSongCallback(this, callback))

    /**
     * Play state is kept by playerHolder rather than asked of the app on each call.
     */
    override fun playState(): Int = playerHolder.playState()

    override fun isPlaying(): Boolean = playerHolder.isPlaying()

    override fun isPause(): Boolean = playerHolder.isPause()

    companion object {
        /** QQ Music's play modes by number. */
        private val PLAY_MODES = listOf(PlayMode.LIST, PlayMode.SINGLE, PlayMode.RANDOM, PlayMode.SEQUENCE)
    }
}
