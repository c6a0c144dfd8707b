/*
 * Logs a stopped live session; it changes no state and has no other effect.
 */
package com.lannerex.supervision.feature.livestream.presentation.view

import com.lannerex.supervision.feature.livestream.data.model.LiveStreamSession
import timber.log.Timber

internal object StopLiveCallback : Function1<LiveStreamSession, Unit> {
    override fun invoke(session: LiveStreamSession) {
        Timber.i("stopLive session -> $session")
    }
}
