/*
 * Backs a device Wi-Fi settings screen in MVI style. Each event enters reduce, which either copies
 * the old state with new fields or launches a coroutine that sends a Wi-Fi command to the device
 * through a lazily built operator. Commands are sent only while the operator reports a connection;
 * otherwise a not-connected toast is shown. Scan results come back as an event and are split into
 * saved and unsaved networks. connectedFlow republishes the link state after a removal.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.device

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.RemoveWifiConfig
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.RequestWiFiScan
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SetWiFIConfig
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.wifi.MiWearWiFiConfigHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.livestream.R
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.minearby.MiNearbyManager
import com.xiaomi.miot.core.context
import com.xiaomi.wear.protobuf.nano.SystemProtos
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@StabilityInferred(parameters = 0)
class WifiDeviceViewModel : BaseMVIViewModel<WifiDeviceState, WifiDeviceEffect, WifiDeviceEvent>() {
    /**
     * Seeded in init with two entries; nothing else in this class writes it.
     */
    val wifiListLiveData = MutableLiveData<List<WifiItem>>()

    private fun getBondDevice(): BondDevice? = BlueDeviceDbHelper.getDefaultBondDevice()

    /**
     * Built on first access from whatever bond device is the default at that moment, so later
     * changes to the default are not picked up by this instance.
     */
    private val deviceOperator: IDeviceOperator<O95StateLiveData> by lazy {
        DeviceOperatorFactory.createFromBondDevice(getBondDevice())
    }

    /**
     * Also lazy; creating it forces deviceOperator to be built too.
     */
    private val wifiConfigHandler: MiWearWiFiConfigHandler by lazy {
        MiWearWiFiConfigHandler().setOperator(deviceOperator)
    }

    private val miNearbyManager = MiNearbyManager.getInstance()

    /**
     * Starts false and is refreshed only after a remove event, so it can be stale until the first
     * removal.
     */
    private val connectedState = MutableStateFlow(false)

    val connectedFlow: StateFlow<Boolean> = connectedState

    init {
        Timber.d("init")
        // Binds with the application instance rather than a screen, so the binding is not tied to
        // any activity.
        miNearbyManager.bindService(LibBaseApplication.instance)
        wifiListLiveData.value =(mutableListOf<WifiItem>().apply {
            add(WifiItem(0, "Home-Network", 0, false))
            add(WifiItem(0, "Home-Network", 0, false))
        }).toList()
    }

    /**
     * The connection is checked inside the coroutine, right before sending, rather than when the
     * event is reduced.
     */
    private fun addWifiConfig(oldState: WifiDeviceState, configData: SetWiFIConfig.ConfigData) = viewModelScope.launch {
        if (deviceOperator.isConnected()) {
            deviceOperator.sendMiWearCommand(
                SetWiFIConfig(
                    configData
                )
            )
        } else {
            context.launchToast(R.string.libs_device_not_connected)
        }
    }

    private fun onReceivedScanList(
        list: SystemProtos.WiFiConfig.List,
        oldState: WifiDeviceState,
        ssid: String,
    ) {
        val active = list.active
        // An active index outside 0 until size, such as -1 or size, yields null.
        val activeConfig = if (active in 0 until list.list.size) {
            list.list.get(active)
        } else {
            null
        }
        val savedList = mutableListOf<SystemProtos.WiFiConfig>()
        val wifiList = mutableListOf<SystemProtos.WiFiConfig>()
        for (i in 0 until list.list.size) {
            val item = list.list.get(i)
            // Saved flags are matched by position, and if savedList is shorter the remaining items
            // count as unsaved. Example: three networks with flags [true, false] give one saved
            // network and two unsaved ones.
            val stored = list.savedList.size > i && list.savedList.get(i)
            if (stored) {
                savedList.add(item)
            } else {
                wifiList.add(item)
            }
        }
        // Move the active network to the top of the saved list
        if (active > 0 && activeConfig != null) {
            // Removes every saved entry that shares the active SSID, then reinserts the active
            // config at index 0 only if something was removed, so an unsaved active network is not
            // added to the saved list. When active is 0, the list keeps its original order.
            val removeIf = savedList.removeIf { it.basicInfo.ssid == activeConfig.basicInfo.ssid }
            if (removeIf) savedList.add(0, activeConfig)
        }
        // Unsaved networks are ordered by SSID, while the saved list keeps scan order apart from
        // the active entry.
        updateState(
            oldState.copy(
                scanState = ScanState.Scanning,
                savedWiFi = savedList,
                unsavedWiFi = wifiList.sortedWith(SsidComparator()),
                activeInfo = activeConfig
            )
        )
    }

    private fun removeWifiConfig(configData: SetWiFIConfig.ConfigData) = viewModelScope.launch {
        if (deviceOperator.isConnected()) {
            deviceOperator.sendMiWearCommand(RemoveWifiConfig(configData))
        } else {
            context.launchToast(R.string.libs_device_not_connected)
        }
    }

    private fun requestWifiScan(event: WifiDeviceEvent.RequestWifiScan) = viewModelScope.launch {
        // isStart selects an initial scan and otherwise a rescan; the handler's result code is
        // handed back through the event's callback.
        val requestCode =
            wifiConfigHandler.requestWiFiScan(if (event.isStart) RequestWiFiScan.WiFiScanAction.Scan else RequestWiFiScan.WiFiScanAction.Rescan)
        event.call(requestCode)
    }

    fun isDeviceConnected(): Boolean = deviceOperator.isConnected()

    override fun createInitialState() = WifiDeviceState()

    override fun reduce(oldState: WifiDeviceState, event: WifiDeviceEvent) {
        when (event) {
            is WifiDeviceEvent.AddWifiConfig -> {
                addWifiConfig(oldState, event.configData)
            }

            is WifiDeviceEvent.RequestWifiScan -> {
                requestWifiScan(event)
            }

            is WifiDeviceEvent.WifiScanList -> {
                onReceivedScanList(event.list, oldState, event.ssid)
            }

            is WifiDeviceEvent.SwitchScanListDialogState -> {
                val isPoll = oldState.scanState
                // Showing the dialog forces Idle; hiding it leaves the current scan state
                // unchanged.
                updateState(oldState.copy(scanState = if (event.show) ScanState.Idle else isPoll))
            }

            is WifiDeviceEvent.SwitchScanState -> {
                updateState(oldState.copy(scanState = event.scanState))
            }

            is WifiDeviceEvent.SyncCurrentNetwork -> {
                updateState(oldState.copy(wifiName = event.wifiName, showDialog = event.showDialog))
                Timber.d("reduce wifiName: ${event.wifiName}")
            }

            is WifiDeviceEvent.RemoveWifiConfig -> {
                val ssid = event.config.basicInfo.ssid
                // Removal needs only the SSID, so the config is reduced to stub data that carries
                // just that name.
                removeWifiConfig(SetWiFIConfig.ConfigData.StubData(ssid))
                // connectedFlow takes the current link state as soon as removal is launched,
                // without awaiting its job.
                launch {
                    connectedState.value = deviceOperator.isConnected()
                }
            }

            else -> {
                Timber.d("reduce else")
            }
        }
    }

    class SsidComparator : Comparator<SystemProtos.WiFiConfig> {
        override fun compare(o1: SystemProtos.WiFiConfig, o2: SystemProtos.WiFiConfig): Int {
            // A null SSID compares as the empty string, so such networks sort first.
            return compareValues((o1.basicInfo.ssid ?: ""), o2.basicInfo.ssid ?: "")
        }
    }
}
