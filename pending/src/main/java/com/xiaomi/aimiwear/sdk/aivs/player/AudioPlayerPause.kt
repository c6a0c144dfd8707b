/*
 * Sets the state to PAUSE first, then passes an AudioPlayerPauseAction to checkStateToExecute with
 * the reason pause.
 */
package com.xiaomi.aimiwear.sdk.aivs.player

import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import kotlinx.coroutines.CoroutineScope

private fun CoroutineScope.pause(audioPlayer: AudioPlayer) {
    audioPlayer.state = PlayState.PAUSE
    aiLogi("AudioTrackPlayer", "pause-State: ${audioPlayer.state}")

    audioPlayer.checkStateToExecute(AudioPlayerPauseAction(audioPlayer), "pause")

}
