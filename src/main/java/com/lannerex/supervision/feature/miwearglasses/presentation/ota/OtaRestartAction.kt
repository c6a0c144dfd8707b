package com.lannerex.supervision.feature.miwearglasses.presentation.ota

internal class OtaRestartAction(
    private val viewModel: MiWearOTAViewModel
) {
    /**
     * Suspending, so it must be called from within a coroutine.
     */
    suspend fun run() {
        // Close the P2P link first, then cancel the pending upload.
        viewModel.closeWifiP2P()

        MiWearOTAWorkManager.cancelUpload(true)
    }
}
