/*
 * Reducer that copies the state with curConnectDevice set to the action's device. Any action other
 * than AssociateDeviceAction makes the cast throw.
 */
package com.lannerex.supervision.feature.home.presentation.bind

internal class DispatchActionReducer(private val action: DeviceBindAction): ((DeviceBindState) -> DeviceBindState) {
    override operator fun invoke(state: DeviceBindState): DeviceBindState {
        return state.copy(curConnectDevice = (action as DeviceBindAction.AssociateDeviceAction).deviceInfo)
    }

}
