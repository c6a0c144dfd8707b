/*
 * Makes a path string end with the platform file separator, adding one only when it is missing.
 */
package com.volcengine.ck.smart

import java.io.File

fun String.ensureTrailingSeparator(): String {
    val sep = File.separator
    return if (this.endsWith(sep)) this else this + sep
}
