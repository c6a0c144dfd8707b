/*
 * Appends the platform file separator unless already present: "a/b" becomes "a/b/".
 */
package com.bytedance.ies.talnenor.util

import java.io.File

fun String.joinFileSeparator(): String {
    val separator = File.separator
    return if (this.endsWith(separator)) {
        this
    } else {
        "$this$separator"
    }
}
