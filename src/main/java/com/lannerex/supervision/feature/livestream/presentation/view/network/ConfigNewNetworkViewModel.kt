/*
 * Drives a Wi-Fi setup screen for the default bonded device as an MVI view model. Events enter
 * through reduce: Empty reads the device's saved Wi-Fi list and publishes one SSID on ssidState.
 * AddWifiConfig closes the dialog and sends a SetWiFIConfig command if the device is connected.
 * The command's outcome does not come back from the send call. It arrives on the shared
 * "wifi_config_result" event channel, and an observer registered in init and removed in onCleared
 * turns it into AddWifiSuccess or AddWifiFail.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.network

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.eventbus.LiveEvents
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SetWiFIConfig
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.wifi.MiWearWiFiConfigHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.livestream.R
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.minearby.MiNearbyManager
import com.xiaomi.wear.protobuf.nano.SystemProtos
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class ConfigNewNetworkViewModel:BaseMVIViewModel<ConfigNewNetworkState, ConfigNewNetworkEffect, ConfigNewNetworkEvent>() {

    // 创建 decorator 时需要传入 BondDevice，用懒加载延迟到首次使用时再获取
    private val decorator: IDeviceOperator<O95StateLiveData> by lazy {
        // findBondDevice may return null, and that value is passed to the factory as is.
        DeviceOperatorFactory.createFromBondDevice(findBondDevice())
    }
    /**
     * Built on first use and bound to the lazily created decorator, so touching it also resolves
     * the bonded device.
     */
    private val wifiConfigHandler: MiWearWiFiConfigHandler  by lazy { MiWearWiFiConfigHandler().setOperator(decorator)}
    private val miNearbyManager = MiNearbyManager.getInstance()
    val ssidState: MutableStateFlow<String> = MutableStateFlow("")
    /**
     * Code 0 is success. Any other code is a failure, and a null result is reported as failure
     * code -1.
     */
    private val wifiConfigResult = Observer<SystemProtos.WiFiConfig.Result?> { result ->
        updateState(mState.value.copy(controlState =
            if (result?.code == 0) ControlState.AddWifiSuccess else ControlState.AddWifiFail(result?.code ?: -1)))
    }

    init {
        // observeForever has no lifecycle owner, so the observer stays registered until onCleared
        // removes it.
        LiveEvents.getTypedChannel<SystemProtos.WiFiConfig.Result?>("wifi_config_result").observeForever(wifiConfigResult)
    }

    override fun onCleared() {
        LiveEvents.getTypedChannel<SystemProtos.WiFiConfig.Result?>("wifi_config_result").removeObserver(wifiConfigResult)
        super.onCleared()
    }
    private fun findBondDevice() : BondDevice? {
        return BlueDeviceDbHelper.getDefaultBondDevice()
    }
    private  fun addWifiConfig(oldState: ConfigNewNetworkState,configData: SetWiFIConfig.ConfigData) : Job{
      return  viewModelScope.launch {
          // When connected, only the command is sent here; the state changes later through
          // wifiConfigResult once the reply is posted to the channel.
          if (decorator.isConnected()) {
              decorator.sendMiWearCommand(SetWiFIConfig(configData))
          }else{
              launchToast(LibBaseApplication.instance, R.string.libs_device_not_connected)
              // Without a connection nothing is sent, so the state goes straight to ControlUnable
              // instead of waiting for a result.
              updateState(mState.value.copy(controlState = ControlState.ControlUnable))
          }
      }

    }

    private fun updateWifiPassword(oldState: ConfigNewNetworkState,ssid: String) {
        // The password from MiNearbyManager fills the first constructor parameter of the copy, and
        // all other fields keep oldState's values.
        updateState(oldState.copy( miNearbyManager.getCurrentWifiPassword(ssid)))
    }

    private fun loadWifiConfig() = viewModelScope.launch {
        wifiConfigHandler.getWiFiConfig().let { it ->
             val list = it?.list
             val active = it?.active?:-1
            Timber.d("getWifiConfig,list=$list,active=$active")
            var ssid="";
            if (!list.isNullOrEmpty()){
                // 下标越界时回退到第一项
                val index = if(active>0&& active<(list?.size?:0)){
                    active
                }else 0
                ssid= list?.get( index )?.basicInfo?.ssid ?: ""
            }
          // A null config or an empty list leaves the published SSID empty.
          ssidState.value=ssid

        }
    }

    override fun createInitialState(): ConfigNewNetworkState {
        return ConfigNewNetworkState()
    }

    fun isDeviceConnected():Boolean{
        return  decorator.isConnected()
    }

    override fun reduce(
        oldState: ConfigNewNetworkState,
        event: ConfigNewNetworkEvent
    ) {
        when (event) {
            is ConfigNewNetworkEvent.Empty -> {
                loadWifiConfig()
            }
            is ConfigNewNetworkEvent.ShowConfigWifiDialog -> updateState(oldState.copy(showConfigWifi = true))
            is ConfigNewNetworkEvent.CancelConfigWifiDialog -> updateState(oldState.copy(showConfigWifi = false))
            is ConfigNewNetworkEvent.AddWifiConfig->{
                // Resetting to Idle before sending clears any earlier success or failure, so only
                // the new channel result changes the outcome.
                updateState(oldState.copy(showConfigWifi = false, controlState = ControlState.Idle))
                addWifiConfig(oldState,event.configData)
            }
            is ConfigNewNetworkEvent.GetCurrentWifiPassword->{
                updateWifiPassword(oldState,event.ssid)
            }
            else -> {
                Timber.d("reduce else")
            }
        }
    }

}
