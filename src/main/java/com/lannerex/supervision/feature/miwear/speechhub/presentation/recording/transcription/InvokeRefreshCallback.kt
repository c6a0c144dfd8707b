/*
 * Runs the optional refresh callback; a null callback does nothing.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

/**
 * 调用刷新回调
 */
private fun invokeRefreshCallback(onRefreshComplete: (() -> Unit)?) {
    onRefreshComplete?.invoke()
}
