/*
 * Runs the glasses firmware-upgrade screen and its bottom-sheet prompts as one Compose fragment.
 * The view model's mState drives the version text, the update description, the progress area and
 * the low-battery, storage, temperature, busy, network-error and failed-upgrade dialogs, while
 * mEffect delivers one-off events such as disconnection. Prompts that begin an upgrade path use
 * the fragment's own mutableStateOf flags instead. An upgrade path is a chain of checks:
 * connection, active file transfer, Wi-Fi, then Bluetooth and location before a P2P link opens and
 * the package is uploaded by path and md5. onViewCreated registers the Wi-Fi receiver and back
 * handling and sends InitData, and onDestroyView unregisters the receiver.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import com.lannerex.supervision.feature.miwearglasses.presentation.ota.component.UpdateProgress
import androidx.compose.foundation.layout.fillMaxSize
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.addCallback
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.lib.channel.tools.DeviceUtils
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95State
import com.lannerex.supervision.feature.livestream.presentation.controller.LiveStreamManager
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.lannerex.supervision.feature.miwearglasses.presentation.space.dialogs.FileTransO95Callback
import com.lannerex.supervision.filetrans.handler.MediaSpaceHandler
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleDes2Button
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleDes2ButtonCompat
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleDes3Button
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleDesImageOneButton
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleDesOneButton
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.presentation.dialog.PriorityDialogManager
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import com.lannerex.supervision.library.statistic.O95Statistic
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import app.theme.ColorPalette
import app.theme.SizeTokens
import timber.log.Timber
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.library.base.tools.WebViewScreen

/**
 * The ARouter path string registers this fragment for lookup by route, so navigation here must use
 * exactly this string.
 */
@Route(path = "/miwearglasses/MiWearOTAFragment")
class MiWearOTAFragment : BaseComposeFragment() {
    /**
     * Resolved lazily by Kodein on first access. User actions mostly reach it as MiWearOTAEvent
     * values passed to sendEvent, while otaType, startConnectP2P, startUpload and
     * isChannelConnected are used directly.
     */
    internal val viewModel: MiWearOTAViewModel by instance()
    /**
     * Gates both the title-bar back icon and exit(). While it is false, neither the icon nor the
     * system back press pops this screen.
     */
    internal val showNavIcon = mutableStateOf(true)
    /**
     * Controls the start-update notice. usePhoneDownload sets it to true, and dismissing the sheet
     * clears it.
     */
    internal val showOTATips = mutableStateOf(false)
    /**
     * Controls the configure-network prompt. Its cancel button and dismissal clear it, and its
     * internal visibility lets module code raise it.
     */
    internal val showWifiConfigTips = mutableStateOf(false)
    /**
     * usePhoneUpgrade sets this when the phone is not on Wi-Fi, so the user is asked before the
     * package is downloaded over another network.
     */
    private val showAppDownload = mutableStateOf(false)
    /**
     * Controls the enable-Wi-Fi sheet. preStartP2PConnect raises it when the phone's Wi-Fi is
     * switched off, and either of the sheet's buttons clears it.
     */
    internal val showWiFiDlg = mutableStateOf(false)
    /**
     * Raised when the P2P link reports FileTransO95Callback.Error. In this file only its button
     * clears it, because RecordingDialog passes no onDismiss.
     */
    private val showRecordingDlg = mutableStateOf(false)
    /**
     * Every dialog composable is called on each composition and hides itself through its visible
     * flag, so showing a dialog is just a state change.
     */
    override val contentView: @Composable () -> Unit =
        {
            KeepScreenOn()

            val state = viewModel.mState.collectAsState()
            LaunchedEffect(state.value.deviceUpdateState) {
                // This effect is keyed on deviceUpdateState. It restarts whenever that value
                // changes and cancels any run still in progress, so handleDeviceUpdateState runs
                // once per change rather than on every recomposition.
                Timber.d("deviceUpdateState:${state.value.deviceUpdateState}")
                handleDeviceUpdateState(state)
            }
            ConstraintLayout(
                modifier = Modifier.fillMaxSize()
            ) {
                // Creates four constraint references for the title bar, list, divider and bottom
                // progress area. The list is linked between the divider and the progress area.
                val (topBar, funList, lineSpace, progress) = createRefs()
                CommonTitleBar(
                    modifier = Modifier
                        .constrainAs(topBar) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)

                            // matchParent makes the title bar span the full width, whatever its
                            // start and end links are.
                            width = Dimension.matchParent
                        },
                    backIcVisible = showNavIcon.value,
                    title = stringResource(id = R.string.libs_ota_upgrade),
                    onBackClick = ::exit
                )
                //line Spacing
                LineSpace(
                    modifier = Modifier
                        .constrainAs(lineSpace) {
                            top.linkTo(topBar.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            width = Dimension.matchParent
                        }, )
                FunList(
                    state = state,
                    modifier = Modifier
                        .constrainAs(funList) {
                            // funList is pinned below the divider and above the update button, so the
                            // list fills the space that remains under the top bar.
                            top.linkTo(lineSpace.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            bottom.linkTo(progress.top)
                            width = Dimension.matchParent
                        }
                )
                // Receives the current deviceUpdateState and the fragment wrapped in a
                // DeviceUpdateHandler. Only its bottom is constrained, and the list's bottom edge
                // is linked to its top.
                UpdateProgress(
                    Modifier
                        .constrainAs(progress) { bottom.linkTo(parent.bottom) }
                        .fillMaxWidth()
                        .padding(horizontal = SizeTokens.dpSize28, vertical = SizeTokens.dpSize28),
                    state.value.deviceUpdateState, DeviceUpdateHandler(this@MiWearOTAFragment)
                )
            }

            LaunchedEffect(viewModel) {
                // The key is viewModel, which does not change, so this collector starts once and
                // keeps reading mEffect until the content leaves composition. Each effect is
                // passed to handelEffect.
                viewModel.mEffect.collect { handelEffect(it) }
            }
            OTATipsDialog()
            OTALowBatteryDialog(state)
            LowStorageTipsDialog(state)
            DeviceBusyTipsDialog(state)
            DeviceNetTipsDialog(state)
            WiFiConfigTipsDialog()
            AppDownloadTipsDialog()
            OTALowTemperatureDialog(state)
            OTAUpgradeFailDialog(state)
            WiFiDialog()
            RecordingDialog()
        }

    /**
     * DisposableEffect(Unit) runs once when this enters composition, and its onDispose runs when
     * it leaves. The screen therefore stays awake exactly while this content is shown.
     */
    @Composable
    private fun KeepScreenOn() {
        val view = LocalView.current
        DisposableEffect(Unit) {
            view.keepScreenOn = true
            onDispose {
                view.keepScreenOn = false
            }
        }
    }

    /**
     * A null or empty deviceVersion renders as an empty line, so Text always gets a non-null
     * string.
     */
    @Composable
    private fun Version(
        modifier: Modifier,
        state: State<MiWearOTAState>
    ) {
        Text(
            text = if (state.value.deviceVersion.isNotNullOrEmpty())
                state.value.deviceVersion
            else "",
            style = TextStyle(
                color = ColorPalette.secondaryText,
                fontSize = SizeTokens.fontSize14,
                fontWeight = FontWeight.W300,
                lineHeight = SizeTokens.fontSize23,
            ),
            modifier = modifier,
        )
    }

    /**
     * Renders updateDesc as plain text. FunList calls it only after checking that the description
     * is non-empty.
     */
    @Composable
    private fun UpdateDesc(
        modifier: Modifier,
        state: State<MiWearOTAState>
    ) {
        Text(
            text = state.value.updateDesc,
            style = TextStyle(
                color = ColorPalette.palette19,
                fontSize = SizeTokens.fontSize14,
                fontWeight = FontWeight.W400,
                lineHeight = SizeTokens.fontSize34,
            ),
            modifier = modifier,
        )
    }

    /**
     * A thin divider. The padding sets the horizontal inset and the vertical spacing around the
     * line inside the fixed-height box.
     */
    @Composable
    private fun LineSpace(
        modifier: Modifier
    ) {
        Divider(
            modifier = modifier
                .fillMaxWidth()
                .height(height = SizeTokens.dpSize65)
                .padding(
                    horizontal = SizeTokens.dpSize20,
                    vertical = SizeTokens.dpSize20
                ),
            color = ColorPalette.palette20,
            thickness = SizeTokens.dpSize1,
        )
    }

    /**
     * Draws the fixed logo drawable at whatever size and position the caller's modifier gives.
     */
    @Composable
    private fun Logo(
        modifier: Modifier
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_xiaomi_os_logo),
            contentDescription = "logo",
            modifier = modifier,
        )
    }


    /**
     * This is the second step of usePhoneUpgrade on a non-Wi-Fi network. Cancel and dismissal only
     * hide the sheet, while the continue button calls usePhoneDownload, which moves on to the
     * start-update notice.
     */
    @Composable
    private fun AppDownloadTipsDialog() {
        BottomSheetTitleDes2ButtonCompat(title = stringResource(id = R.string.libs_app_download_title),
            des = stringResource(id = R.string.libs_app_download_desc),
            visible = showAppDownload.value,
            buttonConfig = ButtonConfig.TwoButtonConfig(
                button1 = ButtonParams(text = stringResource(id = R.string.libs_cancel),
                    onClick = {
                        showAppDownload.value = false
                    }),
                button2 = ButtonParams(text = stringResource(id = R.string.libs_app_goon_download),
                    textColor = ColorPalette.buttonTextColor,
                    enableColors = listOf(
                        ColorPalette.palette54,
                        ColorPalette.palette35
                    ),
                    onClick = ::usePhoneDownload)
            ),
            onDismiss = {
                showAppDownload.value = false
            }
        )
    }


    /**
     * This is the last gate before an upgrade starts. The start button shows a toast and refuses
     * while LiveStreamManager reports an active state; otherwise it sends StartUpgrade and records
     * the click.
     */
    @Composable
    private fun OTATipsDialog() {
        BottomSheetTitleDes2Button(
            title = stringResource(id = R.string.libs_ota_notices),
            des = stringResource(id = R.string.libs_ota_notices_desc),
            visible = showOTATips.value,
            buttonConfig = ButtonConfig.TwoButtonConfig(
                button1 = ButtonParams(text = stringResource(id = R.string.libs_cancel),
                    onClick = {}),
                button2 = ButtonParams(text = stringResource(id = R.string.libs_start_update),
                    textColor = ColorPalette.buttonTextColor,
                    enableColors = listOf(
                        ColorPalette.palette54,
                        ColorPalette.palette35
                    ),
                    onClick = {
                        if (LiveStreamManager.getInstance().isActiveState){
                            // The upgrade is not started in this branch, so the user has to end
                            // the live stream and tap again.
                            launchToast(this,R.string.deviceALiving)
                        }else{
                            viewModel.sendEvent(MiWearOTAEvent.StartUpgrade)
                            O95Statistic.trackAlertCollectionClick("ota_tip_update_button")
                        }
                    })
            ),
            onDismiss = {
                showOTATips.value = false
            }
        )
        O95Statistic.exposeNamedBanner("Alert_OTA_Tip")
    }

    /**
     * When the glasses support push upgrade over the LAN, the sheet offers a third way out.
     * Besides opening WLAN settings, the user can upgrade through the phone with usePhoneUpgrade.
     */
    @Composable
    private fun WiFiConfigTipsDialog() {
        if (isSupportLanOTA()) {
            BottomSheetTitleDes3Button(title = stringResource(id = R.string.libs_please_config_network),
                des = stringResource(id = R.string.libs_please_config_network_desc),
                visible = showWifiConfigTips.value,
                buttonConfig = ButtonConfig.ThreeButtonConfig(
                    button1 = ButtonParams(text = stringResource(id = R.string.libs_ota_setting_wlan),
                        textColor = ColorPalette.buttonTextColor,
                        enableColors = listOf(
                            ColorPalette.palette54,
                            ColorPalette.palette35
                        ),
                        onClick = {
                            HexaRouter.Settinng.navigateToWlan(this)
                        }
                    ),
                    button2 = ButtonParams(text = stringResource(R.string.libs_ota_through_phone),
                        onClick = {
                            usePhoneUpgrade()
                        }),
                    button3 = ButtonParams(text = stringResource(R.string.cancel),
                        onClick = {
                            showWifiConfigTips.value = false
                        }),

                    ),
                onDismiss = {
                    showWifiConfigTips.value = false
                }
            )
        } else {
            // Without push-upgrade support, only cancel and go-to-settings remain.
            BottomSheetTitleDes2ButtonCompat(
                title = stringResource(id = R.string.libs_please_config_network),
                des = stringResource(id = R.string.libs_please_config_network_desc),
                visible = showWifiConfigTips.value,
                buttonConfig = ButtonConfig.TwoButtonConfig(
                    button1 = ButtonParams(text = stringResource(id = R.string.cancel),
                        onClick = {
                            showWifiConfigTips.value = false
                        }),
                    button2 = ButtonParams(text = stringResource(R.string.libs_goto_setting),
                        textColor = ColorPalette.buttonTextColor,
                        enableColors = listOf(
                            ColorPalette.palette54,
                            ColorPalette.palette35
                        ),
                        onClick = {
                            HexaRouter.Settinng.navigateToWlan(this)
                        }
                    )
                ),
                onDismiss = {
                    showWifiConfigTips.value = false
                })
        }
    }

    /**
     * Visibility and dismissal both go through the view model. state.showLowStorage opens the
     * sheet, and dismissal sends SwitchLowStorageState(false), so the flag is cleared in shared
     * state rather than locally.
     */
    @Composable
    private fun LowStorageTipsDialog(state: State<MiWearOTAState>) {

        BottomSheetTitleDesOneButton(
            title = stringResource(id = R.string.libs_low_storage),
            des = stringResource(id = R.string.libs_low_storage_desc),
            visible = state.value.showLowStorage,
            buttonConfig = ButtonConfig.OneButtonConfig(
                button = ButtonParams(
                    text = stringResource(id = R.string.libs_ota_known),
                    onClick = {})
            ),
            onDismiss = {
                viewModel.sendEvent(MiWearOTAEvent.SwitchLowStorageState(false))
            }
        )
    }

    /**
     * Opened by state.showLowBattery, which startP2PConnect also sets on a Done callback.
     * Dismissal sends SwitchLowBatteryState(false).
     */
    @Composable
    private fun OTALowBatteryDialog(state: State<MiWearOTAState>) {

        // The description is minBatteryTip from state, not a fixed resource, so the wording comes
        // from the view model.
        BottomSheetTitleDesOneButton(
            title = stringResource(id = R.string.libs_glasses_low_battery),
            des = state.value.minBatteryTip,
            visible = state.value.showLowBattery,
            buttonConfig = ButtonConfig.OneButtonConfig(
                button = ButtonParams(
                    text = stringResource(id = R.string.libs_ota_known),
                    onClick = {})
            ),
            onDismiss = {
                viewModel.sendEvent(MiWearOTAEvent.SwitchLowBatteryState(false))
            }
        )

        O95Statistic.exposeNamedBanner("Alert_OTA_Low_Battery")

    }

    /**
     * The title, the tip and the choice of picture all come from state. startP2PConnect raises the
     * sheet on a Failed callback.
     */
    @Composable
    private fun OTALowTemperatureDialog(state: State<MiWearOTAState>) {

        BottomSheetTitleDesImageOneButton(
            title = state.value.temperatureTitle,
            des = state.value.temperatureTip,
            imageId = if (state.value.temperatureTitle.contains("高")) {
                // The picture is chosen by the title text itself. A title containing 高 picks the
                // high-temperature image; any other title, including an empty one, picks the
                // low-temperature image.
                R.mipmap.ic_high_temperature
            } else {
                R.mipmap.ic_low_temperature
            },
            visible = state.value.showTemperatureDlg,
            buttonConfig = ButtonConfig.OneButtonConfig(
                button = ButtonParams(
                    text = stringResource(id = R.string.libs_ota_known),
                    onClick = {})
            ),
            onDismiss = {
                viewModel.sendEvent(MiWearOTAEvent.SwitchTemperatureState(false))
            }
        )

        O95Statistic.exposeNamedBanner("Alert_OTA_Temperature")

    }

    /**
     * Shown when showUpgradeFail is set, for example by startP2PConnect on an Idle callback.
     * Dismissal sends SwitchUpgradeFailState(false).
     */
    @Composable
    private fun OTAUpgradeFailDialog(state: State<MiWearOTAState>) {

        BottomSheetTitleDesOneButton(
            title = state.value.upgradeFailTitle,
            des = state.value.upgradeFailTip,
            visible = state.value.showUpgradeFail,
            buttonConfig = ButtonConfig.OneButtonConfig(
                button = ButtonParams(
                    text = stringResource(id = R.string.libs_ota_known),
                    onClick = {})
            ),
            onDismiss = {
                viewModel.sendEvent(MiWearOTAEvent.SwitchUpgradeFailState(false))
            }
        )

    }

    /**
     * A pure notice. Its button does nothing itself, and closing the sheet sends
     * SwitchDeviceBusyState(false) to clear the flag held in state.
     */
    @Composable
    private fun DeviceBusyTipsDialog(state: State<MiWearOTAState>) {
        BottomSheetTitleDesOneButton(
            title = stringResource(id = R.string.libs_device_basy),
            des = stringResource(
                id = R.string.libs_device_basy_desc
            ),
            visible = state.value.showDeviceBusyTips,
            buttonConfig = ButtonConfig.OneButtonConfig(
                button = ButtonParams(
                    text = stringResource(id = R.string.libs_ota_known),
                    onClick = {})
            ),
            onDismiss = {
                viewModel.sendEvent(MiWearOTAEvent.SwitchDeviceBusyState(false))
            }
        )

    }

    /**
     * Uses the same split as WiFiConfigTipsDialog, but visibility comes from
     * state.showDeviceNetErrorTips. Every close path sends SwitchDeviceNetErrorState(false) to the
     * view model.
     */
    @Composable
    private fun DeviceNetTipsDialog(state: State<MiWearOTAState>) {
        if (isSupportLanOTA()) {
            BottomSheetTitleDes3Button(
                title = stringResource(id = R.string.libs_glasses_update_fail),
                des = stringResource(
                    id = R.string.libs_glasses_update_net_error_des
                ),
                visible = state.value.showDeviceNetErrorTips,
                buttonConfig = ButtonConfig.ThreeButtonConfig(
                    button1 = ButtonParams(text = stringResource(id = R.string.libs_switch_net),
                        textColor = ColorPalette.buttonTextColor,
                        enableColors = listOf(
                            ColorPalette.palette54,
                            ColorPalette.palette35
                        ),
                        onClick = {
                            HexaRouter.Settinng.navigateToWlan(this)
                        }
                    ),
                    button2 = ButtonParams(
                        text = stringResource(id = R.string.libs_ota_through_phone),
                        onClick = {
                            usePhoneUpgrade()
                        }),
                    button3 = ButtonParams(
                        text = stringResource(id = R.string.cancel),
                        onClick = {
                            viewModel.sendEvent(MiWearOTAEvent.SwitchDeviceNetErrorState(false))
                        })
                ),
                onDismiss = {
                    viewModel.sendEvent(MiWearOTAEvent.SwitchDeviceNetErrorState(false))
                }
            )
        } else {
            // The fallback without push-upgrade support offers no phone route, only cancel and
            // switch network.
            BottomSheetTitleDes2ButtonCompat(
                title = stringResource(id = R.string.libs_glasses_update_fail),
                des = stringResource(
                    id = R.string.libs_glasses_update_net_error_des
                ),
                visible = state.value.showDeviceNetErrorTips,
                buttonConfig = ButtonConfig.TwoButtonConfig(
                    button1 = ButtonParams(
                        text = stringResource(id = R.string.cancel),
                        onClick = {
                            viewModel.sendEvent(MiWearOTAEvent.SwitchDeviceNetErrorState(false))
                        }),

                    button2 = ButtonParams(text = stringResource(id = R.string.libs_switch_net),
                        textColor = ColorPalette.buttonTextColor,
                        enableColors = listOf(
                            ColorPalette.palette54,
                            ColorPalette.palette35
                        ),
                        onClick = {
                            HexaRouter.Settinng.navigateToWlan(this)
                        })
                ),
                onDismiss = {
                    viewModel.sendEvent(MiWearOTAEvent.SwitchDeviceNetErrorState(false))
                }
            )
        }

    }

    /**
     * 已连接 APP ，从网上获取更新包下载更新包
     */
    private fun usePhoneUpgrade() {
        // Any value other than exactly "WIFI" takes the confirmation route through
        // AppDownloadTipsDialog.
        if (NetWorkUtil.getNetworkType(requireActivity()) != "WIFI") {
            //非WiFi 网络
            showAppDownload.value = true
        } else {
            // On Wi-Fi the download confirmation is skipped and the start-update notice follows
            // directly.
            usePhoneDownload()
        }
    }


    /**
     * 非WiFi 点击继续下载
     */
    private fun usePhoneDownload() {
        // Sets the upgrade source to NET before raising the notice whose start button sends
        // StartUpgrade.
        viewModel.otaType.value = OTAType.NET
        showOTATips.value = true
    }


    /**
     * The loading overlay is shown before InitData is sent and is hidden from the event's
     * callback, so it covers the screen until the view model calls back.
     */
    private fun sendInitEvent() {
        // The fallback of 1 applies only when the fragment has no arguments bundle. A bundle that
        // lacks the key gives getInt's own default of 0.
        val status = arguments?.getInt("glasses_device_ota_status") ?: 1
        showLoading()
        viewModel.sendEvent(MiWearOTAEvent.InitData(
            otaState = status,
            call = {
                hideLoading()
            }
        ))
    }


    /**
     * A single-item LazyColumn. It shows a label and the version, then either the description
     * label and text or, when updateDesc is null or empty, a centred no-update message.
     */
    @Composable
    internal fun FunList(state: State<MiWearOTAState>, modifier: Modifier) {
        val spacedBy = Arrangement.spacedBy(SizeTokens.dpSize122)
        LazyColumn(
            modifier = modifier.fillMaxWidth().fillMaxHeight(),
            verticalArrangement = spacedBy,
            content = {
                item {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = SizeTokens.dpSize20,
                                vertical = SizeTokens.dpSize16),

                        ) {
                        Text(
                            text = stringResource(id = R.string.libs_ota_version),
                            style = TextStyle(
                                color = ColorPalette.palette19,
                                fontSize = SizeTokens.fontSize14,
                                fontWeight = FontWeight.W400,
                                lineHeight = SizeTokens.fontSize23,
                            ),
                            modifier = Modifier.padding(bottom = SizeTokens.dpSize4),
                        )
                        Version(modifier = Modifier.padding(bottom = SizeTokens.dpSize2), state = state)
                        // An empty description counts the same as none and shows the no-update
                        // text.
                        if (state.value.updateDesc.isNotNullOrEmpty()) {
                            Text(
                                text = stringResource(id = R.string.libs_ota_update_desc),
                                style = TextStyle(
                                    color = ColorPalette.palette19,
                                    fontSize = SizeTokens.fontSize14,
                                    fontWeight = FontWeight.W400,
                                    lineHeight = SizeTokens.fontSize23,
                                ),
                                modifier = Modifier.padding(bottom = SizeTokens.dpSize4),
                            )
                            UpdateDesc(
                                modifier = Modifier,
                                state = state
                            )
                        } else {
                            Text(
                                modifier = Modifier.fillMaxWidth(),
                                text = stringResource(id = R.string.libs_ota_update_none),
                                color = ColorPalette.palette19,
                                fontSize = SizeTokens.fontSize18,
                                fontWeight = FontWeight.W500,
                                lineHeight = SizeTokens.fontSize34,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                }
            }
        )
    }


    /**
     * Launches a system settings screen for the given Intent action.
     */
    private fun openSettings(action: String) {
        val dozeSettingIntent = Intent(action).apply {
            // NEW_TASK starts the settings activity as its own task rather than inside this
            // activity's stack.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(dozeSettingIntent)
    }

    /**
     * 升级前需要连接到WiFi
     */
    @Composable
    fun WiFiDialog() {
        // Passes no onDismiss. Both buttons clear showWiFiDlg, and go-open then sends the user to
        // the system Wi-Fi settings through openSettings.
        BottomSheetTitleDes2Button(
            title = stringResource(id = R.string.tip_request_enable_wifi),
            des = stringResource(id = R.string.libs_ota_enable_wifi_des),
            visible = showWiFiDlg.value,
            buttonConfig = ButtonConfig.TwoButtonConfig(
                button1 = ButtonParams(text = stringResource(id = R.string.libs_cancel),
                    onClick = {
                        showWiFiDlg.value = false
                    }),
                button2 = ButtonParams(
                    text = stringResource(id = R.string.goOpen),
                    textColor = ColorPalette.buttonTextColor,
                    enableColors = listOf(
                        ColorPalette.palette54,
                        ColorPalette.palette35
                    ),
                    onClick = {
                        showWiFiDlg.value = false
                        openSettings(Settings.ACTION_WIFI_SETTINGS)
                    })
            )
        )
    }

    /**
     * 录音或者上传文件中
     */
    @Composable
    private fun RecordingDialog() {
        // Raised when the P2P callback reports Error. Its only button clears showRecordingDlg.
        BottomSheetTitleDesOneButton(
            title = stringResource(id = R.string.tip_feedback_recording),
            des = stringResource(id = R.string.tip_feedback_recording_desc),
            visible = showRecordingDlg.value,
            buttonConfig = ButtonConfig.OneButtonConfig(
                button = ButtonParams(
                    text = stringResource(id = R.string.libs_known),
                    onClick = {
                        showRecordingDlg.value = false
                    })
            )
        )
        O95Statistic.exposeNamedBanner("Alert_Device_Recording")
    }

    /**
     * 点击检查更新
     */
    internal fun checkDeviceUpdateState() {
        // Loading is shown before the check and is hidden first thing in the callback, whatever
        // the result.
        showLoading()
        viewModel.sendEvent(MiWearOTAEvent.CheckUpdateState {
            hideLoading()
            // A null result is reported as the latest-version toast. This callback does nothing
            // with a non-null result.
            if (it == null) {
                //显示无更新(Toast)
                launchToast(this, R.string.libs_latest_version)
            }
        })
    }

    /**
     * 文件传输的状态
     */
    private fun checkTransFileState(call: () -> Unit) {
        // While a media transfer is active, call is never invoked, so the upgrade path stops with
        // only a toast.
        if (MediaSpaceHandler.isActive()) {
            Timber.d("startOTA---O95DownloadMediaFileService is running")
            launchToast(this, R.string.libs_ota_device_basy)
            return
        }
        call.invoke()
    }

    /**
     * 点击WiFi更新包下载
     */
    internal fun checkWifiState() {
        // The device channel must be connected first. A disconnected device stops here with a
        // toast and skips the transfer check.
        if (!viewModel.isChannelConnected()) {
            launchToast(this, R.string.deviceNotConnectToOTA)
            return
        }
        // The checks run in a fixed order: connection, then file transfer, then the Wi-Fi check,
        // which runs inside launch.
        checkTransFileState {
            launch {
                runCheckWifiState()
            }
        }

    }


    /**
     * Entry point for uploading a downloaded package at path with checksum md5. Bluetooth and
     * location are checked first, and only a result of 2 continues. The phone's Wi-Fi must then be
     * on before startP2PConnect runs. Every failing branch sends StopUpgrade.
     */
    internal fun preStartP2PConnect(path: String, md5: String) {
        DeviceUtils.checkBlueToothAndLocation(this) { checkBluetoothAndLocationResult ->
            Timber.d("checkBlueToothAndLocation,action:$checkBluetoothAndLocationResult")
            if (checkBluetoothAndLocationResult == 2) {
                // When Wi-Fi is off, the upgrade is stopped first and then the sheet offering the
                // system Wi-Fi settings is shown.
                if (!NetWorkUtil.isWifiEnabled2(requireActivity())) {
                    //没有打开wifi,显示弹窗，点击 goOpen，跳转到系统设置页面
                    viewModel.sendEvent(MiWearOTAEvent.StopUpgrade)
                    showWiFiDlg.value = true
                } else {
                    Timber.d("downloaded called start connect p2p")
                    startP2PConnect(path, md5)
                }
            } else {
                // Any other check result also stops the upgrade, and no dialog is raised here.
                viewModel.sendEvent(MiWearOTAEvent.StopUpgrade)
            }
        }
    }


    /**
     * Maps each P2P callback to a step. Transferring starts the upload of path with md5, Idle
     * raises the failure sheet, Error raises the recording sheet and stops the upgrade, Done
     * raises low battery and Failed raises temperature. Only Error sends StopUpgrade, and other
     * states are ignored.
     */
    private fun startP2PConnect(path: String, md5: String) {
        viewModel.startConnectP2P(this) { state: FileTransO95Callback ->
            Timber.d("startP2PConnect called state:$state")
            when (state) {
                is FileTransO95Callback.Transferring -> {
                    //开始上传文件
                    viewModel.startUpload(requireContext(), path, md5)
                }

                is FileTransO95Callback.Idle -> {
                    //升级失败
                    viewModel.sendEvent(MiWearOTAEvent.SwitchUpgradeFailState(true))
                }

                is FileTransO95Callback.Error -> {
                    //当前正在录像
                    showRecordingDlg.value = true
                    viewModel.sendEvent(MiWearOTAEvent.StopUpgrade)
                }

                is FileTransO95Callback.Done -> {
                    //电池电量低
                    viewModel.sendEvent(MiWearOTAEvent.SwitchLowBatteryState(true))
                }

                is FileTransO95Callback.Failed -> {
                    //环境温度问题
                    viewModel.sendEvent(MiWearOTAEvent.SwitchTemperatureState(true))
                }

                else -> {

                }
            }
        }
    }

    /**
     * Builds a "v"-prefixed label from updateInfo's versionCode when updateInfo is present,
     * otherwise from the firmware version. A null state or a missing firmware version gives just
     * "v"; firmware 1.2.3 gives v1.2.3.
     */
    @Composable
    private fun deviceVersion(state: State<O95State?>): String {
        return if (state.value?.updateInfo != null) {
            "v" + state.value?.updateInfo?.versionCode
        } else {
            "v" + state.value?.deviceInfo?.firmwareVersion.orEmpty()
        }
    }

    /**
     * Only Dismiss is acted on, and any other effect is ignored. The steps run in order: a toast,
     * closing the firmware-update dialog by its tag, telling the view model the device
     * disconnected, then leaving the screen.
     */
    internal fun handelEffect(effect: MiWearOTAEffect) {
        if (effect is MiWearOTAEffect.Dismiss) {
            launchToast(this, R.string.libs_ota_dis_connected_tip)
            PriorityDialogManager.dismissCurrentDialogByTag("MiWearDeviceFiremenUpdateDialog")
            viewModel.sendEvent(MiWearOTAEvent.DeviceDisconnected)
            // Because popping comes last, the view model has already received DeviceDisconnected
            // when navigation leaves this fragment.
            findNavController().popBackStack()
        }
    }


    /**
     * Both the back press and the title-bar icon come here. While showNavIcon is false the call
     * does nothing, so the user cannot leave; the result of popBackStack is only logged.
     */
    internal fun exit() {
        if (showNavIcon.value) {
            val msg = findNavController().popBackStack()
            Timber.tag("NavController").d("pop() $msg")
        }
    }

    /**
     * Mirrors the registration in onViewCreated, so each view lifetime registers and unregisters
     * the Wi-Fi receiver once.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        MiWearOTAApiService.unregisterWifiReceiver()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is tied to viewLifecycleOwner, so it is removed with the view. While it is
        // active it takes over the system back press and routes it through exit, which can block
        // it.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            exit()
        }
        MiWearOTAApiService.registerWifiReceiver()
        // InitData is sent on every view creation, so a recreated view reloads data with the same
        // argument status.
        sendInitEvent()
        O95Statistic.exposeNamedCard("Glasses_Settings_OTA")
    }

    /**
     * 是否支持局域网升级
     */
    private fun isSupportLanOTA() =
        viewModel.stateLiveData.value?.deviceCapability?.supportPushOTA ?: false

    /**
     * 是否是富文本
     * @param input String
     * @return Boolean
     */
    fun isHtmlRichText(input: String?): Boolean {
        // Null and empty input are never treated as rich text.
        if (input.isNullOrEmpty()) return false
        // 检测是否包含 HTML 标签
        val htmlTagPattern = Regex("<[^>]*>")
        // 检测是否包含 HTML 实体
        val htmlEntityPattern = Regex("&[^\\s]*;")
        // Returns true when either pattern matches anywhere. "<b>new</b>" matches the tag pattern
        // and "A &amp; B" matches the entity pattern. "a < b" does not match because it has no
        // closing >, and "R & D;" does not match because the entity pattern forbids whitespace
        // between & and ;.
        return htmlTagPattern.containsMatchIn(input) || htmlEntityPattern.containsMatchIn(input)
    }


    /**
     * A no-op () -> Unit object. Invoking it has no effect, and it holds no state.
     */
    object DeviceBusyTipsCallback : () -> Unit {
        override fun invoke() {
        }

    }


    /**
     * A DisposableEffect body written as a class. When invoked it sets keepScreenOn on the given
     * view and returns a disposal result that clears the flag again, the same as the KeepScreenOn
     * composable.
     */
    class KeepScreenOnEffect(private val currentView: View) :
        (DisposableEffectScope) -> DisposableEffectResult {
        override fun invoke(disposableEffect: DisposableEffectScope): DisposableEffectResult {
            // 保持屏幕常亮
            currentView.keepScreenOn = true
            // 当组件被销毁时重置屏幕常亮状态
            return disposableEffect.onDispose {
                // Runs when the effect leaves composition, so the flag is reset only on disposal
                // and not between recompositions.
                currentView.keepScreenOn = false
            }
        }

    }

    /**
     * An alternative description layout bound to one fragment instance. It shows a title, the
     * version below it and, only when updateDesc is non-empty, a divider plus the description.
     * Being nested in MiWearOTAFragment, it can call the fragment's private composables through
     * the fragment reference.
     */
    class FunListItem(
        private val fragment: MiWearOTAFragment,
        private val otaState: State<MiWearOTAState>
    ) {
        @Composable
        operator fun invoke(item: LazyItemScope) {
            ConstraintLayout(
                modifier = Modifier.fillMaxWidth()
            ) {
                // 创建引用
                val (titleRef, versionRef, lineRef, updateDescRef) = createRefs()

                // 标题文本
                Text(
                    text = stringResource(id = AppResources.StringIds.libs_xiaomi_device_update),
                    modifier = Modifier
                        .constrainAs(titleRef) {
                            start.linkTo(parent.start, margin = SizeTokens.dpSize20)
                            top.linkTo(parent.top, margin = SizeTokens.dpSize1702)
                        },
                    style = TextStyle(
                        color = ColorPalette.palette19,
                        fontSize = SizeTokens.fontSize20,
                        fontWeight = FontWeight.W500
                    )
                )

                // 版本信息
                fragment.Version(
                    modifier = Modifier
                        .constrainAs(versionRef) {
                            start.linkTo(parent.start, margin = SizeTokens.dpSize20)
                            top.linkTo(titleRef.bottom, margin = SizeTokens.dpSize20)
                        },
                    state = otaState
                )

                // Without a description, neither the divider nor the description is composed,
                // which leaves only the title and version.
                if (otaState.value.updateDesc.isNotNullOrEmpty()) {
                    // 更新说明的空间
                    fragment.LineSpace(
                        modifier = Modifier
                            .constrainAs(lineRef) {
                                top.linkTo(versionRef.bottom, margin = SizeTokens.dpSize20)
                            }
                    )

                    //支持HTML富文本
                    if (fragment.isHtmlRichText(input = otaState.value.updateDesc)) {
                        // Text that isHtmlRichText judges to be HTML goes to WebViewScreen so its
                        // markup and entities render; plain text uses UpdateDesc instead. Both are
                        // pinned between the start and end margins with fillToConstraints, so
                        // their width is bounded by those margins.
                        WebViewScreen(
                            html = otaState.value.updateDesc,
                            modifier = Modifier.constrainAs(updateDescRef) {
                                top.linkTo(lineRef.bottom, margin = SizeTokens.dpSize18)
                                start.linkTo(parent.start, margin = SizeTokens.dpSize20)
                                end.linkTo(parent.end, margin = SizeTokens.dpSize20)
                                width = Dimension.fillToConstraints
                            }
                        )
                    } else {
                        // 升级说明内容
                        fragment.UpdateDesc(
                            modifier = Modifier
                                .constrainAs(updateDescRef) {
                                    // The plain-text variant sits dpSize122 below the divider,
                                    // whereas the web view uses dpSize18.
                                    top.linkTo(
                                        lineRef.bottom,
                                        margin = SizeTokens.dpSize122
                                    )
                                    start.linkTo(parent.start, margin = SizeTokens.dpSize20)
                                    end.linkTo(parent.end, margin = SizeTokens.dpSize20)
                                    width = Dimension.fillToConstraints
                                },
                            state = otaState
                        )
                    }
                }
            }

        }

    }
}
