/*
 * Renders a throwable's full stack trace, including causes, into a String.
 */
package com.xiaomi.aimiwear.sdk.base.extension

import java.io.PrintWriter
import java.io.StringWriter

fun Throwable.printDetail(): String {
    val stringWriter = StringWriter()
    this.printStackTrace(PrintWriter(stringWriter, true))
    return stringWriter.toString()
}
