/*
 * Runs a block once the watched remote binder dies, first unlinking itself from that binder.
 */
package com.lannerex.supervision.feature.device.presentation.baidu

import android.os.IBinder
import android.os.IInterface
import timber.log.Timber

class BinderDeathRecipient(
    private val binder: IInterface? = null,
    private val block: () -> Unit
) : IBinder.DeathRecipient {
    override fun binderDied() {
        Timber.d("binderDied")
        // Failures from unlinking or from the block are caught and printed.
        try {
            binder?.asBinder()?.unlinkToDeath(this, 0)
            block()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
