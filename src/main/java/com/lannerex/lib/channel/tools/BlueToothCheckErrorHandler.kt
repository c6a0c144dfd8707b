/*
 * Turns a failure from a Bluetooth check flow into a toast and a numeric result code emitted to
 * the given collector. This lets the flow end with a value instead of an exception. Each known
 * exception type has its own code, and any other throwable reuses the IllegalStateException code.
 */
package com.lannerex.lib.channel.tools

import androidx.fragment.app.Fragment
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import com.lannerex.supervision.library.base.basecommon.permission.IllegalBlueStateException
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class BlueToothCheckErrorHandler(
    private val fragment: Fragment
) {
    // Shows the failure and emits the matching result code downstream
    suspend fun invoke(collector: FlowCollector<Int>, e: Throwable) {
        Timber.d("catch { e %s", e.toLogString())
        // Branches are tested from top to bottom, so a subtype of an earlier class takes that
        // earlier branch.
        when (e) {
            is IllegalStateException -> {
                fragment.launchToast(e.message)
                collector.emit(500010001)
            }
            is IllegalAccessException -> {
                fragment.launchToast(e.message)
                collector.emit(500010003)
            }
            is IllegalArgumentException -> {
                fragment.launchToast(e.message)
                collector.emit(500010002)
            }
            is IllegalBlueStateException -> {
                fragment.launchToast(e.message)
                collector.emit(500010004)
            }
            else -> {
                fragment.launchToast(e.toLogString().lines().first())
                collector.emit(500010001)
            }
        }
    }
}
