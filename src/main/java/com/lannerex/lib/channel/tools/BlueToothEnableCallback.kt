/*
 * Bridges an activity-result callback into a suspended coroutine that is waiting for the user's
 * answer to a Bluetooth enable request.
 */
package com.lannerex.lib.channel.tools

import android.app.Activity
import android.content.Intent
import com.lannerex.supervision.library.base.avoidonresult.AvoidOnResultLauncher
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber

internal class BlueToothEnableCallback(
    private val continuation: CancellableContinuation<BlueToothState>
) : AvoidOnResultLauncher.OnResultCallback {
    override fun onResult(resultCode: Int, intent: Intent?) {
        Timber.d("code tmp %s: %s", resultCode, intent)
        // Only an explicit cancel counts as Disable; every other result code, including custom
        // ones, resumes with Enable.
        if (resultCode == Activity.RESULT_CANCELED) {
            continuation.resumeSafely(BlueToothState.Disable, null)
        } else {
            continuation.resumeSafely(BlueToothState.Enable, null)
        }
    }
}
