package com.lannerex.supervision.feature.livestream.presentation.view.network

/**
 * Where the last Wi-Fi config sent to the glasses stands: Idle before any answer, then the
 * glasses' result (success / failure), ControlUnable when it could not be sent.
 */
sealed class ControlState {
    object Idle : ControlState()
    object AddWifiSuccess : ControlState()
    class AddWifiFail(val code: Int) : ControlState()
    object ControlUnable : ControlState()
    object AlreadyConfiged : ControlState()
}
