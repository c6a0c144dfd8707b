package eventsource

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import sse.EventSourceImpl

object EventSources {

    /** Creates a new factory which creates event sources and listens to events from them. */
    @JvmStatic
    fun createFactory(client: OkHttpClient): EventSource.Factory {
        return EventSource.Factory { request, listener ->
            createEventSource(client, request, listener)
        }
    }

    /**
     * Creates a new event source for `request` and connects it with `client`.
     * An `Accept: text/event-stream` header is added when the request has no `Accept` header.
     */
    private fun createEventSource(
        client: OkHttpClient,
        request: Request,
        listener: EventSourceListener
    ): EventSource {
        // An Accept header the caller set is kept as is; only a missing one gets
        // text/event-stream.
        val eventSourceRequest = if (request.header("Accept") == null) {
            request.newBuilder()
                .a("Accept", "text/event-stream")
                .build()
        } else {
            request
        }
        val eventSource = EventSourceImpl(eventSourceRequest, listener)
        // The source is returned already connecting; callers do not connect it themselves.
        eventSource.connect(client)
        return eventSource
    }

    /**
     * Processes the response, delivering its server events to `listener`.
     */
    @JvmStatic
    fun processResponse(response: Response, listener: EventSourceListener) {
        // Only parses a response already received; nothing is connected here, and the response's
        // own request is reused.
        EventSourceImpl(response.request, listener).processResponse(response)
    }
}
