/*
 * Forwards each Boolean emitted by a collected download-complete flow to the home fragment's view
 * model, logging the value first.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * 接收是否已经被下载完成的状态的变化
 */
internal class DownloadStateCollector(
    private val fragment: MiWearHomeFragment
) : FlowCollector<Boolean> {
    
    override suspend fun emit(value: Boolean) {
        this.onDownloadStateChanged(value)
    }

    private suspend fun onDownloadStateChanged(isDownloaded: Boolean) {
        Timber.d("是否已经下载完成状态变化： $isDownloaded")
        // No filtering is done here, so repeated equal values reach the view model as well.
        fragment.viewModel.updateDownloadState(isDownloaded)
    }
}
