/*
 * Writes an analytics event key, plus an optional extra, to the Timber info log.
 */
package app.analytics

import timber.log.Timber

object EventReporter {
    @JvmStatic
    fun postEvent(key: String, extra: String = "") {
        Timber.i("postCKEvent $key:$extra")
    }
}
