/*
 * Relays the device configuration from the shared SV decorator to observers and sends read-setting
 * commands over it. On construction, the view model subscribes to the decorator's state holder and
 * copies each changed device configuration into a LiveData. Callers request fresh data through
 * dispatch, and the device's reply arrives back through that same state flow. If the factory has
 * no decorator, nothing is observed and commands are silently dropped.
 */
package com.lannerex.supervision.feature.device.presentation.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ReadSettingInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SVDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel

import app.ble.command.BleCommand

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class DeviceHexaLabViewModel : BaseViewModel() {

  /**
   * This is declared above the init block so that it already exists when the collector first posts
   * to it.
   */
  private val mutableDeviceConfig = MediatorLiveData<Map<Byte, ByteArray>?>()

  val deviceConfig: LiveData<Map<Byte, ByteArray>?> = mutableDeviceConfig

  /**
   * 发送读取设置信息的命令
   * @param byte 用于读取设置信息的命令类型
   *
   */
  private fun sendReadSettingInfo(byte: Byte) {
    // The single command byte is wrapped in a one-element array. If there is no decorator, the
    // call is skipped.
    getSvDecorator()?.sendCommand(BleCommand(
      ReadSettingInfo(byteArrayOf(byte))
    ))
  }

  init {
    // The flow is collected until viewModelScope is cancelled. distinctUntilChanged stops repeated
    // state emissions with an equal config from being re-posted. postValue lets the update come
    // from any thread.
    getSvDecorator()?.stateHolder
      ?.asFlow()
      // 将状态映射为设备配置信息
      ?.map { it.state.deviceConfig }
      ?.distinctUntilChanged()
      ?.onEach {
        // 更新设备配置信息
        mutableDeviceConfig.postValue(it)
      }
      ?.launchIn(viewModelScope) // 在 ViewModel 的协程作用域中启动流
  }

  // 获取 SVDeviceDecorator 对象
  private fun getSvDecorator() : SVDeviceDecorator?{
    return DeviceDecoratorFactory.getSvDecorator()
  }

  fun dispatch(action: HexaLabAction) {
    // Only ReadBluetoothInfo is acted on. All other actions are ignored.
    when (action) {
      is HexaLabAction.ReadBluetoothInfo -> sendReadSettingInfo(action.byte)
      else -> {
      }
    }
  }

}
