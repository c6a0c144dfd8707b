/*
 * Unbinds a device in two separate paths: a Bluetooth path that sends a bind-state command through
 * an attached device operator and then reconnects, and a server path whose repository result flow
 * is turned into UnBindState callbacks. setDeviceOperator must be called before ssUnBind, because
 * every Bluetooth step goes through safe calls on the operator and is skipped while it is null.
 * The server path does not use the operator.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.ss

import app.ble.command.BleCommand
import com.lannerex.lib.channel.data.repository.BindDataRepository
import com.lannerex.lib.channel.data.retrofit.service.BindRetrofitService
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetBindState
import com.lannerex.supervision.feature.channel.presentation.newversion.common.BleCons
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.bluetooth.transmister.CommandResult
import com.lannerex.supervision.library.net.retrofit.DataResult
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import device.commoninfo.SetCommonInfoResponse
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class UnBindDeviceHandler {

    /**
     * Set by setDeviceOperator and reset by clearDeviceOperator; while it is null, ssUnBind sends
     * nothing and does not reconnect.
     */
    private var deviceOperator: IDeviceOperator<*>? = null
    /**
     * Sends SetBindState(false) and suspends until the device replies; returns null when no
     * operator is attached.
     */
    private suspend fun sendUnbindCommand(): CommandResult<SetCommonInfoResponse>? {
        val cmd = BleCommand(SetBindState(false))
        val result = deviceOperator?.sendCommandAwait<SetCommonInfoResponse>(cmd)
        Timber.d("sendUnbindCommand:$result")
        return result
    }

    /**
     * Built once per handler from a Retrofit service and used only by awaitServerUnBind.
     */
    private val bindDataRepository: BindDataRepository =
        BindDataRepository(RetrofitFactory.createService(BindRetrofitService::class.java))


    /**
     * Suspends until the repository's unbind flow completes, passing each emitted result to the
     * optional callback.
     */
    suspend fun awaitServerUnBind(
        chipId: Long,
        function: ((BleCons.UnBindState) -> Unit)? = null
    ) {

        bindDataRepository.ssUnbind(chipId).collect(UnBindResultCollector(function))

    }

    /**
     * Maps each server result to a state: loading gives Start, success with data true gives
     * Success, and success with false or null data, or any other result, gives Failed carrying the
     * server message and code.
     */
    private class UnBindResultCollector(
        private val function: ((BleCons.UnBindState) -> Unit)?
    ) : FlowCollector<DataResult<Boolean>> {

        override suspend fun emit(value: DataResult<Boolean>) {
            val result = value
            handleResult(result)
        }

        private fun handleResult(result: DataResult<Boolean>) {
            when {
                result.isLoading() -> {
                    function?.invoke(BleCons.UnBindState.Start)
                    Timber.d("server unbindDevice isLoading")
                }

                result.isSuccess() -> {
                    // Comparing with true makes a null payload count as a failure.
                    if (result.data == true) {
                        function?.invoke(BleCons.UnBindState.Success)
                        Timber.d("server unbindDevice success %s", result.toString())
                    } else {
                        val state = BleCons.UnBindState.Failed.apply {
                            msg = result.message
                            code = result.code
                        }
                        function?.invoke(state)
                    }

                }

                else -> {
                    val state = BleCons.UnBindState.Failed.apply {
                        msg = result.message
                        code = result.code
                    }
                    function?.invoke(state)
                    Timber.d("server unbindDevice Fail %s", result.e.toString())

                }
            }
        }
    }


    /**
     * Returns this so that calls can be chained, for example setDeviceOperator(op) followed by
     * ssUnBind().
     */
    fun setDeviceOperator(deviceOperator: IDeviceOperator<*>? = null): UnBindDeviceHandler {
        this.deviceOperator = deviceOperator
        return this
    }

    fun clearDeviceOperator() {
        this.deviceOperator = null
    }


    /**
     * Sends the unbind command and resends it once if the first reply reports an error; the
     * resend's result is not checked. It then asks the operator to reconnect to the default bonded
     * device, if the database holds one.
     */
    suspend fun ssUnBind() {
        //发送蓝牙指令解绑,返回数据
        val bleUnBindResult = sendUnbindCommand()

        // A null result, as when no operator is set, is not treated as an error, so no resend
        // happens.
        if (bleUnBindResult?.isError() == true) {
            sendUnbindCommand()
        }
        BlueDeviceDbHelper.getDefaultBondDevice()?.let { deviceOperator?.reConnect(it) }
    }


}
