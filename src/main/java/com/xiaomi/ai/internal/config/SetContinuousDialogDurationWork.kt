/*
 * Passes the duration as a Long to DeprecatingMethods.setDuplexDuration, then calls onAction(true)
 * on the current dispatcher. If that throws, the fallback reports false on the main dispatcher.
 */
package com.xiaomi.ai.internal.config

import com.xiaomi.ai.internal.o95.DeprecatingMethods
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.setContinuousDialogDurationWork(duration: Int, onAction: (Boolean) -> Unit) {
    try {
        DeprecatingMethods.setDuplexDuration(duration.toLong())
        onAction(true)
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            continuousDialogDurationFallback(onAction)
        }
    }
}
