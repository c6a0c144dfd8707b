/*
 * Maps media-session buttons onto MPLayer, setting the user-pause flag before each resume or
 * pause.
 */
package com.xiaomi.aimiwear.sdk.aivs.player

import android.support.v4.media.session.MediaSessionCompat

/** 长音频的媒体按键：播放、暂停（记为用户暂停）与停止交给 MPLayer */
internal class MediaSessionCallback(private val mpLayer: MPLayer) : MediaSessionCompat.Callback() {
    override fun onPlay() {
        // The flag is changed before resume or pause runs.
        mpLayer.userPauseChane("MediaSession onPlay", false)
        mpLayer.resume()
    }

    override fun onPause() {
        mpLayer.userPauseChane("MediaSession onPause", true)
        mpLayer.pause()
    }

    /**
     * Stop leaves the user-pause flag unchanged.
     */
    override fun onStop() = mpLayer.stopAll("MediaSession onStop")
}
