package events

/** Posted on the event bus when the user stops the glasses' media transfer. */
class MediaTransStopEvent
