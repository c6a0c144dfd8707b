/*
 * Debounces bond-device changes. Each call cancels the pending job and, after one second on the
 * Default dispatcher, stores the given device or, when it is null, the result of
 * BlueDeviceDbHelper.getBondDeviceByModel(). It then calls clearDecorator. Only models that
 * DeviceCodeChecker accepts get an operator from DeviceOperatorFactory, which is published to
 * decoratorState and used to start status observation.
 */
package com.lannerex.supervision.feature.livestream.presentation.controller

import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 观察绑定设备回调
 */
internal class ObserveBondDeviceCallback(private val manager: LiveStreamManager) : Function1<BondDevice?, Unit> {
    override fun invoke(device: BondDevice?) {
        val oldBondDevice = manager.bondDeviceFlow.value
        Timber.d("bondDevice = $device,  bondDeviceFlow.value = $oldBondDevice")

        // Because of this cancel, several calls within one second collapse into one, and only the
        // last device is applied.
        manager.bondDeviceJob?.cancel()
        manager.bondDeviceJob = manager.scope.launch(Dispatchers.Default) {
            delay(1000)
            manager.bondDeviceState.value = device ?: BlueDeviceDbHelper.getBondDeviceByModel()
            Timber.d("updateBondDevice bondDevice -> ${manager.bondDeviceFlow.value}")

            manager.clearDecorator()
            val currentDecorator = if (DeviceCodeChecker.isUpgradableCodeText(manager.bondDeviceFlow.value?.model)) {
                DeviceOperatorFactory.createFromBondDevice(manager.bondDeviceFlow.value)
            } else {
                Timber.w("startObserveBondDevice else 不支持的设备暂不处理")
                // Leaving here skips decoratorState and status observation for the unsupported
                // model.
                return@launch
            }

            Timber.i("updateDecorator decorator -> $currentDecorator")
            manager.decoratorState.value = currentDecorator
            manager.startObserveDeviceStatus(manager.bondDeviceFlow.value, currentDecorator)
        }
    }
}
