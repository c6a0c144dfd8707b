/*
 * Waits the view model's retry delay, then posts a new O95DeviceQueryEvent on the default
 * EventBus.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import com.lannerex.supervision.feature.miwearglasses.presentation.space.events.O95DeviceQueryEvent
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus

internal suspend fun queryDeviceAfterDelay(viewModel: MiWearHomeViewModel) {
    delay(viewModel.retryDelayMillis)
    EventBus.getDefault().post(O95DeviceQueryEvent())
}
