/*
 * Applies a record status code to the view model, then emits the same code on its record status
 * flow; null or codes other than 0, 1 and 2 do nothing.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2

internal suspend fun updateRecordStatusTask(
    viewModel: RecordingListViewModel,
    recordStatus: Int?
) {
    when (recordStatus) {
        0 -> {
            // Recording is started and its start message triggered before 0 is emitted, so
            // collectors see the code only after startup returns.
            viewModel.startRecordingSuspend()
            viewModel.triggerRecordStartMessage()

            viewModel.getMutableRecordStatusFrom().emit(0)
        }

        1 -> {
            viewModel.setRecordDuration(0)
            viewModel.setElapsedTime(0)
            viewModel.setRecordStatusCode(1)
            // Null clears every pending message and callback, not only message 273 as status 2
            // does.
            viewModel.getRecordHandlerFrom().removeCallbacksAndMessages(null)

            viewModel.getMutableRecordStatusFrom().emit(1)
        }

        2 -> {
            viewModel.setRecordStatusCode(2)
            viewModel.getRecordHandlerFrom().removeMessages(273)

            // Multiplies the stored duration by 1000 to get milliseconds before formatting.
            viewModel.getMutableTimeTextFrom().value = TimeUtils2.formatHms(viewModel.getRecordDurationFrom() * 1000L)

            viewModel.getMutableRecordStatusFrom().emit(2)
        }
    }
}
