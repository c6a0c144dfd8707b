/*
 * Maps a live-stream session that may be null to its state, and returns null when there is no
 * session.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import com.lannerex.supervision.feature.livestream.data.model.LiveStreamSession
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamState

internal object LiveStreamStateMapper : Function1<LiveStreamSession?, LiveStreamState?> {
    override fun invoke(session: LiveStreamSession?): LiveStreamState? {
        return session?.state
    }
}
