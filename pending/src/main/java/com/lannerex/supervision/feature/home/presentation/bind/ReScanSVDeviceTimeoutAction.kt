/*
 * When an SV rescan times out, this moves the view model into the bind-failed state. That state
 * carries the localized bind-failure reason string and the view model's current device info.
 */
package com.lannerex.supervision.feature.home.presentation.bind

import com.lannerex.supervision.R
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import timber.log.Timber

internal class ReScanSVDeviceTimeoutAction(private val viewModel: DeviceBindViewModel) : (() -> Unit) {
    override operator   fun invoke() {
        Timber.d("reScanSVDevice 超时")
        viewModel.switchState(
            DeviceBindUiState.BindFailedUiState(
                LibBaseApplication.instance.getString(R.string.bindFailedReason),
                viewModel.getDeviceInfo()
            )
        )
    }

}
