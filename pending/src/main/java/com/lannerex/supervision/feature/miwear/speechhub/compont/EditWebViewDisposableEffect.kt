/*
 * Registers a WebView lifecycle observer when a Compose disposable effect starts, and returns a
 * handle that unregisters it. Each invoke adds the observer to the owner's lifecycle. It then
 * wraps that same owner and observer in the returned result.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel

/** [DisposableEffect] 回调：注册 [EditWebViewLifecycleObserver] 并返回清理句柄。 */
private class EditWebViewDisposableEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val webView: WebView,
    private val viewModel: AudioTranscriptionViewModel,
    private val webViewState: MutableState<AudioTranscriptionViewModel.WebViewState?>,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        // A new observer is built on every invocation. The returned handle must hold this exact
        // instance, or removing it would miss it.
        val observer = EditWebViewLifecycleObserver(webView, viewModel, webViewState)
        lifecycleOwner.lifecycle.addObserver(observer)
        return LifecycleObserverDisposable(lifecycleOwner, observer)
    }
}
