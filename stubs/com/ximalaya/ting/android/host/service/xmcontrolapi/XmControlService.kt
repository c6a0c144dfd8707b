package com.ximalaya.ting.android.host.service.xmcontrolapi

import android.os.Binder
import android.os.Bundle
import android.os.IInterface
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stands in for the Ximalaya radio app's control service (the closed app's own, which the app binds
 * through XmControlUtil): a binder holding the control API in this process. It plays from the
 * programmes it is given, by id; whether it verifies its caller and whether its user agreed to its
 * policy are given too. A test installs it in place of the app's service.
 */
class XmControlService(
    programmes: List<Song>,
    private val verified: Boolean = true,
    private val policyAgreed: Boolean = true,
) : Binder(), IXmControlApi, IInterface {
    private val catalogue = programmes.associateBy { it.id }
    private val players = CopyOnWriteArrayList<IXmPlayStatusChangeCallBack>()
    private var current: Song? = null
    private var playing = false

    init {
        attachInterface(this, IXmControlApi::class.java.name)
    }

    override fun asBinder() = this

    private fun result(ret: Int, fill: Bundle.() -> Unit = {}) = Bundle().apply { putInt("ret", ret); fill() }

    override fun init() = result(if (policyAgreed) 0 else 8) { putBoolean("verifyResult", verified) }

    override fun execute(action: String, params: Bundle?): Bundle = synchronized(this) {
        when (action) {
            "play" -> current?.let { playing = true; players.forEach { it.onPlayStart() }; result(0) } ?: result(3)
            "pause" -> { playing = false; players.forEach { it.onPlayPause() }; result(0) }
            "isPlaying" -> result(0) { putBoolean("isPlaying", playing) }
            "getCurrentSong" -> result(if (current == null) 3 else 0) { putParcelable("currentSong", current) }
            else -> result(1)
        }
    }

    override fun executeAsync(action: String, params: Bundle?, callback: IXmApiCallback) {
        if (action != "playSongList") return callback.onReturn(result(1))
        val list = params?.getString("soundList").orEmpty().split(',').map { catalogue[it] }
        val next = list.getOrNull(params?.getInt("playIndex") ?: 0)
        if (next == null || list.any { it == null }) return callback.onReturn(result(3))
        val old = synchronized(this) { current.also { current = next; playing = true } }
        players.forEach { it.onSoundSwitch(old, next); it.onPlayStart() }
        callback.onReturn(result(0))
    }

    override fun registerPlayStatueChangeListener(callback: IXmPlayStatusChangeCallBack) {
        players += callback
    }

    override fun registerEventListener(events: List<String>, callback: IXmEventChangCallBack) {}
}
