/*
 * Passes host lifecycle events to a WebView. Pause and resume go straight through, and destroy
 * tears the view down and clears the Compose state that holds it. Only ON_PAUSE, ON_RESUME and
 * ON_DESTROY act; every other event is ignored.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel

/**
 * WebView 生命周期观察者（ON_PAUSE / ON_RESUME / ON_DESTROY）。
 */
private class EditWebViewLifecycleObserver(
    private val webView: WebView,
    private val viewModel: AudioTranscriptionViewModel,
    private val webViewState: MutableState<AudioTranscriptionViewModel.WebViewState?>,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                webView.onPause()
            }

            Lifecycle.Event.ON_RESUME -> {
                webView.onResume()
            }

            // This runs only while the observer is still registered. If the disposable handle
            // removes the observer before the owner is destroyed, this teardown never happens.
            Lifecycle.Event.ON_DESTROY -> {
                viewModel.setWebViewRef(null)
                // This must come before destroy(), because a WebView may not be used after
                // destroy().
                webView.removeAllViews()
                webView.destroy()
                webViewState.value = null
            }

            else -> Unit
        }
    }
}
