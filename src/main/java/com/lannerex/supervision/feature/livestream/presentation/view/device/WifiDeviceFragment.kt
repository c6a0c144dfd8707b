/*
 * Lets the user send Wi-Fi credentials to a connected device. It asks the device to scan, then
 * shows a progress, list or failure view driven by the view model's state. The chosen network and
 * its password are sent as a PSK config. Results come back over two event-bus channels, one for
 * scans and one for configs, and the fragment turns them into view model events, toasts and
 * navigation. Two 15 second coroutine timers guard the scan and config requests, and their flags
 * record when each one has fired.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.device

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.alibaba.android.arouter.facade.annotation.Route
import com.github.fragivity.FragivityUtil
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SetWiFIConfig
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.DeviceConnectionGuard
import com.lannerex.supervision.feature.livestream.R
import com.lannerex.supervision.feature.livestream.presentation.component.WifiConnectionDialog
import com.lannerex.supervision.feature.livestream.presentation.component.ScanFailedView
import com.lannerex.supervision.feature.livestream.presentation.component.ScanListView
import com.lannerex.supervision.feature.livestream.presentation.component.ScanningView
import com.lannerex.supervision.feature.livestream.presentation.controller.LiveStreamManager
import com.lannerex.supervision.feature.livestream.presentation.router.LiveRouter
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.base.presentation.views.LegalTermsAction
import com.xiaomi.wear.protobuf.nano.SystemProtos

import app.eventbus.LiveEvents
import router.RouteNavigator
import app.theme.ColorPalette
import app.theme.SizeTokens

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.kodein.di.generic.instance

import timber.log.Timber

/**
 * Route path that the router uses to resolve this fragment.
 */
@Route(path = "/livestream/WifiDeviceFragment")
class WifiDeviceFragment : BaseComposeFragment() {

    /**
     * Supplied by Kodein. It holds the screen state and receives every event the fragment raises.
     */
    private val viewModel: WifiDeviceViewModel by instance()
    private var searchIngTime = 0L
    /**
     * Set true in onResume and false in onStop. Only the config-result observer reads it, to
     * decide whether a failure toast is shown.
     */
    private var isUIForeground = false
    /**
     * Becomes true only when the config timer fires. startTimeOut and every config result reset it
     * to false.
     */
    private var isWifiConfigTimeOut: Boolean = false
    private var timeOutJob: Job? = null
    private var scanTimeOutJob: Job? = null
    /**
     * Becomes true when the scan timer fires. While it is true, incoming scan results are dropped.
     * Only startWifiScanTimeOut resets it.
     */
    private var isWifiScanimeOut: Boolean = false
    /**
     * Passed to the WifiScanList event as the current SSID, with an empty string when the value is
     * null.
     */
    private val wlanSsid = MutableLiveData("")

    /**
     * Collecting mState recomposes the layout on every state change. The dialog is part of the
     * tree only while showDialog is true.
     */
    override val contentView: @Composable () -> Unit = {
        val state = viewModel.mState.collectAsState()
        ConstraintLayout(modifier = Modifier.fillMaxWidth(), content = {
            val (titleBar, funList, helpIc, bottomText) = createRefs()
            CommonTitleBar(
                title = getString(R.string.libs_live_device_title),
                modifier = Modifier.constrainAs(titleBar) {
                    top.linkTo(parent.top)
                },
                onBackClick = {
                    onBackPressedAction()
                }
            )
            FunList(
                Modifier.constrainAs(funList) {
                    top.linkTo(titleBar.bottom)
                    // With fillToConstraints height, the list area spans from the title bar's
                    // bottom down to the parent's bottom minus this margin. That leaves room for
                    // the bottom link text.
                    bottom.linkTo(
                        anchor = parent.bottom,
                        margin = SizeTokens.dpSize752
                    )
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }, state
            )
            BottomText(bottomText)
            Timber.d("contentView wifiName ${state.value.wifiName}")
            Timber.d("contentView showDialog ${state.value.showDialog}")
            if (state.value.showDialog) {
                // Dismiss sends SyncCurrentNetwork for the same SSID with false, while picking a
                // row in FunList sends it with true. The view model's handling of these events
                // controls showDialog.
                WifiConnectionDialog(state.value.wifiName, onDismiss = {
                    viewModel.sendEvent(
                        WifiDeviceEvent.SyncCurrentNetwork(
                            state.value.wifiName, false
                        )
                    )
                }, onConfirm = { password ->
                    Timber.d("WifiDialog Connecting to ${state.value.wifiName}")
                    val liveStreamManager = LiveStreamManager.getInstance()
                    if (liveStreamManager.isActiveState) {
                        // While the live stream manager reports an active state, a toast is shown
                        // and no config is sent.
                        launchToast(
                            this@WifiDeviceFragment, R.string.deviceALiving
                        )
                    } else {
                        // Builds a PSK config from the dialog's SSID and the typed password.
                        // sendWifiConfig checks the connection again before sending.
                        val psk = SetWiFIConfig.ConfigData.PskData(
                            state.value.wifiName, password
                        )
                        sendWifiConfig(psk)
                    }
                })
            }
        })
    }

    /**
     * Underlined text pinned to the bottom center. A debounced click opens a help page in the
     * legal-terms web view, so repeated taps do not stack navigations.
     */
    @Composable
    private fun ConstraintLayoutScope.BottomText(reference: ConstrainedLayoutReference) {
        val text = stringResource(R.string.not_find_wifi)
        Text(text = text, style = TextStyle(
            color = ColorPalette.palette25,
            fontSize = SizeTokens.fontSize13,
            fontWeight = FontWeight.W400,
            textDecoration = TextDecoration.Underline
        ),
            modifier = Modifier
                .constrainAs(reference) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
                .padding(SizeTokens.dpSize20)
                .clickDebounce {
                    LiveRouter.LiveDevice.navigateToLegalTermsWebView(
                        this@WifiDeviceFragment,
                        LegalTermsAction.Permalink(
                            url = "https://support.example/html/general/index.html?locale=zh_cn#/glasses/wifi_tips"
                        )
                    )
                })
    }

    /**
     * Chooses one view by scanState. Idle shows the scanning view, Scanning shows the list,
     * Finished shows the failure view, and any other state draws nothing.
     */
    @Composable
    private fun FunList(modifier: Modifier, state: State<WifiDeviceState>) {
        ConstraintLayout(
            modifier
                .fillMaxWidth()
                .height(SizeTokens.dpSize630), content = {
                val (scanningRef, listRef, failedRef) = createRefs()
                when (state.value.scanState) {
                    is ScanState.Idle -> ScanningView(
                        Modifier.constrainAs(scanningRef) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        })

                    is ScanState.Scanning -> {
                        // A row tap uses only the SSID from the tapped config and ignores the
                        // Boolean. It sends SyncCurrentNetwork with true so that the view model
                        // can open the password dialog state.
                        ScanListView(viewModel, Modifier.constrainAs(listRef) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }, onWifiSelect = { config: SystemProtos.WiFiConfig, _: Boolean ->
                            Timber.d("LiveWifiDeviceItem click ${config.basicInfo.ssid}")
                            val wifiName = config.basicInfo.ssid
                            viewModel.sendEvent(WifiDeviceEvent.SyncCurrentNetwork(wifiName, true))
                        }, this@WifiDeviceFragment)
                    }

                    is ScanState.Finished -> ScanFailedView(
                        Modifier.constrainAs(failedRef) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        })

                    else -> {}
                }
            })
    }

    /**
     * Maps a device response code to a message. Null and unknown codes fall back to the same
     * open-failed text as ERROR_CODE_CONNECT_FAIL. For example, ERROR_CODE_LOW_BATTERY (3) gives
     * the low-battery text, and null gives the open-failed text.
     */
    private fun getErrorCode(code: Int?): String {
        return when (code) {
            ERROR_CODE_CONNECT_FAIL -> {
                requireActivity().getString(
                    R.string.libs_wifi_open_failed
                )
            }

            ERROR_CODE_LOW_BATTERY -> {
                requireActivity().getString(
                    R.string.libs_wifi_low_battery
                )
            }

            ERROR_CODE_HIGH_TEMPERATURE -> {
                requireActivity().getString(
                    R.string.libs_wifi_high_temperature
                )
            }

            else -> requireActivity().getString(
                R.string.libs_wifi_open_failed
            )
        }
    }

    companion object {
        private const val ERROR_CODE_CONNECT_FAIL = 0x02
        private const val ERROR_CODE_LOW_BATTERY = 0x03
        private const val ERROR_CODE_HIGH_TEMPERATURE = 0x04
        /**
         * The scan timer and the config timer share this 15000 ms limit.
         */
        private const val WIFI_CONFIG_TIMEOUT = 15000L
        private const val TWO_SECOND = 2000L
    }

    /**
     * popBackStack returns false when there is nothing to pop. The result is only logged.
     */
    private fun onBackPressedAction() {
        val pop = findNavController().popBackStack()
        Timber.tag("NavController").d("pop() " + pop)
    }

    /**
     * A response code of 1 means the scan was accepted. The scan timer then starts and the list
     * state opens. Any other code, or a null response, only shows the mapped error. For example,
     * code 4 toasts the high-temperature text and starts no timer.
     */
    fun requestWifiScan() {
        if (viewModel.isDeviceConnected()) {
            Timber.d("requestWifiScan----start")
            searchIngTime = System.currentTimeMillis()
            viewModel.sendEvent(WifiDeviceEvent.RequestWifiScan(true) { response ->

                if (response?.code == 1) {
                    startWifiScanTimeOut()
                    viewModel.sendEvent(WifiDeviceEvent.SwitchScanListDialogState(true))
                } else {
                    launchToast(
                        this@WifiDeviceFragment, getErrorCode(response?.code)
                    )
                }
            })
        } else {
            launchToast(
                this@WifiDeviceFragment, R.string.libs_wifi_config_device_not_connect
            )
        }
    }

    /**
     * The config is sent only when both the view model check and DeviceConnectionGuard pass. The
     * timer is armed before the event is sent, so a result observed afterwards finds timeOutJob
     * set and cancels it.
     */
    fun sendWifiConfig(configData: SetWiFIConfig.ConfigData) {
        if (viewModel.isDeviceConnected()) {
            DeviceConnectionGuard.runIfConnected {
                Timber.d("addWifiConfig----start")
                showLoading()
                startTimeOut()
                viewModel.sendEvent(WifiDeviceEvent.AddWifiConfig(configData))
            }
        } else {
            launchToast(
                this@WifiDeviceFragment, R.string.libs_wifi_config_device_not_connect
            )
        }
    }

    private fun startTimeOut() {
        // The config timeout uses timeOutJob. The scan timeout has its own job, so neither
        // cancels the other.
        timeOutJob?.cancel()
        // Cleared before the new timer so that an earlier timeout does not make the next result
        // look late.
        isWifiConfigTimeOut = false
        Timber.d("addWifiConfig----startTimeOut")
        // Fires only if no config result cancels the job within 15000 ms. It then hides the
        // loading and shows the timeout toast.
        timeOutJob = launch {
            delay(WIFI_CONFIG_TIMEOUT)
            isWifiConfigTimeOut = true
            hideLoading()
            launchToast(context, R.string.libs_wlan_setting_time_out)
            Timber.d("addWifiConfig----timeOut")
        }
    }

    private fun startWifiScanTimeOut() {
        // The scan timer has its own job, so a running config timeout is left alone.
        scanTimeOutJob?.cancel()
        isWifiScanimeOut = false
        Timber.d("startWifiScanTimeOut----startTimeOut")
        // After 15000 ms with no scan result, switches to Finished so the failure view shows.
        // Results that arrive later are dropped because the flag is set.
        scanTimeOutJob = launch {
            delay(WIFI_CONFIG_TIMEOUT)
            isWifiScanimeOut = true
            viewModel.sendEvent(WifiDeviceEvent.SwitchScanState(ScanState.Finished))
            Timber.d("addWifiConfig----timeOut")
        }
    }

    override fun onResume() {
        super.onResume()
        // Marks the screen as foreground so that config failures show a toast.
        isUIForeground = true
    }

    override fun onStop() {
        super.onStop()
        // From here until the next onResume, config failures only hide the loading.
        isUIForeground = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The system back press uses the same pop as the title bar icon. The callback is bound to
        // the view's lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { onBackPressedAction() }

        // 监听连接状态，设备连上时执行扫描
        viewLifecycleOwner.lifecycleScope.launch {
            // Each true emission starts a new scan request.
            viewModel.connectedFlow.collectLatest {
                if (it) {
                    requestWifiScan()
                }
            }
        }
        // Also scans once when the view is created, even before the flow emits. If the device is
        // not connected, requestWifiScan shows the not-connected toast.
        requestWifiScan()
        LiveEvents.getTypedChannel<SystemProtos.WiFiConfig.List>("wifi_scan_result").observe(
            viewLifecycleOwner
        ) { list ->
            Timber.d("requestWifiScan----wifi_scan_result--list=$list")
            // A result that arrives after the scan timeout is ignored, and the failure view stays.
            if (isWifiScanimeOut) {
                Timber.d("wifi scan response is timeout")
                return@observe
            }
            // This cancels only the scan timeout. A running config timeout is left alone.
            scanTimeOutJob?.cancel()
            isWifiScanimeOut = false
            // A null list and an empty list both end in Finished, so the failure view shows.
            if (list.list?.isNotEmpty() == true) {
                viewModel.sendEvent(WifiDeviceEvent.WifiScanList(list, wlanSsid.value ?: ""))
            } else {
                Timber.d("requestWifiScan----未扫描到可用Wi-Fi")
                viewModel.sendEvent(WifiDeviceEvent.SwitchScanState(ScanState.Finished))
            }

        }
        LiveEvents.getTypedChannel<SystemProtos.WiFiConfig.Result?>("wifi_config_result").observe(viewLifecycleOwner) { result ->
            Timber.d("addWifiConfig----wifi_config_result--result=$result")
            // A result that arrives after the 15 s config timeout is still handled normally, and
            // the flag is cleared below.
            if (isWifiConfigTimeOut) {
                Timber.d("wifi config is timeout")
            }
            timeOutJob?.cancel()
            isWifiConfigTimeOut = false
            // Success needs both a non-null SSID and code 0. It shows a toast, waits TWO_SECOND,
            // then pops back to BaseLiveSettingFragment and keeps that screen, because inclusive
            // is false.
            if (result?.ssid != null && result.code == 0) {
                launch {
                    launchToast(context, R.string.configSuccess)
                    delay(TWO_SECOND)
                    FragivityUtil.popTo(
                        findNavController(),
                        RouteNavigator.getFragment("/livestream/BaseLiveSettingFragment")::class,
                        inclusive = false
                    )
                }
            } else {
                // isUIForeground is false between onStop and onResume. A failure that arrives then
                // hides the loading, but no toast is shown.
                if (!isUIForeground) {
                    hideLoading()
                    return@observe
                }
                // A failure seen in the foreground hides the loading and shows the connect-failed
                // toast.
                hideLoading()
                launchToast(context, R.string.libs_wifi_connect_failed)
            }
        }
    }
}
