/*
 * Sends a screenshot command to the currently connected device and keeps a LiveData count of the
 * screenshots the device confirmed. Each call launches a coroutine in viewModelScope and waits for
 * the device's reply. The decorator is looked up again on every access, so the command goes to
 * whatever device is current at that moment.
 */
package com.lannerex.supervision.feature.device.presentation.screenshot

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.bytes.ByteFlag
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SendScreenshot
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SVDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import app.ble.command.BleCommand
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.launch
import timber.log.Timber

@DelicateCoroutinesApi
class DeviceScreenshotViewModel : BaseViewModel() {


    private var countData = MutableLiveData(0)

    val screenshotCount: LiveData<Int> = countData


    private val svDecorator: SVDeviceDecorator?
        get() = DeviceDecoratorFactory.getCurrentDecorator()


    /**
     * Returns false when no decorator is current, because the null-safe call then yields null,
     * which is not equal to true.
     */
    fun isReallyConnect(): Boolean  = (svDecorator?.isConnected() == true)



    /**
     * 截图
     */
    fun screenshot() = viewModelScope.launch {
        val command = BleCommand(SendScreenshot)
        val res = svDecorator?.sendCommandAwait<ByteFlag>(command)
        Timber.d("截图 命令 返回 res %s", res)
        // the count only grows when the device confirms the screenshot
        if (res?.isSuccess() == true && (res.dataOrNull as ByteFlag?)?.flag16 == true) {
            // The value can be set directly because viewModelScope runs on the main thread. The
            // count starts at 0, so the first confirmed screenshot makes it 1.
            countData.value = countData.value?.plus(1)
        } else {
            Timber.e("Screenshot Command error errCode %s errMsg %s", res?.codeOrNull, res?.messageOrNull)
        }

    }
}
