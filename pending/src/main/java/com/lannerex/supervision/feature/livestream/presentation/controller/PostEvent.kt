package com.lannerex.supervision.feature.livestream.presentation.controller

import com.lannerex.supervision.feature.livestream.data.model.LiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Handles a [LiveEvent] by running the matching manager operation
 * (init, auth, room info, push url, token, start/stop) and delivering
 * its result to the event's callback on the main dispatcher.
 */
internal suspend fun LiveStreamManager.postEvent(event: LiveEvent) {
    Timber.i("onReceiveLiveEvent, event -> $event")
    when (event) {
        is LiveEvent.InitSDK -> {
            val (success, msg) = initSDK(event.platform, event.context, event.data)
            // Only the callback hops to the main dispatcher; the operation itself runs in the
            // caller's context. With a null callback the operation still runs and its result is
            // discarded.
            event.callback?.let { cb -> withContext(Dispatchers.Main) { cb.invoke(success, msg) } }
        }

        is LiveEvent.GetLiveAuthInfo -> {
            val (success, info) = checkAuth(event.platform, event.data)
            event.callback?.let { cb -> withContext(Dispatchers.Main) { cb.invoke(success, info) } }
        }

        is LiveEvent.GetLiveRoomInfo -> {
            val result = getStreamKey(event.platform, event.data)
            event.callback?.let { cb -> withContext(Dispatchers.Main) { cb.invoke(result) } }
        }

        is LiveEvent.GetLiveGrantUrl -> {
            val result = getPushUrl(event.platform, event.data)
            event.callback?.let { cb -> withContext(Dispatchers.Main) { cb.invoke(result) } }
        }

        is LiveEvent.QueryGrantResult -> {
            val result = requestToken(event.platform, event.data)
            event.callback?.let { cb -> withContext(Dispatchers.Main) { cb.invoke(result) } }
        }

        is LiveEvent.StartLive -> {
            val session = startSession(event.platform, event.type, event.data)
            event.callback?.let { cb -> withContext(Dispatchers.Main) { cb.invoke(session) } }
        }

        is LiveEvent.StopLive -> {
            // StopLive needs a current session. When sessionFlow holds null, nothing is updated
            // and the callback is never invoked, so the caller gets no reply.
            sessionFlow.value?.let { session ->
                val result = updateSession(event.platform, session, event.data)
                event.callback?.let { cb -> withContext(Dispatchers.Main) { cb.invoke(result) } }
            }
        }
    }
}
