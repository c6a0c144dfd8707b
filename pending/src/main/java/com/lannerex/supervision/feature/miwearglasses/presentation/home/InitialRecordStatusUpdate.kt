/*
 * When invoked, copies the status from a record-status extra-data message into the model's record
 * trigger flow, so collectors see the device's current recording state.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import com.xiaomi.wear.protobuf.nano.MediaProtos

internal class InitialRecordStatusUpdate(
    private val model: MiWearHomeViewModel,
    private val extraData: MediaProtos.RecordStatus.ExtraData
) {
    suspend operator fun invoke() {
        MiWearHomeViewModel.getRecordTriggerFlowOf(model).value = extraData.status
    }
}
