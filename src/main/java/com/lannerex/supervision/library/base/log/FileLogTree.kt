/*
 * Routes Timber calls into an SLF4J logger, adding the caller's line number to each tag and
 * dropping VERBOSE messages.
 */
package com.lannerex.supervision.library.base.log

import android.util.Log
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import timber.log.Timber

class FileLogTree() : Timber.DebugTree() {

    private val logger: Logger = LoggerFactory.getLogger(javaClass)

    protected override fun createStackElementTag(element: StackTraceElement): String? {
        // Appends the calling line number, so a tag such as MainActivity becomes MainActivity:42
        // and file logs point at the call site.
        return super.createStackElementTag(element) + ":" + element.lineNumber
    }

    protected override fun isLoggable(tag: String?, priority: Int): Boolean {
        return priority != Log.VERBOSE
    }

    protected override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE) {
            return
        }
        val logMessage = tag + ": " + message
        // Each remaining priority maps to the matching SLF4J level; ASSERT has no branch, so such
        // messages are dropped.
        when (priority) {
            Log.DEBUG -> logger.debug(logMessage)
            Log.INFO -> logger.info(logMessage)
            Log.WARN -> logger.warn(logMessage)
            Log.ERROR -> logger.error(logMessage)
        }
    }
}
