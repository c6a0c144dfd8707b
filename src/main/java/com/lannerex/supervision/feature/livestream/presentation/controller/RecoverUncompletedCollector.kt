package com.lannerex.supervision.feature.livestream.presentation.controller

import com.lannerex.music.utils.LiteJsonUtils2
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamState
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamType
import app.livestream.LiveConfigStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Collects the trigger for recovering an uncompleted live stream.
 *
 * When recovery is triggered:
 * - If no dropped session exists, [scope] is cancelled.
 * - `GlassDirectHotspot`: the session is restored; if it was streaming and the glasses still
 *   report streaming, the live status callback is registered again and [scope] is cancelled.
 * - `GlassViaWired` / `GlassViaBluetooth`: [scope] is cancelled.
 * - Otherwise the dropped session is updated and [scope] is cancelled.
 */
internal class RecoverUncompletedCollector(
    private val manager: LiveStreamManager,
    private val scope: CoroutineScope,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // A false value is ignored and leaves scope active, so a later true can still trigger
        // recovery.
        if (!value) return

        val session = manager.getCachedLiveSession()
        if (session == null) {
            scope.cancel()
            return
        }
        Timber.i("recoverUncompletedLiveStream started, droppedSession -> $session")

        when (session.type) {
            LiveStreamType.GlassDirectHotspot -> {
                manager._sessionState.value = session
                if (session.state is LiveStreamState.StreamingState) {
                    // The status callback is re-registered only when both the saved state and the
                    // glasses report streaming. Otherwise the restored session falls through to
                    // the update below.
                    if (manager.isFirmwareStreaming()) {
                        manager.miLiveStream.addCallback(manager.liveStatusCallback)
                        scope.cancel()
                        return
                    }
                }
            }
            // Wired and Bluetooth sessions are neither restored nor updated.
            LiveStreamType.GlassViaWired, LiveStreamType.GlassViaBluetooth -> {
                scope.cancel()
                return
            }
        }

        // Fallthrough: update the dropped session with the stored platform info.
        manager.stopLive(
            session.platform,
            session,
            LiteJsonUtils2.toJson(LiveConfigStore.getAuthInfo(session.platform)),
        )
        // Every path that handles a true value ends by cancelling scope.
        scope.cancel()
    }
}
