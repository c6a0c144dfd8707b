package eventsource

import okhttp3.Response

/** Default methods for a [EventSource] event listener. */
abstract class EventSourceListener {
    /**
     * Every callback defaults to doing nothing, so subclasses override only what they need.
     */
    open fun onOpen(eventSource: EventSource, response: Response) {}

    /**
     * Invoked per event; id and type may be null, data never is.
     */
    open fun onEvent(
        eventSource: EventSource,
        id: String?,
        type: String?,
        data: String
    ) {
    }

    /** Invoked when there is a problem while reading a response. */
    open fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {}

    /** Invoked when the response source is exhausted. */
    open fun onClosed(eventSource: EventSource) {}

}
