/*
 * Relays download progress to the view model as a Downloading state, and hands off to completion
 * handling once a file path arrives.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import com.lannerex.supervision.library.base.basecommon.commonbean.MiWearUpgradeInfo
import timber.log.Timber

/** Progress callback used by download(). */
internal class DownloadProgressCallback(
    private val isDownloading: Boolean,
    private val viewModel: MiWearOTAViewModel,
    private val oldState: MiWearOTAState,
    private val info: MiWearUpgradeInfo
) : (Int, String) -> Unit {
    override fun invoke(percent: Int, downloadFilePath: String) {
        Timber.d("downloading progress:$percent, isDownloading:$isDownloading")
        viewModel.updateDeviceStateStatic(oldState, DeviceOTAState.Downloading(percent))
        // An empty path means the download is still running. A non-empty path is handled after the
        // Downloading update, so completion runs last.
        if (downloadFilePath.isNotEmpty()) {
            viewModel.onDownloadCompleteStatic(info, oldState, downloadFilePath)
        }
    }
}
