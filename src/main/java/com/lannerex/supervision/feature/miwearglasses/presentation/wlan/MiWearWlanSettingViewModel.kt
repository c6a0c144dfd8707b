/*
 * Manages the Wi-Fi settings of the bonded glasses device from the phone. Events enter through
 * reduce, which sends each one to a helper. Most helpers run in viewModelScope, and each publishes
 * a new state by copying the oldState it was given. A single lazily built operator carries every
 * device command, either directly or through wifiConfigHandler. nearbyManager is bound when the
 * ViewModel is created and unbound in onCleared. loadWifiConfig publishes its result on ssidFlow
 * instead of through the state.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan

import android.annotation.SuppressLint
import android.content.Context.WIFI_SERVICE
import android.net.wifi.WifiManager
import androidx.lifecycle.viewModelScope
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.RemoveWifiConfig
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.RequestWiFiScan
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SetWiFIConfig
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.wifi.MiWearWiFiConfigHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.data.model.SelectItem
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.statistic.O95Statistic
import com.xiaomi.minearby.MiNearbyManager
import com.xiaomi.wear.protobuf.nano.SystemProtos.WiFiConfig
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class MiWearWlanSettingViewModel :
  BaseMVIViewModel<MiWearWlanSettingState, MiWearWlanSettingEffect, MiWearWlanSettingEvent>() {

  /**
   * Built on first use from the default bond device at that moment, so a bond device changed later
   * is not picked up by this instance.
   */
  private val operator: IDeviceOperator<O95StateLiveData> by lazy {
    DeviceOperatorFactory.createFromBondDevice(loadBondDevice())
  }

  /**
   * Wraps the same operator. Scan requests and config reads go through it, while add and remove
   * commands are sent on the operator directly.
   */
  private val wifiConfigHandler by lazy { MiWearWiFiConfigHandler().setOperator(operator) }

  private val nearbyManager = MiNearbyManager.getInstance()

  private val wifiManager by lazy {
    LibBaseApplication.instance.getSystemService(WIFI_SERVICE) as WifiManager
  }

  /**
   * Only loadWifiConfig writes this. It stays an empty string when the device returns no configs
   * or the read gives null.
   */
  val ssidFlow = MutableStateFlow("")

  init {
    Timber.d("init")
    // Paired with unbindService in onCleared, so each ViewModel holds exactly one binding.
    nearbyManager.bindService(LibBaseApplication.instance)
  }

  /**
   * Orders configs by SSID using case-sensitive String comparison, with a null SSID treated as "".
   * For example, "abc", null and "Home" sort as null, "Home", "abc".
   */
  class SsidComparator : Comparator<WiFiConfig> {

    override fun compare(first: WiFiConfig, second: WiFiConfig): Int {

      val firstSsid = first.basicInfo.ssid ?: ""
      val secondSsid = second.basicInfo.ssid ?: ""

      return compareValues(firstSsid, secondSsid)
    }
  }

  override fun createInitialState(): MiWearWlanSettingState {
    return MiWearWlanSettingState()
  }

  fun isDeviceConnected() = operator.isConnected()

  override fun reduce(
    oldState: MiWearWlanSettingState,
    event: MiWearWlanSettingEvent,
  ) {

    // Every event maps to exactly one branch. The coroutine-based helpers build their new state
    // from the oldState passed here, not from the state at the time they finish.
    when (event) {
      is MiWearWlanSettingEvent.ResetWifiState -> {
        loadWifiConfig()
      }

      is MiWearWlanSettingEvent.SelectNetWork -> {
        selectNetwork(oldState, event.ssid)
      }

      is MiWearWlanSettingEvent.ExitWlanSetting -> {
        updateState(oldState.copy(showSelectNetWork = false))
      }

      is MiWearWlanSettingEvent.AddWifiConfig -> {
        addWifiConfig(oldState, event.configData)
      }

      is MiWearWlanSettingEvent.GetCurrentWifiPassword -> {
        updateWifiPassword(oldState, event.ssid)
      }

      is MiWearWlanSettingEvent.RequestWifiScan -> {
        requestWifiScan(event)
      }

      is MiWearWlanSettingEvent.WifiScanList -> {
        handleScanList(event.list, oldState, event.ssid)
      }

      is MiWearWlanSettingEvent.SwitchScanListDialogState -> {
        val scanState = oldState.scanState

        // Showing the dialog resets scanState to Idle. Hiding it keeps the current scanState.
        updateState(
          oldState.copy(
            showScanListDialog = event.show,
            scanState = if (event.show) ScanState.IdleState else scanState
          )
        )
      }

      is MiWearWlanSettingEvent.SwitchScanState -> {
        updateState(oldState.copy(scanState = event.scanState))
      }

      is MiWearWlanSettingEvent.RemoveWifiConfig -> {
        removeWifiConfig(oldState, event.config)
      }
    }
  }

  private fun removeWifiConfig(oldState: MiWearWlanSettingState, config: WiFiConfig) =
    viewModelScope.launch {
      if (operator.isConnected()) {
        // The local list drops every entry with the same SSID before the command is sent, so the
        // UI updates without waiting for the device to reply.
        updateState(
          oldState.copy(
            savedWiFi = oldState.savedWiFi.filter { it.basicInfo.ssid != config.basicInfo.ssid })
        )

        // The device is told which entry to remove by SSID alone.
        operator.sendMiWearCommand(RemoveWifiConfig(SetWiFIConfig.ConfigData.StubData(config.basicInfo.ssid)))
      } else {
        launchToast(
          LibBaseApplication.instance,
          AppResources.StringIds.libs_device_not_connected
        )
      }
    }

  private fun handleScanList(
    list: WiFiConfig.List,
    oldState: MiWearWlanSettingState,
    ssid: String,
  ) {
    val active = list.active

    // An active index outside the list, such as -1, gives a null activeConfig.
    val activeConfig = if (active in list.list.indices) list.list[active] else null

    val saveList = mutableListOf<WiFiConfig>()
    val scannedList = mutableListOf<WiFiConfig>()
    val savedList = list.savedList

    // savedList is a parallel flag list, and any index past its end counts as scanned. For
    // example, with 4 entries and flags [true, false], index 0 is saved and indexes 1 to 3 are
    // scanned.
    for (index in list.list.indices) {
      if (index < savedList.size && savedList[index]) {
        saveList.add(list.list[index])
      } else {
        scannedList.add(list.list[index])
      }
    }

    // 当前连接的wifi放在已保存列表的首位
    if (active > 0 && activeConfig != null) {
      // The active config is moved only when active > 0 and it was found among the saved entries.
      // For example, saved [A, B, C] with active C becomes [C, A, B]. Every saved entry sharing
      // that SSID is removed, and only one copy is reinserted.
      val removed = saveList.removeIf { it.basicInfo.ssid == activeConfig.basicInfo.ssid }

      if (removed) {
        saveList.add(0, activeConfig)
      }
    }

    // Each list that arrives forces the dialog open in ScanningState. Unsaved entries are sorted
    // by SSID, while saved entries keep the device's order apart from the active one.
    updateState(
      oldState.copy(
        showScanListDialog = true,
        scanState = ScanState.ScanningState,
        savedWiFi = saveList,
        unsavedWiFi = scannedList.sortedWith(SsidComparator()),
        activeInfo = activeConfig,
      )
    )
  }

  /**
   * isStart chooses between a first Scan and a Rescan. The event's callback runs only when the
   * handler returns a non-null response.
   */
  internal fun requestWifiScan(event: MiWearWlanSettingEvent.RequestWifiScan) = viewModelScope.launch {
    val response = wifiConfigHandler.requestWiFiScan(
      if (event.isStart) RequestWiFiScan.WiFiScanAction.Scan else RequestWiFiScan.WiFiScanAction.Rescan
    )
    response?.let(event.call)
  }

  /**
   * 获取当前wifi的密码
   * [oldState]
   * [ssid]
   */
  private fun updateWifiPassword(oldState: MiWearWlanSettingState, ssid: String) {
    // This is called directly from reduce, not in a coroutine, so it runs on whatever thread
    // dispatches the event.
    val password = nearbyManager.getCurrentWifiPassword(ssid)

    updateState(oldState.copy(curWlanPassword = password))
  }

  /**
   * 添加wifi配置
   * [oldState]
   * [configData]
   */
  private fun addWifiConfig(oldState: MiWearWlanSettingState, configData: SetWiFIConfig.ConfigData) =
    viewModelScope.launch {

      // Nothing is sent while disconnected. The user gets a toast instead, and the Wi-Fi
      // connection attempt is reported as failed.
      if (operator.isConnected()) {
        operator.sendMiWearCommand(SetWiFIConfig(configData))
      } else {
        launchToast(
          LibBaseApplication.instance,
          AppResources.StringIds.libs_device_not_connected
        )

        O95Statistic.reportWifiConnectEnd(false, "蓝牙断开连接")
      }
    }

  private fun loadBondDevice() = BlueDeviceDbHelper.getDefaultBondDevice()

  /**
   * 获取手机的wifi
   * [oldState]
   */
  @SuppressLint("MissingPermission")
  private fun selectNetwork(oldState: MiWearWlanSettingState, ssid: String) =
    viewModelScope.launch {

      if (wifiManager.isWifiEnabled) {

        // The code does not wait for this scan to finish. scanResults returns whatever list
        // WifiManager holds at that moment.
        wifiManager.startScan()

        val results = wifiManager.scanResults

        Timber.d("MiWearWlanSettingViewModel----results=$results")

        // 只保留5G频段且SSID不为空的Wi-Fi
        val filterResults = results.filter {
          // The range is inclusive and in MHz. For example, 2412 is dropped and 5180 is kept.
          it.frequency in 4900..5900 && it.SSID.isNotNullOrEmpty()
        }

        // 去掉重复的wifi
        val network = mutableSetOf<String>()

        // Set.add returns false for an SSID already seen, so the first occurrence in scan order is
        // kept.
        val disTinctResults = filterResults.filter { network.add(it.SSID) }

        val selectItems = disTinctResults.map {
          SelectItem.LabelSelectItem(
            label = it.SSID,
            selected = (ssid == it.SSID) && ssid.isNotNullOrEmpty()
          )
        }

        updateState(
          oldState.copy(
            showSelectNetWork = true,
            list = selectItems
          )
        )
      } else {
        launchToast(
          LibBaseApplication.instance,
          AppResources.StringIds.libs_network_not_enable
        )
      }
    }

  private fun loadWifiConfig() = viewModelScope.launch {
    val config = wifiConfigHandler.getWiFiConfig()
    val data = config?.list
    val active = config?.active ?: -1

    Timber.d("getWifiConfig,list=$data,active=$active")

    // 取当前生效的配置，索引无效时取第一个
    val ssid =
      if (!data.isNullOrEmpty()) {
        // Active 0 and out-of-range indexes both fall through to data[0]. For example, with 3
        // entries, active 2 picks data[2], while active -1 or 5 picks data[0]. A null basicInfo or
        // SSID yields "".
        if (active > 0 && active < (data.size)) {
          data[active].basicInfo?.ssid
        } else {
          data[0].basicInfo?.ssid
        } ?: ""
      } else {
        ""
      }

    ssidFlow.value = ssid
  }

  /**
   * 回收资源
   */
  override fun onCleared() {
    // Releases the handler's operator before unbinding the nearby service that init bound.
    wifiConfigHandler.releaseOperator()
    nearbyManager.unbindService(LibBaseApplication.instance)
    super.onCleared()
  }
}
