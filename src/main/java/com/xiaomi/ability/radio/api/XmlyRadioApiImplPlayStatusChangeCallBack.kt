/*
 * Binder listener that maps player events to numeric play states. Each state is reported to
 * onPlayStateChanged with the package name and two empty strings, then stored in impl.playState.
 * Buffering start and stop, play start, prepared and track switch report 2; stop and completion
 * report 1; pause reports 3; error reports 5. Error additionally calls impl.onError with code 11,
 * and a track switch additionally fires onPlayInfoChange.
 */
package com.xiaomi.ability.radio.api

import com.ximalaya.ting.android.host.service.xmcontrolapi.IXmPlayStatusChangeCallBack
import com.ximalaya.ting.android.host.service.xmcontrolapi.Song

class XmlyRadioApiImplPlayStatusChangeCallBack(
    val onPlayStateChanged: (String, Int, String, String) -> Unit,
    val impl: XmlyRadioApiImpl,
    val onPlayInfoChange: (Boolean, String, String) -> Unit
) : IXmPlayStatusChangeCallBack.Stub() {
    override fun onBufferingStart() {
        // The listener is told before playState changes, so a listener that reads impl.playState
        // still sees the previous value.
        onPlayStateChanged.invoke("com.ximalaya.ting.android", 2, "", "")
        impl.playState = 2
    }

    override fun onBufferingStop() {
        onPlayStateChanged.invoke("com.ximalaya.ting.android", 2, "", "")
        impl.playState = 2
    }

    /**
     * Buffer progress and play progress ticks are ignored and change no state.
     */
    override fun onBufferProgress(value: Int) {}

    override fun onPlayProgress(current: Int, total: Int) {}

    override fun onPlayStop() {
        onPlayStateChanged.invoke("com.ximalaya.ting.android", 1, "", "")
        impl.playState = 1
    }

    override fun onError() {
        onPlayStateChanged.invoke("com.ximalaya.ting.android", 5, "", "")
        impl.playState = 5
        // The error handler runs after playState is already 5.
        impl.onError?.invoke("com.ximalaya.ting.android", 11)
    }

    /**
     * The old and new songs are not read.
     */
    override fun onSoundSwitch(old: Song?, new: Song?) {
        onPlayStateChanged.invoke("com.ximalaya.ting.android", 2, "", "")
        impl.playState = 2
        // The info callback gets true and two empty strings.
        onPlayInfoChange.invoke(true, "", "")
    }

    override fun onPlayStart() {
        onPlayStateChanged.invoke("com.ximalaya.ting.android", 2, "", "")
        impl.playState = 2
    }

    override fun onSoundPlayComplete() {
        onPlayStateChanged.invoke("com.ximalaya.ting.android", 1, "", "")
        impl.playState = 1
    }

    override fun onPlayPause() {
        onPlayStateChanged.invoke("com.ximalaya.ting.android", 3, "", "")
        impl.playState = 3
    }

    override fun onSoundPrepared() {
        onPlayStateChanged.invoke("com.ximalaya.ting.android", 2, "", "")
        impl.playState = 2
    }
}
