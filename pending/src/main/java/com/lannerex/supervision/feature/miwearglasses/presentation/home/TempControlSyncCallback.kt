package com.lannerex.supervision.feature.miwearglasses.presentation.home

import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.export.SyncResult
import timber.log.Timber

/**
 * The reply's tempControl is merged into the model's current state, so changes made while the
 * request was out are kept.
 */
class TempControlSyncCallback(
    private val model: MiWearHomeViewModel,
    private val oldState: MiWearHomeState
) : IDeviceSyncCallback.Stub() {
    override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
        // Nothing is updated unless the whole settings chain is present
        val tempControl = result?.packet?.system?.systemSetting?.mediaSetting?.tempControl ?: return
        Timber.d("getTempControlSettings:onSyncSuccess " + tempControl)
        MiWearHomeViewModel.updateState(model, model.mState.value.copy(tempControl = tempControl))
    }

    /**
     * Errors are only logged, so the state stays unchanged.
     */
    override fun onSyncError(did: String?, type: Int, code: Int) {
        Timber.d("getTempControlSettings:onSyncError " + code)
    }
}
