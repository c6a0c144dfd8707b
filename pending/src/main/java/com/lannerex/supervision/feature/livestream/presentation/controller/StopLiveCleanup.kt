/*
 * Stores the ending session in the manager's session state, keeping it only after a remote error
 * and clearing it otherwise, then clears the manager's live cache.
 */
package com.lannerex.supervision.feature.livestream.presentation.controller

import com.lannerex.supervision.feature.livestream.data.model.LiveStreamSession
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamState

class StopLiveCleanup(
    private val session: LiveStreamSession,
    private val manager: LiveStreamManager
) {
    operator fun invoke() {
        // Only a session that ended with a remote error is kept around.
        if (session.state is LiveStreamState.RemoteError) {
            getSessionStateFor(manager).value = session
        } else {
            getSessionStateFor(manager).value = null
        }
        // Runs after either branch, whether or not the session was kept.
        clearLiveCacheFor(manager)
    }
}
