/*
 * Receives the result of an applyNewConnection sync through an IDeviceSyncCallback binder stub and
 * only logs it, so neither outcome changes any state.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.export.SyncResult
import timber.log.Timber

/**
 * applyNewConnection 同步回调。
 */
internal class ApplyNewConnectionCallback : IDeviceSyncCallback.Stub() {
    override fun onSyncError(did: String?, type: Int, code: Int) {
        Timber.d("applyNewConnection----type=$type,code=$code")
    }

    override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
        // A null result counts as a failure.
        val isSuccess = result?.isSuccess() ?: false
        Timber.d("applyNewConnection----success=$isSuccess")
    }
}
