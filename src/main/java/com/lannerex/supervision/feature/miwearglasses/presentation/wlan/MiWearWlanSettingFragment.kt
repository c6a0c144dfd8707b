/*
 * Runs the glasses' WLAN setup screen: it asks the connected glasses to scan for networks, shows
 * the results, and sends the chosen network's config back to them. `requestWifiScan` sends a scan
 * request through the view model. If the request is accepted, it starts a timeout and opens the
 * scan list dialog. Scan lists and config outcomes arrive later on two `LiveEvents` channels
 * observed in `onViewCreated`. One `timeOutJob` is shared by the scan and config timeouts, and
 * their flags make results that arrive after a timeout fire get reported or dropped instead of
 * shown.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.livedata.observeAsState
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SetWiFIConfig
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.DeviceConnectionGuard
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.presentation.wlan.component.WiFiScanListDialog
import com.lannerex.supervision.library.base.basecommon.compose.SelectListBottomSheet
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.getActivityOrNull
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.data.model.SelectItemParams
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.statistic.O95Statistic
import com.xiaomi.minearby.MiNearbyManager
import com.xiaomi.wear.protobuf.nano.SystemProtos
import app.theme.ColorPalette
import app.theme.SizeTokens
import app.eventbus.LiveEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import timber.log.Timber

class MiWearWlanSettingFragment : BaseComposeFragment() {

    /**
     * Injected with Kodein's `instance()`. Every user action and result is passed to it as a
     * `MiWearWlanSettingEvent` through `sendEvent`.
     */
    internal val viewModel: MiWearWlanSettingViewModel by instance()

    internal val nearbyManager = MiNearbyManager.getInstance()

    /**
     * Holds the network name chosen in `SelectNetWorkDialog`. It is sent along with each scan
     * list, with "" used when it is null.
     */
    internal val wlanSsid = MutableLiveData("")
    internal val wlanPassword = MutableLiveData(false)

    /**
     * Shared by `startTimeOut` and `startWifiScanTimeOut`. Each cancels the previous job before
     * launching its own, so at most one timeout is pending and starting a config timeout cancels a
     * running scan timeout.
     */
    private var timeOutJob: Job? = null
    /**
     * Set when a scan request is sent. Used as `startTime` so the report for the matching scan
     * result includes a duration.
     */
    private var searchIngTime = 0L

    // 是否有弹框在前台
    internal var showPopup = mutableStateOf(true)
    /**
     * Becomes true only when the config timeout expires. While true, `wifi_config_result` events
     * are ignored until `startTimeOut` resets it.
     */
    private var isWifiConfigTimeOut = false
    /**
     * The scan-side counterpart of `isWifiConfigTimeOut`: set by the scan timeout, reset by
     * `startWifiScanTimeOut` and by a scan list that arrives in time.
     */
    private var isWifiScanimeOut = false

    private fun LineSpaceModifier(modifier: Modifier): Modifier = modifier

    /**
     * Draws a 1dp full-width divider in `palette20`, inset 28dp horizontally, with 20dp of space
     * above and below.
     */
    @Composable
    internal fun LineSpace(modifier: Modifier) {
        Divider(
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    horizontal = SizeTokens.dpSize28,
                    vertical = SizeTokens.dpSize20
                )
                .height(SizeTokens.dpSize1),
            color = ColorPalette.palette20,
            thickness = SizeTokens.dpSize1
        )
    }

    /**
     * Closes the scan list dialog first. Only `authMode` 1 then builds a config, using the ssid
     * alone; any other mode closes the dialog without sending anything.
     */
    internal fun delaOnSelectedWifiConfigAction(wifiConfig: SystemProtos.WiFiConfig) {
        with(wifiConfig.basicInfo) {
            viewModel.sendEvent(MiWearWlanSettingEvent.SwitchScanListDialogState(false))
            when (authMode) {
                1 -> {
                    sendWifiConfig(
                        SetWiFIConfig.ConfigData.StubData(
                            ssid = ssid
                        )
                    )
                }
            }
        }
    }

    /**
     * Maps a scan response code to a message: 3 gives low battery, 4 gives high temperature, and
     * 2, null or any other value (for example 7) gives the open-failed text.
     */
    private fun getErrorCode(code: Int?): String {
        if (code == null || (code != 2 && code != 3 && code != 4)) {
            return requireActivity().getString(R.string.libs_wifi_open_failed)
        } else {
            if (code == 2) {
                return requireActivity().getString(R.string.libs_wifi_open_failed)
            } else if (code == 3) {
                return requireActivity().getString(R.string.libs_wifi_low_battery)
            } else {
                return requireActivity().getString(R.string.libs_wifi_high_temperature)
            }
        }
    }

    internal fun requestWifiScan() {
        // Precondition: the glasses must be connected. Otherwise the user sees a toast and no
        // loading or statistics are started.
        if (!viewModel.isDeviceConnected()) {
            launchToast(R.string.libs_wifi_config_device_not_connect)
            return
        }
        Timber.d("requestWifiScan----start")

        showLoading()
        // The pair's `first` is the event name and `second` its tip, used for every search report
        // of this attempt.
        val wifiSearchResultPair = O95Statistic.wifiSearchResultPair
        searchIngTime = System.currentTimeMillis()
        viewModel.sendEvent(
            MiWearWlanSettingEvent.RequestWifiScan(
                true
            ) { response ->
                hideLoading()
                // Only code 1 counts as the scan having started. A null response or any other code
                // is reported as `search_nothing` and shown as the same mapped message.
                if (response?.code != 1) {
                    O95Statistic.reportEventV3(
                        name = wifiSearchResultPair.first,
                        tip = wifiSearchResultPair.second,
                        includeErrorCode = true,
                        errorCode = getErrorCode(response?.code),
                        includeSearchResult = true,
                        searchResult = "search_nothing",
                    )
                    launchToast(getErrorCode(response?.code))
                } else {
                    O95Statistic.reportEventV3(
                        name = wifiSearchResultPair.first,
                        tip = wifiSearchResultPair.second,
                        includeSearchResult = true,
                        searchResult = "searching",
                    )
                    // The timeout starts before the dialog opens, so a scan list must arrive
                    // within 15 seconds to be shown.
                    startWifiScanTimeOut()
                    viewModel.sendEvent(MiWearWlanSettingEvent.SwitchScanListDialogState(true))
                }
            }
        )
    }

    internal fun sendWifiConfig(configData: SetWiFIConfig.ConfigData) {
        if (!viewModel.isDeviceConnected()) {
            launchToast(R.string.libs_wifi_config_device_not_connect)
            // A disconnected device also closes the connect statistic as failed, with a
            // disconnection reason.
            O95Statistic.reportWifiConnectEnd(
                false, "眼镜断开连接"
            )
            return
        }
        DeviceConnectionGuard.runIfCameraJointOff {
            Timber.d("addWifiConfig----start")
            showLoading()
            // The timeout is started before the event is sent, so `isWifiConfigTimeOut` is already
            // false when the result comes back.
            startTimeOut()
            viewModel.sendEvent(
                MiWearWlanSettingEvent.AddWifiConfig(
                    configData = configData,
                )
            )
        }
    }

    private fun startTimeOut() {
        // The flag is reset before the new job launches, so the expiry of an earlier attempt
        // cannot block this attempt's result.
        timeOutJob?.cancel()
        isWifiConfigTimeOut = false
        Timber.d("addWifiConfig----startTimeOut")
        timeOutJob = launch {
            // After 15000 ms without a result: the flag is set so a late result is ignored,
            // loading is hidden, and the failure is toasted and reported as a timeout.
            delay(WIFI_CONFIG_TIMEOUT)
            isWifiConfigTimeOut = true
            hideLoading()
            LibBaseApplication.instance.launchToast(R.string.libs_wlan_setting_time_out)
            O95Statistic.reportWifiConnectEnd(
                false, "连接超时"
            )
            Timber.d("addWifiConfig----timeOut")
        }
    }

    private fun startWifiScanTimeOut() {
        timeOutJob?.cancel()
        isWifiScanimeOut = false
        Timber.d("startWifiScanTimeOut----startTimeOut")
        timeOutJob = launch {
            // Uses the same 15000 ms limit as the config timeout. On expiry the scan is marked
            // `CompletedState`, so the dialog stops showing a scan in progress.
            delay(WIFI_CONFIG_TIMEOUT)
            isWifiScanimeOut = true
            hideLoading()
            viewModel.sendEvent(MiWearWlanSettingEvent.SwitchScanState(ScanState.CompletedState))
            Timber.d("addWifiConfig----timeOut")
        }
    }

    @Composable
    fun SelectNetWorkDialog(
        wlanState: State<MiWearWlanSettingState>
    ) {

        // Items and visibility come from the view model state. Confirming writes the item's
        // `nameStr` into `wlanSsid` on the main dispatcher; the cancel button's click does
        // nothing, and dismissing exits the setting.
        SelectListBottomSheet(
            selectItemParams = SelectItemParams(
                title = stringResource(R.string.libs_select_network),
                button = ButtonParams(
                    text = stringResource(R.string.libs_cancel),
                    onClick = {}
                ),
                items = wlanState.value.list
            ),
            show = wlanState.value.showSelectNetWork,
            onClickConfirm = { item ->
                launch(Dispatchers.Main) {
                    wlanSsid.value = item.nameStr
                }
            },
            onDismiss = {
                viewModel.sendEvent(MiWearWlanSettingEvent.ExitWlanSetting)
            }
        )

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `ADJUST_PAN` pans the window instead of resizing it when the keyboard opens. This is
        // skipped if the activity or its window is null.
        getActivityOrNull()?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }


    override fun onResume() {
        super.onResume()
        // Reset on every resume. `WiFiScanListDialog` receives this value in `contentView`.
        showPopup.value = true
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears earlier WLAN state in the view model each time the view is created, before either
        // result channel is observed.
        viewModel.sendEvent(MiWearWlanSettingEvent.ResetWifiState)
        // Both observers are bound to `viewLifecycleOwner`, so they stop receiving events once the
        // view is destroyed.
        LiveEvents.getTypedChannel<SystemProtos.WiFiConfig.List>("wifi_scan_result").observe(viewLifecycleOwner, object : Observer<SystemProtos.WiFiConfig.List> {
            override fun onChanged(list: SystemProtos.WiFiConfig.List) {
                Timber.d("requestWifiScan----wifi_scan_result--list=$list")
                val wifiSearchResultPair = O95Statistic.wifiSearchResultPair
                // The report is sent before the timeout check, so a late list is still recorded
                // with error "time_out" and `search_nothing`, whatever it contains.
                O95Statistic.reportEventV3(
                    name = wifiSearchResultPair.first,
                    tip = wifiSearchResultPair.second,
                    includeDuration = true,
                    startTime = searchIngTime,
                    includeErrorCode = true,
                    errorCode = if (isWifiScanimeOut) {
                        "time_out"
                    } else {
                        // A null list and an empty list are treated alike. Each gives the no-Wi-Fi
                        // error and `search_nothing`, while a non-empty list gives "" and
                        // `have_result`.
                        if (list.list == null || list.list!!.isEmpty()) {
                            "未扫描到可用Wi-Fi"
                        } else {
                            ""
                        }
                    },
                    includeSearchResult = true,
                    searchResult = if (isWifiScanimeOut) {
                        "search_nothing"
                    } else {
                        if (list.list == null || list.list!!.isEmpty()) {
                            "search_nothing"
                        } else {
                            "have_result"
                        }
                    },
                )
                // After a timeout the scan is already marked completed, so the late list is not
                // shown.
                if (isWifiScanimeOut) {
                    Timber.d("wifi scan response is timeout")
                    return
                }
                // Cancelling here stops the scan timeout, so a list that arrives in time is never
                // followed by `CompletedState` from the timer.
                timeOutJob?.cancel()
                isWifiScanimeOut = false
                if (list.list == null || list.list!!.isEmpty()) {
                    Timber.d("requestWifiScan----未扫描到可用Wi-Fi")
                    viewModel.sendEvent(MiWearWlanSettingEvent.SwitchScanState(ScanState.CompletedState))
                } else {
                    viewModel.sendEvent(
                        MiWearWlanSettingEvent.WifiScanList(
                            list, wlanSsid.value ?: ""
                        )
                    )
                }

            }

        });
        LiveEvents.getTypedChannel<SystemProtos.WiFiConfig.Result?>("wifi_config_result").observe(
            viewLifecycleOwner,
            object : Observer<SystemProtos.WiFiConfig.Result?> {
                override fun onChanged(result: SystemProtos.WiFiConfig.Result?) {
                    Timber.d("addWifiConfig----wifi_config_result--result=$result")
                    // A result after the config timeout is dropped; the timeout has already hidden
                    // loading and reported the failure.
                    if (isWifiConfigTimeOut) {
                        Timber.d("wifi config is timeout")
                        return
                    }
                    timeOutJob?.cancel()
                    isWifiConfigTimeOut = false
                    hideLoading()
                    // Success needs a non-null result with a non-null ssid and code 0; anything
                    // else gets the connect-failed toast.
                    if (result == null || result.ssid == null || result.code != 0) {
                        LibBaseApplication.instance.launchToast(R.string.libs_wifi_connect_failed)
                    } else {
                        launch {
                            // Waits `TWO_SECOND` (2000 ms) after a successful result before asking
                            // the view model to exit the setting.
                            delay(TWO_SECOND)
                            viewModel.sendEvent(MiWearWlanSettingEvent.ExitWlanSetting)
                        }
                    }
                }
            }
        )
    }

    /**
     * Collects view model state and effects, observes the two LiveData fields, and keeps the two
     * input texts and the button flag with `remember` so they survive recomposition.
     */
    override val contentView: @Composable () -> Unit = {
        val wlanState = viewModel.mState.collectAsState()
        val effectFlow = viewModel.mEffect.collectAsState(null)

        val ssid = wlanSsid.observeAsState()

        val password = wlanPassword.observeAsState()

        val curWlan = viewModel.ssidFlow.collectAsState()

        val inputSsid = remember {
            mutableStateOf("")
        }

        val inputPassword = remember {
            mutableStateOf("")
        }

        val btnBelowConfirm = remember {
            mutableStateOf(false)
        }

        ConstraintLayout(
            modifier = Modifier.fillMaxSize()
        ) {
            // `WlanSettingContentLayout` returns a composable lambda that the trailing `()`
            // invokes immediately inside this `ConstraintLayout` scope.
            WlanSettingContentLayout(this, this@MiWearWlanSettingFragment, ssid, password, wlanState, curWlan, inputSsid, inputPassword, btnBelowConfirm)()
        }

        SelectNetWorkDialog(wlanState = wlanState)

        WiFiScanListDialog(showPopup.value, viewModel, {
            // The dialog's rescan action repeats the full scan request, including the connection
            // check and a fresh timeout. Choosing a network passes only its config on, ignoring
            // the second argument.
            requestWifiScan()
        }) { wifiConfig, _ ->
            delaOnSelectedWifiConfigAction(wifiConfig)
        }
    }

    companion object {
        /**
         * Both the scan and config timeouts use this 15-second limit.
         */
        private const val WIFI_CONFIG_TIMEOUT = 15000L
        private const val TWO_SECOND = 2000L
    }
}
