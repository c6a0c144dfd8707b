/*
 * Base fragment for after-sale tool screens. It builds a device operator from the default bonded
 * device and watches that operator's state holder for a disconnect, which raises a flag that a
 * Composable turns into a dialog that navigates back. Leaving through goBack launches a command
 * that switches after-sale mode off, then pops the back stack without waiting for the reply.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import device.commoninfo.SetCommonInfoResponse

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.asFlow
import androidx.lifecycle.coroutineScope
import androidx.navigation.fragment.findNavController
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool.dialogs.DisconnectedDialog
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetAfterSaleModeSwitch
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import app.ble.command.BleCommand
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

abstract class AfterSaleBaseFragment : BaseComposeFragment() {
    /**
     * Built from the bonded device on first access; a null from getBondDevice is passed straight
     * to the factory.
     */
    val decorator: IDeviceOperator<SSstateLiveData> by lazy {
        DeviceOperatorFactory.createFromBondDevice(getBondDevice())
    }

    /**
     * Initialized during construction, so reading decorator here resolves the lazy operator when
     * the fragment is created; the cast requires the operator's state holder to be an
     * SSstateLiveData.
     */
    private val deviceStateLiveData: SSstateLiveData =
        decorator.stateHolder as SSstateLiveData
    /**
     * Set to true only by the state observer in onViewCreated and reset to false only by the
     * dialog callback.
     */
    private val isDeviceDisconnected = MutableStateFlow<Boolean>(false)

    private suspend fun exitWork() {
        val result =
            decorator.sendCommandAwait<SetCommonInfoResponse>(BleCommand(SetAfterSaleModeSwitch(false)))
        // Succeeds only when the send succeeded and the decoded response also reports success; a
        // null result counts as failure, which is only logged.
        if ((result?.isSuccess() == true) && result?.dataOrNull?.isSuccess == true) {
            Timber.d("after sale mode close success.")
        } else {
            Timber.e("after sale mode close fail.")
        }
    }

    @Composable
    fun InitConnectDialog() {
        val isDisconnect = isDeviceDisconnected.collectAsState()
        DisconnectedDialog(isDisconnect.value) {
            // Clearing the flag hides the dialog; because repeated states are dropped, it is
            // raised again only by a new transition into Disconnected.
            isDeviceDisconnected.value = false
            val isSuccess = findNavController().popBackStack()
            Timber.tag("NavController").d("pop() $isSuccess")
        }
    }

    fun exitAfterSaleMode() {
        // Launched on the lifecycle scope, so callers return before the device replies.
        lifecycle.coroutineScope.launch {
            exitWork()
        }
    }

    fun getBondDevice(): BondDevice? {
        return BlueDeviceDbHelper.getDefaultBondDevice()
    }

    fun goBack() {
        exitAfterSaleMode()
        // Pops immediately, so the exit command may still be in flight during navigation.
        val isSuccess = findNavController().popBackStack()
        Timber.tag("NavController").d("pop() $isSuccess")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collected on the view lifecycle, so collection stops when the view is destroyed; a
        // change such as Connected to Disconnected raises the flag once.
        deviceStateLiveData.asFlow()
            .map { it.deviceState }
            .distinctUntilChanged()
            .onEach {
                if(it is DeviceState.Disconnected){
                    isDeviceDisconnected.value = true
                }
            }.launchIn(viewLifecycleOwner.lifecycle.coroutineScope)
    }
}
