/*
 * Possible outcomes of a text input check: success, failure or timeout.
 */
package com.xiaomi.aivs.capability

import androidx.annotation.Keep

@Keep
enum class CheckInputTextResult {
    SUCCESS,
    FAILED,
    TIMEOUT
}
