/*
 * Provides one process-wide radio controller that forwards playback, playlist, favourite, seek and
 * authorization calls to a single XmlyRadioApiImpl, and returns fallback values when that
 * implementation is absent. init must run first: it stores the application context, builds the
 * implementation with callbacks that tag play-info and play-state events with "station", and only
 * then publishes it in xmlyApi. Play-state events pass through onCpPlayStateChanged, which drops
 * repeats of the last reported state. After release, the forwarding calls do nothing or return
 * defaults until init runs again.
 */
package com.xiaomi.ability.radio

import android.content.Context
import android.os.RemoteException
import com.xiaomi.ability.radio.api.XmlyRadioApiImpl
import com.xiaomi.ability.radio.data.TrackData
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

class RadioApiService {
    companion object {
        /**
         * Created once under a lock, so all callers share the same instance and therefore the same
         * curPlayState and lastRequestId.
         */
        val INSTANCE: RadioApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RadioApiService() }
    }

    /**
     * Holds the last state passed to onPlayState. It starts at 1, the same fallback that
     * playState() uses, so a first event with state 1 is not reported.
     */
    private var curPlayState: Int = 1
    private var xmlyApi: XmlyRadioApiImpl? = null
    private var lastRequestId: String? = null
    /**
     * Reading this before init has run throws, because it is lateinit.
     */
    lateinit var appContext: Context
        private set

    fun init(context: Context, onPlayState: (String, Int, String, String, String) -> Unit, onPlayInfoChange: (Boolean, String, String, String) -> Unit, onError: (String, Int?) -> Unit) {
        // Keeps the application context instead of the caller's context, so the singleton does not
        // hold a shorter-lived context such as an Activity.
        appContext = context.applicationContext
        val radioApi = XmlyRadioApiImpl(
            appContext,
            onPlayInfoChange = { flag, dialogId, songId ->
                onPlayInfoChange(flag, dialogId, songId, "station")
            },
            onPlayStateChanged = { cp, state, dialogId, songId ->
                onCpPlayStateChanged(cp, state, dialogId, songId, onPlayState)
            },
            onError = onError)
        // The implementation is initialized before it is assigned, so the forwarding methods only
        // reach an instance whose init has already returned.
        radioApi.init(appContext)
        xmlyApi = radioApi
    }

    fun onCpPlayStateChanged(cp: String, state: Int, dialogId: String, songId: String, onPlayState: (String, Int, String, String, String) -> Unit) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "RadioApiService", "onCpPlayStateChanged:$cp,$state")
        }
        // Only changes are reported. For example, states 3, 3, 2 produce two callbacks, one for 3
        // and one for 2.
        if (state != curPlayState) {
            curPlayState = state
            onPlayState(cp, state, dialogId, songId, "station")
        }
    }

    /**
     * The value is only stored here and is read back through requestId().
     */
    fun setRequestId(requestId: String?) {
        lastRequestId = requestId
    }

    fun requestId(): String? {
        return lastRequestId
    }

    fun bindRadioService(context: Context) {
        xmlyApi?.bindRadioService(context)
    }

    fun unBindRadioService(context: Context) {
        xmlyApi?.unBindRadioService(context)
    }

    fun curRadioCp(): String {
        return "com.ximalaya.ting.android"
    }

    fun doAuthQuest(context: Context, packageName: String, callback: Function1<Boolean, Unit>) {
        // For any other package the request is ignored and the callback is never invoked, so a
        // caller waiting on it gets no answer.
        if (packageName == "com.ximalaya.ting.android") {
            xmlyApi?.doAuthQuest(context, callback)
        }
    }

    fun isAuthSuccess(): Boolean {
        return xmlyApi?.isAuthSuccess() ?: false
    }

    fun isPause(): Boolean {
        return xmlyApi?.isPause() ?: false
    }

    fun isPlaying(): Boolean {
        return xmlyApi?.isPlaying() ?: false
    }

    fun playState(): Int {
        // The fallbacks used without an implementation are 1 for the play state, 0 for both times
        // and "LIST" for the play mode.
        return xmlyApi?.playState()?:1
    }

    fun totalTime(): Long {
        return xmlyApi?.totalTime()?:0L
    }

    fun curTime(): Long {
        return xmlyApi?.curTime()?:0L
    }

    fun curPlayList(callback: Function1<ArrayList<String>?, Unit>) {
        xmlyApi?.curPlayList(callback)
    }

    fun curSong(isFore: Boolean = false, callback: Function1<TrackData?, Unit>) {
        xmlyApi?.curSong(isFore, callback)
    }

    fun curPlayMode(): String {
        return xmlyApi?.curPlayMode() ?: "LIST"
    }

    fun setPlayMode(playMode: String, callback: Function3<Boolean, Int, String, Unit>?) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "RadioApiService", "setPlayMode:${curRadioCp()}")
        }
        xmlyApi?.setPlayMode(playMode, callback)
    }

    fun seekForward(offsetMs: Long, callback: Function3<Boolean, Int, String, Unit>? = null) {
        xmlyApi?.seekForward(offsetMs, callback)
    }

    fun seekBack(offsetMs: Long, callback: Function3<Boolean, Int, String, Unit>? = null) {
        xmlyApi?.seekBack(offsetMs, callback)
    }

    fun addToFavourite(mid: String, callback: Function3<Boolean, Int, String, Unit>) {
        xmlyApi?.addToFavourite(mid, callback)
    }

    fun removeFromFavourite(mid: String, callback: Function3<Boolean, Int, String, Unit>) {
        xmlyApi?.removeFromFavourite(mid, callback)
    }

    fun playListAtIndex(ids: ArrayList<String>, index: Int = 0, callback: Function3<Boolean, Int, String, Unit>) {
        xmlyApi?.playListAtIndex(ids, index, callback)
    }

    fun playFavouriteList(index: Int = 0, type: String, callback: Function3<Boolean, Int, String, Unit>) {
        xmlyApi?.playFavouriteList(index, type, callback)
    }

    fun play(callback: Function1<Boolean, Unit>? = null) {
        xmlyApi?.play(callback)
    }

    fun resume(callback: Function1<Boolean, Unit>? = null) {
        xmlyApi?.resume(callback)
    }

    fun pause(callback: Function1<Boolean, Unit>? = null) {
        xmlyApi?.pause(callback)
    }

    @Throws(RemoteException::class)
    fun playNext(callback: Function1<Boolean, Unit>? = null) {
        xmlyApi?.playNext(callback)
    }

    @Throws(RemoteException::class)
    fun playPre(callback: Function1<Boolean, Unit>? = null) {
        xmlyApi?.playPre(callback)
    }

    @Throws(RemoteException::class)
    fun stop(callback: Function1<Boolean, Unit>? = null) {
        xmlyApi?.stop(callback)
    }

    fun release() {
        // curPlayState is not reset here. After a later init, a first state equal to the old one
        // is therefore still suppressed.
        xmlyApi?.release()
        xmlyApi = null
    }
}
