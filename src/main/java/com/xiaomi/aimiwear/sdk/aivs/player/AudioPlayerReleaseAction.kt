/*
 * The stop action is bound to the one AudioTrack captured at construction, for use by release.
 */
package com.xiaomi.aimiwear.sdk.aivs.player

import android.media.AudioTrack

internal class AudioPlayerReleaseAction(
    private val audioTrack: AudioTrack,
) : Function0<Unit> {
    override fun invoke() {
        audioTrack.stop()
    }
}
