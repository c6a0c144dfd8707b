/*
 * Shows a bottom dialog that brings up a classic Bluetooth link to the device bonded for the
 * current model and reports success to the caller. Once the view exists, it shows the loading
 * panel and checks the link. If the link is down, it sends an open-Bluetooth command through the
 * SV decorator, then has the BT decorator scan for the returned device name and build a socket.
 * Success sets an empty fragment result under DeviceBtConnectRequestKey and dismisses. A failing
 * result code or any exception in that coroutine shows the failed panel.
 */
package com.lannerex.supervision.feature.device.presentation.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import app.ble.command.BleCommand
import bluetooth.response.OpenBTResponse
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SendOpenBt
import com.lannerex.supervision.feature.channel.presentation.newversion.bt.BTDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SVDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.feature.device.DeviceResources
import com.lannerex.supervision.feature.device.databinding.DialogClassicbtConnectBinding
import com.lannerex.supervision.feature.device.presentation.baidu.BtDcoratorManager
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import ui.viewutils.setVisibleOrGone as visibleOrGone
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

class ClassicBtConnectDialog : BaseDialogFragment() {

    /*ui*/
    private val viewBinding by FragmentViewBindingDelegate(DialogClassicbtConnectBinding::class.java, this)

    /*decorator*/
    private var decorator: BTDeviceDecorator? = null

    companion object {
        /**
         * The result bundle is empty, so getting a result under this key is itself the signal that
         * the connection is up.
         */
        const val DeviceBtConnectRequestKey = "deviceBtConnectRequestKey"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, DeviceResources.StyleResources.dialogFromBottom)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireActivity(), theme) {
            /**
             * Does not call super, so the back key only logs and never closes the dialog; only the
             * cancel and known buttons dismiss it.
             */
            override fun onBackPressed() {
                Timber.d("DeviceBindDialog----onBackPressed")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(
        DeviceResources.Layout2.dialog_classicbt_connect,
        container,
    )

    override fun onStart() {
        super.onStart()
        // The attributes are changed in place and then assigned back, because assigning them is
        // what makes the window apply the bottom gravity and full width.
        dialog?.window?.attributes?.apply {
            gravity = Gravity.BOTTOM
            width = WindowManager.LayoutParams.MATCH_PARENT
        }?.let { dialog?.window?.attributes = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //开始页面绑定蓝牙绑定的请求发送蓝牙命令
        switchConnectingState(false)
        initListener()
        checkBtConnectState()
    }

    private fun checkBtConnectState() {
        val lastConnectedDevide = BlueDeviceDbHelper.getBondDeviceOfCurrentModel()
        // With no bonded device nothing is launched, so the dialog stays on the loading panel
        // until the user taps a button.
        if (lastConnectedDevide == null) {
            return
        }
        decorator =
            BtDcoratorManager.getDecorator(lastConnectedDevide.deviceId.toString())
        // ConnectExceptionHandler in the context catches anything thrown here, including the
        // error() calls in awaitBleOpenBT, and shows the failed panel.
        launch(ConnectExceptionHandler(this)) {
            // A null decorator counts as not connected, so the open command is still sent.
            val connected = decorator?.isConnected() ?: false
            Timber.d("checkBtConnectState检查经典蓝牙状态 %s", connected)
            if (connected) {
                //经典蓝牙已连接
                toSetFragmentResult()
                return@launch
            }

            val openBTResponse = awaitBleOpenBT()

            Timber.d("打开设备经典蓝牙命令结果 %s", openBTResponse)
            //等待经典蓝牙连接的结果
            decorator
                ?.sacnDeviceAndBuildSocket(openBTResponse.deviceName) {
                    Timber.d("经典蓝牙 连接的最后结果 %s", it)
                    // 200 is the only code treated as connected; any other code shows the failed
                    // panel.
                    if (it == 200) {
                        toSetFragmentResult()
                    } else {
                        switchConnectingState(true)
                    }
                }
        }
    }

    /**
     * 打开设备经典蓝牙命令
     */
    private suspend fun awaitBleOpenBT(): OpenBTResponse {
        val openBTResponse = getSvDecorator()?.sendCommandAwait<OpenBTResponse>(
            BleCommand(SendOpenBt)
        )
        // Fails with the response's code and message when the command reports an error.
        if (openBTResponse?.isError() == true) {
            error("打开设备经典蓝牙命令失败！${openBTResponse.codeOrNull} : ${openBTResponse.messageOrNull}")
        }
        val openBTResponseData = openBTResponse?.dataOrNull as OpenBTResponse?
        if (openBTResponseData == null || !openBTResponseData.success || openBTResponseData.deviceName.isBlank()) {
            error(
                "打开设备经典蓝牙命令返回结果异常！result${openBTResponseData?.success} " +
                        "deviceName${openBTResponseData?.deviceName}"
            )
        }
        return openBTResponseData
    }

    /**
     * 获取SV设备装饰器
     */
    private fun getSvDecorator(): SVDeviceDecorator? {
        return DeviceDecoratorFactory.getCurrentDecorator()
    }


    private class ConnectExceptionHandler(
        private val dialog: ClassicBtConnectDialog
    ) : AbstractCoroutineContextElement
        (CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.d("开始步骑行导航前的ble命令和经典蓝牙相关动作异常处理 %s", exception.toLogString())
            dialog.switchConnectingState(true)
        }

    }

    private fun initListener() {
        // Taps are throttled to one per 1000 ms and collected in the view lifecycle scope, so
        // collection stops when the view is destroyed.
        viewBinding.tvCancel.clicks().throttleFirst(1000L).onEach {
            this.dismiss()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewBinding.tvKnown.clicks().throttleFirst(1000L).onEach {
            this.dismiss()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }


    internal fun switchConnectingState(isMatchFailed: Boolean) {
        // Runs on the lifecycle scope and waits until the fragment is resumed, so calls from the
        // exception handler or the connect callback touch views on the main thread.
        lifecycleScope.launchWhenResumed {
            // True shows only the failed panel and plays its image animation; false shows only the
            // loading panel.
            viewBinding.clLoading.visibleOrGone(!isMatchFailed)
            viewBinding.clFailed.visibleOrGone(isMatchFailed)
            if (isMatchFailed) {
                viewBinding.imageFailed.playAnimation()
            }
        }
    }

    internal fun toSetFragmentResult() {
        setFragmentResult(DeviceBtConnectRequestKey, bundleOf())
        dismiss()
    }

}
