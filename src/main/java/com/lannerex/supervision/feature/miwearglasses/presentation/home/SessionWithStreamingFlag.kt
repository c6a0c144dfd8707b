/*
 * Suspending combiner that pairs a live-stream session with a streaming flag, producing the pair
 * type LiveStatusCollector consumes.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import com.lannerex.supervision.feature.livestream.data.model.LiveStreamSession

internal object SessionWithStreamingFlag {
    suspend operator fun invoke(
        session: LiveStreamSession?,
        isStreaming: Boolean
    ): Pair<LiveStreamSession?, Boolean> {
        return session to isStreaming
    }
}
