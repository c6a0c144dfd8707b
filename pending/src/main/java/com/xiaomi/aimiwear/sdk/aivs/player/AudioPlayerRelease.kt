/*
 * Hands a stop action for the current track to checkStateToExecute, then sets RELEASE, releases
 * the track and nulls audioTrack.
 */
package com.xiaomi.aimiwear.sdk.aivs.player

import com.xiaomi.aimiwear.sdk.base.log.aiLogi

fun AudioPlayer.release() {
    audioTrack?.also {
        checkStateToExecute(AudioPlayerReleaseAction(it), "release")
        state = PlayState.RELEASE
        it.aiLogi("AudioTrackPlayer", "release-State: ${it.state}")
        it.release()
    }

    audioTrack = null
}
