/*
 * Receives an SV bind result code with a device id or error message. Only code 200 triggers the
 * view model's success handling, and any other code is only logged.
 */
package com.lannerex.supervision.feature.home.presentation.bind

import timber.log.Timber

internal class BindSVDeviceResultAction(private val viewModel: DeviceBindViewModel) : ((code: Int, deviceIdOrErrorMsg: String) -> Unit) {
    override   operator fun invoke(code: Int, deviceIdOrErrorMsg: String) {
        Timber.d("code %s deviceIdOrErrorMsg %s", code, deviceIdOrErrorMsg)
        if (code == 200) {
            viewModel.onSVBindSuccess()
        }
    }


}
