/*
 * Logs a throwable at error level through SLF4J, passing the throwable itself along.
 */
package app.logging

import org.slf4j.Logger

fun Logger.logException(exception: Throwable) {
    // A null message falls back to naming the exception's class.
    error(exception.message ?: "Exception of type ${exception::class}", exception)
}
