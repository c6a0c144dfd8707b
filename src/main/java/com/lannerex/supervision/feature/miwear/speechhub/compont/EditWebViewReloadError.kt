/*
 * Handles a WebView load error by marking the summary as not ready and showing a network error
 * toast.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast

/** WebView 错误处理：置 `summaryReady=false` 并 toast `record_error_network`。 */
internal class EditWebViewReloadError(
    private val viewModel: AudioTranscriptionViewModel,
) : Function0<kotlin.Unit> {
    /**
     * The toast goes through the application instance rather than a Context supplied by the
     * caller. Each call repeats both steps.
     */
    override fun invoke() {
        // 设置摘要未准备好
        viewModel.summaryReady.value = false
        // 显示网络错误提示
        LibBaseApplication.instance.launchToast(R.string.record_error_network)
    }
}
