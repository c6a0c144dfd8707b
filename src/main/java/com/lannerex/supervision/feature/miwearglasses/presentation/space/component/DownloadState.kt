/*
 * Sealed set of download states: one carrying progress value and display text, one idle.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.component

// 定义下载状态
sealed class DownloadState {
    data class Downloading(
        val progress: Float,
        val progressStr: String
    ) : DownloadState()
    object Idle : DownloadState()
}
