/*
 * Routes music playback, queries and authorization from one shared service object to one of two
 * provider implementations, chosen by a current provider package string. init builds both
 * providers and sends their play-state callbacks back through onCpPlayStateChanged. It also
 * restores the chosen provider from the stored music source value. Most calls resolve the provider
 * through curMusicCp(), which falls back when the chosen app is not installed, and they return a
 * default or a false callback when no provider object exists. curMusicCp and curPlayState are
 * shared mutable state, and init must run before any method that reads appContext.
 */
package com.xiaomi.ability.music

import android.content.Context
import com.xiaomi.ability.music.api.NetEaseApiImpl
import com.xiaomi.ability.music.api.QMusicApiImpl
import com.xiaomi.ability.music.data.SongData
import com.xiaomi.ability.music.helper.MusicAuthHelper
import com.xiaomi.ability.music.utils.LiteJsonUtils.toJson
import com.xiaomi.ability.music.utils.PmUtils
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

/**
 * Singleton facade over the two provider implementations; every dispatch compares the resolved
 * package string against the two known packages.
 */
class MusicApiService : IMusicApiService {
    /**
     * Both provider fields stay null until init, and every dispatch uses a safe call, so calls
     * made earlier fall through to the defaults.
     */
    private var qMusicApi: QMusicApiImpl? = null
    private var netMusicApi: NetEaseApiImpl? = null
    /**
     * Package name of the selected provider; it is overwritten by init, revokeAuth, state 2
     * reports and any call that passes a non-null cp.
     */
    private var curMusicCp = "com.tencent.qqmusic"
    /**
     * Last play state forwarded to the caller; onCpPlayStateChanged forwards only changes, and
     * revokeAuth resets it to 1.
     */
    private var curPlayState = 1
    /**
     * Read by curMusicCp() and revokeAuth, so calling them before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context

    companion object {
        /**
         * Created once, on first access, under a lock, so concurrent first callers share one
         * instance.
         */
        val INSTANCE: MusicApiService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED, initializer = {
            MusicApiService()
        })

        private inline val TAG: String
            get() = TAG_PREFIX + "MusicApiService"
    }

    /**
     * Sets the field without checking install or auth state; curMusicCp() still applies its
     * install fallback when the value is read.
     */
    fun updateCurMusicCp(cp: String) {
        mLogHooker?.i(TAG, "updateCurMusicCp:${cp}")
        curMusicCp = cp
    }

    override fun init(
        context: Context,
        onPlayState: (String, Int, String, String, String) -> Unit,
        onPlayInfoChange: (Boolean, String, String, String, Long, Long) -> Unit,
        onError: (String, Int) -> Unit
    ) {
        // The application context is kept instead of the caller's context, because it stays valid
        // for the life of the process.
        appContext = context.applicationContext

        //QQMusic
        qMusicApi = QMusicApiImpl(context, { isPlaying, dialogId, songId, curTime, totalTime ->
            onPlayInfoChange.invoke(
                isPlaying, dialogId, songId, "music", curTime, totalTime
            )
        }, { cp, state, dialogId, songId ->
            onCpPlayStateChanged(cp, state, dialogId, songId, onPlayState)
        }, onError)

        netMusicApi = NetEaseApiImpl(context, { isPlaying, dialogId, songId, curTime, totalTime ->
            onPlayInfoChange.invoke(
                isPlaying, dialogId, songId, "music", curTime, totalTime
            )
        }, { cp, state, dialogId, songId ->
            onCpPlayStateChanged(cp, state, dialogId, songId, onPlayState)
        }, onError)

        qMusicApi?.init(context)

        val musicSource = MusicAuthHelper.rawMusicSource

        // Stored source 2 maps to the QQ package and 3 to the NetEase package; any other value,
        // including the 1 written by revokeAuth, falls back to QQ.
        curMusicCp = when (musicSource) {
            2 -> "com.tencent.qqmusic"
            3 -> "com.netease.cloudmusic"
            else -> "com.tencent.qqmusic"
        }

        mLogHooker?.i(TAG, "init: curMusicCp restored from MMKV = $curMusicCp")
    }

    /**
     * Uses the raw field, not curMusicCp(), so it checks the stored provider even when that app is
     * not installed.
     */
    override fun isAuthSuccess(): Boolean {
        return isAuthSuccess(curMusicCp)
    }

    override fun isAuthSuccess(cp: String?): Boolean {
        return MusicAuthHelper.isMusicCpAuthed(cp)
    }

    override fun doAuthQuest(context: Context, callback: (Boolean) -> Unit) {
        doAuthQuest(curMusicCp, context, callback)
    }

    /**
     * For a cp other than the two packages, no branch runs and callback is never invoked.
     */
    override fun doAuthQuest(cp: String, context: Context, callback: (Boolean) -> Unit) {
        mLogHooker?.i(TAG, "doAuthQuest:${cp}")
        when (cp) {
            "com.tencent.qqmusic" -> qMusicApi?.doAuthQuest(context, callback)
            "com.netease.cloudmusic" -> netMusicApi?.doAuthQuest(context, callback)
        }
    }

    override fun revokeAuth(cp: String, context: Context) {
        mLogHooker?.i(TAG, "revokeAuth:${cp}")
        when (cp) {
            "com.tencent.qqmusic" -> qMusicApi?.revokeAuth(context)
            "com.netease.cloudmusic" -> netMusicApi?.revokeAuth(context)
        }
        // The auth flag is cleared after the provider revokes, whichever provider cp names.
        MusicAuthHelper.setMusicCpAuth(cp, false)

        // 如果被取消的是当前正在使用的 CP，清除当前选择并切换到另一个
        if (curMusicCp == cp) {
            // Resetting makes the next state from whichever provider follows pass the change check
            // in onCpPlayStateChanged.
            curPlayState = 1

            // 找到另一个已授权的 CP
            val otherCp = listOf("com.tencent.qqmusic", "com.netease.cloudmusic")
                .firstOrNull {
                    // The candidate must differ from the revoked cp, be installed and be authed;
                    // QQ is checked first because of the list order.
                    it != cp && PmUtils.isAppInstalled(
                        appContext, it
                    ) && MusicAuthHelper.isMusicCpAuthed(it)
                }
            if (otherCp != null) {
                curMusicCp = otherCp
                // 更新 MMKV
                val source = when (otherCp) {
                    "com.tencent.qqmusic" -> 2
                    "com.netease.cloudmusic" -> 3
                    else -> 1
                }
                // Uses the same codes that init maps back, so a restart restores this fallback
                // provider.
                MusicAuthHelper.setMusicSource(source)
                mLogHooker?.i(TAG, "revokeAuth: fallback to $otherCp")
            } else {
                // 没有其他已授权 CP，才清空 MMKV
                MusicAuthHelper.setMusicSource(1)
                mLogHooker?.i(TAG, "revokeAuth: no fallback available, reset to DEFAULT")
            }
        }
    }

    override fun onCpPlayStateChanged(
        cp: String,
        state: Int,
        dialogId: String,
        songId: String,
        onPlayState: (String, Int, String, String, String) -> Unit
    ) {
        mLogHooker?.i(TAG, "onCpPlayStateChanged:${cp},${state}")
        // A state of 2 is accepted from either provider; other states pass only from the provider
        // that curMusicCp() resolves. Example: current QQ, NetEase reports 3, so it is ignored;
        // NetEase reports 2, so NetEase becomes current.
        if (state != 2 && cp != curMusicCp()) {
            aiLogW("it is not curMusicCp,state ignore;${cp},${state}")
            return
        }

        if (state == 2) {
            curMusicCp = cp
        }

        // Duplicate states are dropped; two consecutive reports of 2 invoke onPlayState only once.
        if (state != curPlayState) {
            curPlayState = state
            onPlayState.invoke(cp, state, dialogId, songId, "music")
        }
    }

    /**
     * Only the provider named by cp receives the error; any other cp is ignored.
     */
    override fun onError(cp: String, code: Int?) {

        when (cp) {
            "com.tencent.qqmusic" -> qMusicApi?.onError(cp, code)
            "com.netease.cloudmusic" -> netMusicApi?.onError(cp, code)
        }
    }

    /**
     * Returns the stored value if installed. If the stored value is QQ and QQ is not installed, it
     * returns NetEase when installed and QQ otherwise. Any other uninstalled value yields QQ even
     * when QQ is also missing. The field itself is not updated.
     */
    override fun curMusicCp(): String {
        val targetCp = curMusicCp
        if (PmUtils.isAppInstalled(appContext, targetCp)) {
            return targetCp
        }

        return if (targetCp == "com.tencent.qqmusic") {
            if (PmUtils.isAppInstalled(appContext, "com.netease.cloudmusic")) "com.netease.cloudmusic" else "com.tencent.qqmusic"
        } else {
            "com.tencent.qqmusic"
        }
    }

    override fun curTime(): Long {
        mLogHooker?.i(TAG, "curTime:${curMusicCp()}")
        // A null provider makes the safe call yield null, which the trailing elvis turns into 0.
        return when (curMusicCp()) {
            "com.tencent.qqmusic" -> qMusicApi?.curTime()
            "com.netease.cloudmusic" -> netMusicApi?.curTime()
            else -> 0L
        } ?: 0L
    }

    override fun totalTime(): Long {
        mLogHooker?.i(TAG, "totalTime:${curMusicCp()}")
        return when (curMusicCp()) {
            "com.tencent.qqmusic" -> qMusicApi?.totalTime()
            "com.netease.cloudmusic" -> netMusicApi?.totalTime()
            else -> 0L
        } ?: 0L
    }

    override fun isPlaying(): Boolean {
        // The result is logged after a second resolution of curMusicCp(), which repeats the
        // install checks.
        val ret = when (curMusicCp()) {
            "com.tencent.qqmusic" -> qMusicApi?.isPlaying()
            "com.netease.cloudmusic" -> netMusicApi?.isPlaying()
            else -> false
        } ?: false
        mLogHooker?.i(TAG, "isPlaying:${curMusicCp()},${ret}")
        return ret
    }

    override fun isPause(): Boolean {
        mLogHooker?.i(TAG, "isPause:${curMusicCp()}")
        return when (curMusicCp()) {
            "com.tencent.qqmusic" -> qMusicApi?.isPause()
            "com.netease.cloudmusic" -> netMusicApi?.isPause()
            else -> false
        } ?: false
    }

    /**
     * Defaults to 1, the same value curPlayState starts with and is reset to.
     */
    override fun playState(): Int {
        mLogHooker?.i(TAG, "playState:${curMusicCp()}")
        return when (curMusicCp()) {
            "com.tencent.qqmusic" -> qMusicApi?.playState()
            "com.netease.cloudmusic" -> netMusicApi?.playState()
            else -> 1
        } ?: 1
    }

    override fun play(callback: ((success: Boolean) -> Unit)?) {
        mLogHooker?.i(TAG, "play:${curMusicCp()}")
        when (curMusicCp()) {
            "com.tencent.qqmusic" -> {
                // When the provider is null, the safe call yields null and the elvis branch
                // reports failure to callback.
                qMusicApi?.play(callback) ?: callback?.invoke(false)
            }

            "com.netease.cloudmusic" -> {
                netMusicApi?.play(callback) ?: callback?.invoke(false)
            }

            else -> callback?.invoke(false)
        }

    }

    /**
     * Same dispatch and null-provider fallback as play.
     */
    override fun pause(callback: ((success: Boolean) -> Unit)?) {
        mLogHooker?.i(TAG, "pause:${curMusicCp()}")
        when (curMusicCp()) {
            "com.tencent.qqmusic" -> {
                qMusicApi?.pause(callback) ?: callback?.invoke(false)
            }

            "com.netease.cloudmusic" -> {
                netMusicApi?.pause(callback) ?: callback?.invoke(false)
            }

            else -> callback?.invoke(false)
        }
    }

    /**
     * Same dispatch and null-provider fallback as play.
     */
    override fun stop(callback: ((success: Boolean) -> Unit)?) {
        mLogHooker?.i(TAG, "stop:${curMusicCp()}")
        when (curMusicCp()) {
            "com.tencent.qqmusic" -> {
                qMusicApi?.stop(callback) ?: callback?.invoke(false)
            }

            "com.netease.cloudmusic" -> {
                netMusicApi?.stop(callback) ?: callback?.invoke(false)
            }

            else -> callback?.invoke(false)
        }
    }

    /**
     * Same dispatch and null-provider fallback as play.
     */
    override fun resume(callback: ((success: Boolean) -> Unit)?) {
        mLogHooker?.i(TAG, "resume:${curMusicCp()}")
        when (curMusicCp()) {
            "com.tencent.qqmusic" -> {
                qMusicApi?.resume(callback) ?: callback?.invoke(false)
            }

            "com.netease.cloudmusic" -> {
                netMusicApi?.resume(callback) ?: callback?.invoke(false)
            }

            else -> callback?.invoke(false)
        }

    }

    /**
     * Same dispatch and null-provider fallback as play.
     */
    override fun playNext(callback: ((success: Boolean) -> Unit)?) {
        mLogHooker?.i(TAG, "playNext:${curMusicCp()}")
        when (curMusicCp()) {
            "com.tencent.qqmusic" -> {
                qMusicApi?.playNext(callback) ?: callback?.invoke(false)
            }

            "com.netease.cloudmusic" -> {
                netMusicApi?.playNext(callback) ?: callback?.invoke(false)
            }

            else -> callback?.invoke(false)
        }

    }

    /**
     * Same dispatch and null-provider fallback as play.
     */
    override fun playPre(callback: ((success: Boolean) -> Unit)?) {
        mLogHooker?.i(TAG, "playPre:${curMusicCp()}")
        when (curMusicCp()) {
            "com.tencent.qqmusic" -> {
                qMusicApi?.playPre(callback) ?: callback?.invoke(false)
            }

            "com.netease.cloudmusic" -> {
                netMusicApi?.playPre(callback) ?: callback?.invoke(false)
            }

            else -> callback?.invoke(false)
        }
    }

    /**
     * A non-null cp persistently replaces the current provider in memory, but not in storage. The
     * checks then run in order: installed (code 1), overlay permission (code 21), auth (code 2).
     * The first failure calls onError and callback and returns.
     */
    override fun playListAtIndex(
        cp: String?, ids: ArrayList<String>, index: Int, dialogId: String,
        callback: (Boolean, Int, String) -> Unit
    ) {
        cp?.let { curMusicCp = it }
        val targetCp = curMusicCp()
        mLogHooker?.i(
            TAG,
            "playListAtIndex:${cp}, targetCp:${targetCp}, ids: ${ids.toJson()}, dialogId:${dialogId}"
        )
        when (targetCp) {
            "com.tencent.qqmusic", "com.netease.cloudmusic" -> {
                // targetCp may already be the QQ fallback from curMusicCp(), so this catches the
                // case where neither app is installed.
                val isInstalled = PmUtils.isAppInstalled(appContext, targetCp)
                if (!isInstalled) {
                    mLogHooker?.i(TAG, "playListAtIndex: $targetCp not installed")
                    onError(targetCp, 1)
                    callback.invoke(
                        false, 1, "${targetCp} not installed"
                    )
                    return
                }

                // Checked before auth, so no auth flow starts when playback could not show its
                // overlay anyway.
                if (!MusicAuthHelper.hasAlertWindowPermission(appContext)) {
                    mLogHooker?.i(TAG, "playListAtIndex: no overlay permission")
                    onError(targetCp, 21)
                    callback.invoke(
                        false, 21, "no overlay permission"
                    )
                    return
                }

                val isAuthSuccess = isAuthSuccess(targetCp)
                if (!isAuthSuccess) {
                    mLogHooker?.i(
                        TAG, "playListAtIndex: $targetCp not authed, trigger doAuthQuest then replay"
                    )
                    // Auth completes asynchronously; this method returns right after starting it,
                    // and the list is played from the callback on success.
                    doAuthQuest(targetCp, appContext) { success ->
                        if (success) {
                            mLogHooker?.i(
                                TAG, "playListAtIndex: auth success, replay original instruction"
                            )
                            // Resolved again at callback time, because curMusicCp may have changed
                            // while auth was pending, for example through a state 2 report.
                            val dispatchCp = curMusicCp()
                            when (dispatchCp) {
                                "com.tencent.qqmusic" -> qMusicApi?.playListAtIndex(
                                    ids, index, dialogId, callback
                                )

                                "com.netease.cloudmusic" -> netMusicApi?.playListAtIndex(
                                    ids, index, dialogId, callback
                                )

                                else -> callback.invoke(false, 0, "Not Support.")
                            }
                        } else {
                            mLogHooker?.i(TAG, "playListAtIndex: auth failed")
                            // The failure is also routed to the provider's own onError before
                            // callback receives code 2.
                            onError(targetCp, 2)
                            callback.invoke(false, 2, "auth failed")
                        }
                    }
                    return
                }

                // Resolves the provider again; this normally equals targetCp unless the field
                // changed in between.
                when (curMusicCp()) {
                    "com.tencent.qqmusic" -> {
                        qMusicApi?.playListAtIndex(ids, index, dialogId, callback)
                    }

                    "com.netease.cloudmusic" -> {
                        netMusicApi?.playListAtIndex(ids, index, dialogId, callback)
                    }

                    else -> {
                        callback.invoke(false, 0, "Not Support.")
                    }
                }
            }

            else -> {
                // Reached when cp names an installed package other than the two providers, because
                // curMusicCp() returns any stored value that is installed.
                callback.invoke(false, 0, "Not Support.")
            }
        }

    }

    /**
     * A missing provider object leaves the safe call doing nothing; callback receives null only
     * for an unknown package.
     */
    override fun curSong(isFore: Boolean, callback: (SongData?) -> Unit) {
        mLogHooker?.i(TAG, "curSongMid:${curMusicCp()}")
        when (curMusicCp()) {
            "com.tencent.qqmusic" -> {
                qMusicApi?.curSong(isFore, callback)
            }

            "com.netease.cloudmusic" -> {
                netMusicApi?.curSong(isFore, callback)
            }

            else -> callback.invoke(null)
        }
    }

    /**
     * A null provider or an unknown package yields an empty list instead of no callback.
     */
    override fun curPlayList(callback: (ArrayList<String>) -> Unit) {
        mLogHooker?.i(TAG, "curPlayList:${curMusicCp()}")
        when (curMusicCp()) {
            "com.tencent.qqmusic" -> {
                qMusicApi?.curPlayList(callback) ?: callback.invoke(arrayListOf())
            }

            "com.netease.cloudmusic" -> {
                netMusicApi?.curPlayList(callback) ?: callback.invoke(arrayListOf())
            }

            else -> callback.invoke(arrayListOf())
        }
    }

    /**
     * Passes the raw field, so the overload reassigns the same value and then applies its install
     * fallback and checks.
     */
    override fun playListAtIndex(
        ids: ArrayList<String>, index: Int, dialogId: String,
        callback: (Boolean, Int, String) -> Unit
    ) {
        mLogHooker?.i(TAG, "playListAtIndex:${curMusicCp}")
        playListAtIndex(curMusicCp, ids, index, dialogId, callback)
    }

    /**
     * Only an unknown package reports "Not Support."; a null provider object means callback is not
     * invoked.
     */
    override fun setPlayMode(
        playMode: String,
        callback: ((success: Boolean, code: Int, desc: String) -> Unit)?
    ) {
        mLogHooker?.i(TAG, "setPlayMode:${curMusicCp()}")
        when (curMusicCp()) {
            "com.tencent.qqmusic" -> {
                qMusicApi?.setPlayMode(playMode, callback)
            }

            "com.netease.cloudmusic" -> {
                netMusicApi?.setPlayMode(playMode, callback)
            }

            else -> callback?.invoke(false, 0, "Not Support.")
        }

    }

    /**
     * "LIST" is the default for a null provider and for an unknown package.
     */
    override fun curPlayMode(): String {
        mLogHooker?.i(TAG, "curPlayMode:${curMusicCp()}")
        return when (curMusicCp()) {
            "com.tencent.qqmusic" -> {
                qMusicApi?.curPlayMode() ?: "LIST"
            }

            "com.netease.cloudmusic" -> {
                netMusicApi?.curPlayMode() ?: "LIST"
            }

            else -> "LIST"
        }

    }

    /**
     * A non-null cp stays as the current provider for later calls, although the stored source is
     * not updated.
     */
    override fun addToFavourite(
        cp: String?, mid: String, callback: (Boolean, Int, String) -> Unit
    ) {
        cp?.let { curMusicCp = it }
        mLogHooker?.i(TAG, "addToFavourite:${cp},$mid")
        when (curMusicCp()) {
            "com.tencent.qqmusic" -> qMusicApi?.addToFavourite(mid, callback)
            "com.netease.cloudmusic" -> netMusicApi?.addToFavourite(mid, callback)
            else -> callback.invoke(false, 0, "Not Support.")
        }
    }

    /**
     * Like addToFavourite, a non-null cp changes the current provider before dispatch.
     */
    override fun removeFromFavourite(
        cp: String?, mid: String, callback: (Boolean, Int, String) -> Unit
    ) {
        cp?.let { curMusicCp = it }
        mLogHooker?.i(TAG, "removeFromFavourite:${cp},$mid")
        when (curMusicCp()) {
            "com.tencent.qqmusic" -> qMusicApi?.removeFromFavourite(mid, callback)
            "com.netease.cloudmusic" -> netMusicApi?.removeFromFavourite(mid, callback)
            else -> callback.invoke(false, 0, "Not Support.")
        }
    }

    /**
     * Like addToFavourite, a non-null cp changes the current provider; index and type are
     * forwarded unchanged.
     */
    override fun playFavouriteList(
        cp: String?, index: Int, type: String,
        callback: (success: Boolean, code: Int, desc: String) -> Unit
    ) {
        cp?.let { curMusicCp = it }
        mLogHooker?.i(TAG, "playFavouriteList:${cp} , type: $type")
        when (curMusicCp()) {
            "com.tencent.qqmusic" -> qMusicApi?.playFavouriteList(index, type, callback)
            "com.netease.cloudmusic" -> netMusicApi?.playFavouriteList(index, type, callback)
            else -> callback.invoke(false, 0, "Not Support.")
        }
    }

    /**
     * offsetMs is forwarded unchanged; only an unknown package gets the "Not Support." reply.
     */
    override fun seekBack(offsetMs: Long, callback: ((success: Boolean, code: Int, desc: String) -> Unit)?) {
        mLogHooker?.i(TAG, "seekBack:${curMusicCp()}")
        when (curMusicCp()) {
            "com.tencent.qqmusic" -> qMusicApi?.seekBack(offsetMs, callback)
            "com.netease.cloudmusic" -> netMusicApi?.seekBack(offsetMs, callback)
            else -> callback?.invoke(false, 0 , "Not Support.")
        }
    }

    /**
     * Mirrors seekBack with the same fallback rules.
     */
    override fun seekForward(offsetMs: Long, callback: ((success: Boolean, code: Int, desc: String) -> Unit)?) {
        mLogHooker?.i(TAG, "seekForward:${curMusicCp()}")
        when (curMusicCp()) {
            "com.tencent.qqmusic" -> qMusicApi?.seekForward(offsetMs, callback)
            "com.netease.cloudmusic" -> netMusicApi?.seekForward(offsetMs, callback)
            else -> callback?.invoke(false, 0 , "Not Support.")
        }
    }

    /**
     * Releases both providers; the fields keep their references, so later calls still dispatch to
     * the released objects.
     */
    override fun release() {
        mLogHooker?.i(TAG, "release")
        qMusicApi?.release()
        netMusicApi?.release()
    }

}
