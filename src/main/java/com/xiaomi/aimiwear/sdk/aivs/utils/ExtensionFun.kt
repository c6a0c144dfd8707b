/*
 * Adds getOrNull to Optional: it returns the held value, or null when nothing is present.
 */
package com.xiaomi.aimiwear.sdk.aivs.utils

import com.xiaomi.common.Optional

object ExtensionFun {
    fun <T> Optional<T>.getOrNull(): T? {
        return if (this.isPresent) {
            this.get()
        } else {
            null
        }
    }
}
