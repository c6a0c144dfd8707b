/*
 * Acts as the body of a DisposableEffect for the WebView. Each start creates a
 * PauseResumeLifecycleObserver for the WebView and an OnDestroyLifecycleObserver that holds the
 * view model, WebView and webViewState. The first is registered on lifecycleOwner's lifecycle and
 * the second on fragmentLifecycle.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel

internal class WebViewDisposableEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val fragmentLifecycle: Lifecycle,
    private val webView: WebView,
    private val viewModel: AudioTranscriptionViewModel,
    private val webViewState: androidx.compose.runtime.MutableState<AudioTranscriptionViewModel.WebViewState?>,
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val pauseResumeObserver = PauseResumeLifecycleObserver(webView)
        val onDestroyObserver = OnDestroyLifecycleObserver(viewModel, webView, webViewState)
        
        lifecycleOwner.lifecycle.addObserver(pauseResumeObserver)
        fragmentLifecycle.addObserver(onDestroyObserver)

        // Each lifecycle is passed next to its own observer, so the disposal step has every
        // observer paired with the lifecycle it was added to.
        return WebViewLifecycleDisposable(lifecycleOwner, pauseResumeObserver, fragmentLifecycle, onDestroyObserver)
    }
}
