/*
 * Collects pairs of a live-stream session and a device-connected flag, and updates the model's
 * downloading and busy flows from the live-stream manager before logging the values used.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import com.lannerex.supervision.feature.livestream.data.model.LiveStreamSession
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class LiveStatusCollector(private val model: MiWearHomeViewModel) :
    FlowCollector<Pair<LiveStreamSession?, Boolean>> {
    override suspend fun emit(value: Pair<LiveStreamSession?, Boolean>) {
        val deviceConnected = value.second
        val hasStream = model.liveStreamManager.isActiveState()
        // The downloading flow is only written while connected, so on disconnect it keeps its last
        // value.
        if (deviceConnected) {
            val firmwareStreaming = model.liveStreamManager.isFirmwareStreaming()
            model.downloadingFlow.value = firmwareStreaming
        }
        // 只有当既没在直播也没在固件流式传输时，才认为设备空闲
        model.busyFlow.value = if (hasStream || model.firmwareStreamingState.value) true else false
        Timber.i("observeLiveStatus deviceConnected -> $deviceConnected, isStreaming -> $hasStream, isFirmwareStreaming -> ${model.firmwareStreamingState.value}")
    }
}
