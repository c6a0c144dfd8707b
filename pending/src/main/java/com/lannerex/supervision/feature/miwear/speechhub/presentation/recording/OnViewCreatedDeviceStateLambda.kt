/*
 * On each device state change, launches a coroutine in the live data's scope that asks the view
 * model whether the device is connected; the passed state itself is never read.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import kotlinx.coroutines.launch

class OnViewCreatedDeviceStateLambda(private val liveData: O95StateLiveData, private val fragment: NormalRecordingListFragment) : (DeviceState) -> Unit {
    override fun invoke(state: DeviceState) {
        liveData.launch {
            fragment.viewModel.isDeviceConnected()
        }
    }
}
