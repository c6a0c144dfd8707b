/*
 * Drives a once-per-second clock on the given looper: each message 273 refreshes the view model's
 * time text and reschedules itself one second later.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import timber.log.Timber

class RecordTimerHandler(
    private val viewModel: RecordingListViewModel,
    looper: Looper,
) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what == 273) {
            (msg?.obj as? Boolean?)?.let {
                // A true Boolean payload rebases elapsedTime so the clock resumes from
                // recordDuration; for example, recordDuration 90 sets elapsedTime to now minus
                // 90000 ms.
                if (it == true) {
                    Timber.d("需要更新下时间${" recordTime:" + viewModel.recordDuration}")
                    viewModel.elapsedTime = System.currentTimeMillis() - (viewModel.recordDuration * 1000L)
                }
            }

            viewModel.timeText.value = TimeUtils2.formatHms((System.currentTimeMillis() - viewModel.elapsedTime))

            sendEmptyMessageDelayed(273, 1000)
        }
    }
}
