/*
 * Keeps a screen state whose list holds three Bluetooth-control tips, each a title and description
 * read from string resources, and sends config writes to the current device decorator. The UI
 * sends a FetchBluetoothData action through handleAction, which rebuilds the tip list and posts it
 * into stateData for observers of state. summitConfig works apart from the tips, and each access
 * to svDecorator asks the factory again for the current decorator.
 */
package com.lannerex.supervision.feature.device.presentation.edit

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SVDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.feature.device.DeviceResources
import com.lannerex.supervision.feature.device.domain.model.BluetoothData
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.updateValue
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class DeviceBluetoothViewModel : BaseViewModel() {

    /**
     * Only this class writes stateData; observers get the read-only state view of it.
     */
    private val stateData = MutableLiveData(DeviceBluetoothState())
    val state: LiveData<DeviceBluetoothState> = stateData.asLiveData()

    /**
     * This getter calls the factory on every read, so the check and the write in summitConfig each
     * fetch the decorator again, and either may be null.
     */
    private val svDecorator: SVDeviceDecorator?
        get() = DeviceDecoratorFactory.getCurrentDecorator()
    /**
     * Copies the current state with only its list replaced, so other state fields are kept. It
     * runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
     */
    private fun fetchVoiceControlData(context: Context) = viewModelScope.launch {
        stateData.updateValue { state ->
            state.copy(list = buildBluetoothTips(context).toMutableList())
        }
    }

    /**
     * Builds exactly three entries, in the order tips 1, 2, 3. The context is used only to resolve
     * the string resources.
     */
    private fun buildBluetoothTips(context: Context):List<BluetoothData>{
        val bluetoothTipsData = mutableListOf<BluetoothData>()
        context.getString(DeviceResources.StringIds.deviceBleControlTips1).let { title->
            context.getString(DeviceResources.StringIds.deviceBleControlTips1Des).let {des->
                bluetoothTipsData.add(BluetoothData(title = title, des = des))
            }
        }

        context.getString(DeviceResources.StringIds.deviceBleControlTips2).let { title->
            context.getString(DeviceResources.StringIds.deviceBleControlTips2Des).let {des->
                bluetoothTipsData.add(BluetoothData(title = title, des = des))
            }
        }

        context.getString(DeviceResources.StringIds.deviceBleControlTips3).let { title->
            context.getString(DeviceResources.StringIds.deviceBleControlTips3Des).let {des->
                bluetoothTipsData.add(BluetoothData(title = title, des = des))
            }
        }
        return bluetoothTipsData
    }

    fun handleAction(action: BluetoothAction) {
        when (action) {
            is BluetoothAction.FetchBluetoothData -> {
                // The action carries the context because building the list needs string resources.
                fetchVoiceControlData(action.context)
            }
        }
    }

    /**
     *  提交配置项
     */
    fun summitConfig(configKey: Byte, configValue: ByteArray) =
        viewModelScope.launch {
            // A null decorator makes this comparison false, so the coroutine goes on and the safe
            // call below writes nothing. Only a decorator that reports itself disconnected returns
            // early.
            if (svDecorator?.isConnected() == false) {
                return@launch
            }
            svDecorator?.writeDeviceCofig(configKey,configValue)
        }
}
