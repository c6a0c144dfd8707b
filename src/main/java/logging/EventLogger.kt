package logging

import timber.log.Timber

/**
 * App event log: records a named event with its details through the planted log trees (the file
 * tree keeps them on disk).
 */
object EventLogger {

    fun log(event: String, detail: String) {
        Timber.tag("EventLogger").i("%s: %s", event, detail)
    }
}
