package com.priveto.mercury.android.sdk.util

/**
 * These helpers run a block and log, rather than throw, any Exception it raises.
 */
fun <T> T.ignoreException(block: () -> T): T {
    // On failure the receiver is returned unchanged.
    var result: T = this
    try {
        result = block()
    } catch (e: Exception) {
        FLogger.e(e)
    }
    return result
}

fun ignoreException(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        FLogger.e(e)
    }
}
