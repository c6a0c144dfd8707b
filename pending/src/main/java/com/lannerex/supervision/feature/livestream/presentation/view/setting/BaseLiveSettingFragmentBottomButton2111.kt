/*
 * Decides whether a livestream may start once the glasses' alert status arrives. The object
 * captures network, Wi‑Fi, connection, wear and dialog snapshots plus chosen format indices, and
 * runs as a callback. The first failing check blocks the start; if all pass it sends a start
 * event, reports the format to statistics and keeps the alert dialog hidden.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import androidx.compose.runtime.State
import com.lannerex.supervision.feature.livestream.LivestreamResourceIds
import com.lannerex.supervision.feature.livestream.presentation.component.getBitRateMenuItems
import com.lannerex.supervision.feature.livestream.presentation.component.getFrameRateMenuItems
import com.lannerex.supervision.feature.livestream.presentation.component.getResolutionMenuItems
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.statistic.O95Statistic
import com.xiaomi.wear.protobuf.nano.SystemProtos
import timber.log.Timber

/**
 *
 * 直播状态检测
 *
 */
internal class BaseLiveSettingFragmentBottomButton2111(
    private val fragment: BaseLiveSettingFragment,
    private val curWlanState: State<String>,
    private val deviceConnection: State<Boolean>,
    private val isWeared: State<Boolean>,
    private val viewModel: BaseLiveSettingViewModel,
    private val dialogState: Int,
    private val resolutionIndex: Int,
    private val fpsIndex: Int,
    private val bpsIndex: Int
) : (SystemProtos.AlertStatus?) -> Unit {
    
    /**
     * The status argument is only logged; the decision rests on the captured states and the view
     * model.
     */
    override fun invoke(status: SystemProtos.AlertStatus?) {
        Timber.d("onGetGlassAlertStatus, currentAlertStatus -> $status")
        // Stays false on every blocked path, so the dialog at the end shows unless the start
        // branch ran.
        var skipAlertDialog = false

        // Checks run in this order and stop at the first failure; an empty Wi‑Fi name counts as
        // unconfigured glasses network.
        if (!fragment.isNetworkConnected) {
            launchToast(fragment, LivestreamResourceIds.StringResourceIds.network_disconnect_unable_to_start_livestream)
        } else if (curWlanState.value.isEmpty()) {
            launchToast(fragment, LivestreamResourceIds.StringResourceIds.please_config_glasses_network)
            Timber.d("please config glasses network!")
        } else if (!deviceConnection.value) {
            launchToast(fragment, LivestreamResourceIds.StringResourceIds.live_error_toast_bluetooth_disconnect)
        } else if (!isWeared.value) {
            launchToast(fragment, LivestreamResourceIds.StringResourceIds.please_wear_glasses)
        } else if (viewModel.isDeviceInUse()) {
            Timber.d("设备占用中")
        } else if (dialogState != 0) {
            launchToast(fragment, LivestreamResourceIds.StringResourceIds.live_error_toast_device_busy)
        } else {
            // Positions 0 and 2 start with the view model's current format; any other position
            // sends no event yet still reports and skips the dialog.
            when (fragment.position) {
                0,
                2 -> {
                    viewModel.sendEvent(startLiveEvent())
                }

                1 -> {
                    // An unconfigured stream at position 1 uses the passed indices instead of the
                    // view model's states.
                    if (viewModel.streamState.isConfigured()) {
                        viewModel.sendEvent(startLiveEvent())
                    } else {
                        viewModel.sendEvent(
                            BaseLiveSettingEvent.StartLiveWithFormat(
                                platform = fragment.getLivePlatformByPosition(fragment.position),
                                resolution = resolutionIndex,
                                fps = fpsIndex,
                                bps = bpsIndex
                            )
                        )
                    }
                }
            }

            // Each index must lie within its menu list or the lookup throws.
            val resolutionName =
                getResolutionMenuItems()[resolutionIndex].titleText
            val bitRateName =
                getBitRateMenuItems()[bpsIndex].titleText
            val frameRateName =
                getFrameRateMenuItems()[fpsIndex].titleText
            // frameRate keeps only the title's digits, so a title such as 30fps reports 30.
            O95Statistic.reportLivestreamEventDefaults(
                key = "Setting_Submit",
                pageId = "1676.2.0.1.47082",
                visibility = true,
                resolution = resolutionName,
                bitrate = bitRateName,
                frameRate = frameRateName.filter { it.isDigit() }.toLong()
            )

            skipAlertDialog = true
        }

        // Runs on every path, before the dialog may be shown.
        viewModel.resetDialogState()
        if (!skipAlertDialog) {
            viewModel.setDialogVisible(true)
        }
    }

    /**
     * Reads the format from the view model's states at call time, converted to Int.
     */
    private fun startLiveEvent(): BaseLiveSettingEvent.StartLive {
        return BaseLiveSettingEvent.StartLive(
            platform = fragment.getLivePlatformByPosition(fragment.position),
            resolution = viewModel.resolutionState.value.toInt(),
            fps = viewModel.fpsState.value.toInt(),
            bps = viewModel.bpsState.value.toInt()
        )
    }
}
