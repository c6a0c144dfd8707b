package com.lannerex.supervision.library.base.basecommon.extension

import java.io.PrintWriter
import java.io.StringWriter

fun Throwable.toStackTraceString(): String {
    val stringWriter = StringWriter()
    // Auto-flush is on, so each println of the trace reaches the StringWriter before toString
    // reads it.
    val printWriter = PrintWriter(stringWriter, true)
    printStackTrace(printWriter)
    return stringWriter.toString()
}

fun Throwable.toLogString(): String = "${javaClass.name}: $message"

fun stackTraceOf(e: Throwable): String = e.toStackTraceString()

/** The innermost cause in this throwable's cause chain (the throwable itself when it has none). */
fun Throwable.rootCause(): Throwable = generateSequence(this) { it.cause?.takeIf { c -> c !== it } }.last()
