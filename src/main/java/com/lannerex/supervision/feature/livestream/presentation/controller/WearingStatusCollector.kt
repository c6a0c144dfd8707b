/*
 * Writes each emitted wearing value straight into manager._isBusy, so true marks it busy and false
 * clears it.
 */
package com.lannerex.supervision.feature.livestream.presentation.controller

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class WearingStatusCollector(private val manager: LiveStreamManager) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        Timber.i("device wearing status changed, isWeared -> $value")
        //设备佩戴状态变化通知
        manager._isBusy.value = value
    }
}
