/*
 * Returns the SLF4J logger that the logger factory gives for a name.
 */
package app.logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

fun createLogger(name: String): Logger = LoggerFactory.getLogger(name)
