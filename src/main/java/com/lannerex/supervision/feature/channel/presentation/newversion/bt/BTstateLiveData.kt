/*
 * Keeps one copy of classic Bluetooth state and publishes itself to observers after each
 * dispatched action.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bt

import androidx.lifecycle.MediatorLiveData
import com.lannerex.supervision.library.base.basecommon.extension.removeIconField
import timber.log.Timber

class BTstateLiveData : MediatorLiveData<BTstateLiveData>() {

    var state = BTstate()

    fun dispatch(action: BTAction) {
        Timber.d("同步经典蓝牙  状态到 SSstateLiveData %s", action.toString().removeIconField())
        // Each action replaces only its own field through copy, so the other fields keep their
        // earlier values; the when has no else branch, so every BTAction subtype needs a case
        // here.
        state = when (action) {
            is BTAction.SyncState -> state.copy(
                state = action.state
            )
            is BTAction.SyncTransState -> state.copy(
                transstate = action.state
            )
            is BTAction.SyncError -> state.copy(
                error = action.e
            )
        }

        // Observers receive this live data itself and read the current state from it
        postValue(this)
    }


}
