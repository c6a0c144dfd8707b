/*
 * Network-state callback that logs both flags and shows a network-error toast through the
 * application context only when isValid is false; isConnected is just logged.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import timber.log.Timber

internal object NetworkStateLambda : Function2<Boolean, Boolean, Unit> {
    override fun invoke(isConnected: Boolean, isValid: Boolean) {
        Timber.d("onNetworkState:$isConnected,$isValid")
        // A connected but invalid network still shows the toast.
        if (!isValid) {
            launchToast(LibBaseApplication.instance, R.string.record_error_network)
        }
    }

}
