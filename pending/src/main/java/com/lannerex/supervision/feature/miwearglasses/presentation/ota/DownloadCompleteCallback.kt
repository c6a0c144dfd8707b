/*
 * Finishes the OTA download step by taking the download's success flag and either showing an
 * upload-failure dialog through the view model or moving the device state to Downloaded, with the
 * file path and the package checksum. Both outcomes are applied against the state snapshot taken
 * before the download started.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.library.base.basecommon.commonbean.MiWearUpgradeInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import timber.log.Timber

/** Callback run once the download has completed. */
internal class DownloadCompleteCallback(
    private val viewModel: MiWearOTAViewModel,
    private val oldState: MiWearOTAState,
    private val downloadFilePath: String,
    private val updateInfo: MiWearUpgradeInfo
) : (Boolean) -> Unit {
    /**
     * A failed download, or Wi-Fi being off, shows the fail dialog. Only a successful download
     * while Wi-Fi is enabled moves to Downloaded.
     */
    override fun invoke(success: Boolean) {
        // Wi-Fi is checked again at completion, so a finished download still fails if Wi-Fi was
        // switched off in the meantime.
        if (!success || !NetWorkUtil.isWifiEnabled2(LibBaseApplication.instance)) {
            Timber.d("四、相机协同，无法进行上传")
            viewModel.showFailDialog(
                oldState,
                LibBaseApplication.instance
                    .getString(AppResources.StringIds.libs_glasses_upload_title),
                LibBaseApplication.instance
                    .getString(AppResources.StringIds.libs_glasses_ota_net_reason_error)
            )
        } else {
            Timber.d("四、准备建立P2P链接")

            viewModel.updateDeviceStateStatic(
                oldState,
                DeviceOTAState.Downloaded(
                    downloadFilePath,
                    updateInfo.checksum
                )
            )
        }
    }
}
