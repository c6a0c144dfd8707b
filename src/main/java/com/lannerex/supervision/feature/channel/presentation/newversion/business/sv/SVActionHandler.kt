/*
 * Drives an SV device over an SVBleClient: binding, rescanning to reconnect a bonded device,
 * unbinding on the server and then on the device, and reading or writing config through
 * SVDeviceInfoHandler. Progress goes into the client's state live data as Scanning, Connecting,
 * Success, Disconnected or an error, and the client and its helpers share that state. Bind and
 * reconnect both suspend in awaitConnect first, then build the encrypted channel through
 * SVBindHandler and report a code and message to the caller's action. Failures inside those
 * coroutines reach BindExceptionHandler or ReScanExceptionHandler, which disconnect and report a
 * failure code. Coroutines are launched with this object as their scope.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.sv

import android.annotation.SuppressLint
import app.ble.command.BleCommand
import ble2.BleResponse2
import bluetooth.scan.strategy.SVBondStrategy
import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.lib.channel.data.repository.BindDataRepository
import com.lannerex.lib.channel.data.retrofit.service.BindRetrofitService
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVAction
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVBleCons
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVConnectState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVException
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SendUnBind
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.device.SVBleClient
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.DeviceScanHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.common.BleCons
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.base64Decode
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.net.retrofit.BaseDownloader
import com.lannerex.supervision.library.net.retrofit.DataResult
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

class SVActionHandler(private val client: SVBleClient) : BaseDownloader() {
    /**
     * Read through the client on every access, so this class and the client update the same live
     * data.
     */
    private val stateLiveData: SVstateLiveData get() = client.stateLiveData
    private val deviceScanHelper by lazy { DeviceScanHelper() }
    private val bindRepository = BindDataRepository(RetrofitFactory.createService(BindRetrofitService::class.java))
    /**
     * Holds only the current bind coroutine: goBind cancels the old one before it stores a new
     * one.
     */
    private var job: Job? = null
    private val deviceInfoHandler = SVDeviceInfoHandler(client)
    private val bindHandler = SVBindHandler(client)

    /**
     * The callback gets Start while the server request is loading, then the device command's
     * result, or Failed with the server's message and code.
     */
    fun goUnBind(
        deviceId: Long,
        callback: ((BleCons.UnBindState) -> Unit)? = null
    ) = launch { awaitServerUnBind(deviceId, callback) }

    fun  bindWithAction(action: () -> Unit){
        bindHandler.queryMyDevices(action)
    }

    fun reScanConnect(
        bondDevice: BondDevice,
        action: (code: Int, msg: String) -> Unit = { _, _ -> }
    ) {
        val irKey = bondDevice.irKey
        val tokenKey = bondDevice.tokenKey
        val did = bondDevice.deviceId
        // Gives up when a key is null or blank or the did is null, without changing state or calling
        // action.
        if (irKey.isNullOrBlank() || tokenKey.isNullOrBlank() || did == null) {
            Timber.d("reConnect SV irKey %s 或 tokenKey %s 为空 或did %s 为空 ",irKey,tokenKey,did)
            return
        }
        // The did is synced before the state check, so state carries this device's did even when
        // no reconnect follows.
        stateLiveData.onValue(SVAction.SyncDidAction(did))
        val currentState = stateLiveData.state.connectState
        Timber.d("reConnect SV 开始 %s currentState %s", bondDevice, currentState)
        // When the state is already Connected or Finished, nothing more happens and action is
        // never called.
        if (!(currentState is SVConnectState.Connected || currentState is SVConnectState.Finished)) {
            // Scanning and any old connection are stopped before the new scan, so the new scan and
            // connect do not overlap with them.
            stopScan()
            disConnect()
            stateLiveData.onValue(SVAction.SyncStateAction(SVConnectState.Scanning))
            // The scan strategy matches bonded devices by the base64-decoded irKey.
            deviceScanHelper.setStrategy(SVBondStrategy(base64Decode(irKey)))
                .scanDevices(onSuccess = { list ->
                    stopScan()
                    val msgHandler = ReScanExceptionHandler(CoroutineExceptionHandler, this, action)
                    launch(msgHandler) {
                        // An empty result list throws here, and msgHandler reports that as
                        // BleConnectFailed.
                        val first = list.first()
                        awaitConnect(first)
                        // The session key from the rebuilt channel goes into the Success state,
                        // whose second argument is false here.
                        val sessionKey = bindHandler.reCreateChannelProcess(tokenKey!!, did, first)
                        stateLiveData.onValue(SVAction.SyncStateAction(SVConnectState.Success(sessionKey, false)))
                        action.invoke(SVBleCons.Success, "reConnect SV成功 并创建加密通道成功")
                    }
                }) {
                    // This trailing lambda is the scan's timeout branch: state falls back to
                    // Disconnected and action gets BleScanTimeout.
                    Timber.d("reConnect SV 扫描重连SV设备超时")
                    stateLiveData.onValue(SVAction.SyncStateAction(SVConnectState.Disconnected))
                    action.invoke(SVBleCons.BleScanTimeout, "reConnect SV 扫描超时")
                }
        }
    }

    fun stopScan() = deviceScanHelper.stopScan2()

    suspend fun fetchDeviceState()=deviceInfoHandler.getDeviceConfig()

    suspend fun refreshDevice() {
        deviceInfoHandler.syncDeviceInfoConfig()
    }



    /**
     * Reports BleConnectFailed at once when the DeviceInfo holds no Bluetooth device. Otherwise
     * the client reports a status code, and awaitConnect treats only 200 as success.
     */
    @SuppressLint("MissingPermission")
    fun connect(deviceInfo: DeviceInfo, action: (Int) -> Unit = {}) {
        Timber.d("connect 开始连接SV %s", deviceInfo)
        val bluetoothDevice = deviceInfo.device?.device
        if (bluetoothDevice == null) action(SVBleCons.BleConnectFailed) else client.connectDevice(bluetoothDevice, action)
    }

    fun disConnect(action: (Int, String) -> Unit = { _, _ -> }) {
        Timber.d("SVActionHandler 主动调用 disConnect() 函数")
        client.disconnect(action)
    }

    /**
     * Cancels any earlier bind, then stops scanning, connects, runs the bind process for a session
     * key, updates the decorator cache and state, and reports Success.
     */
    fun goBind(deviceInfo: DeviceInfo, action: (Int, String) -> Unit = { _, _ -> }) {
        job?.cancel()
        val msgHandler = BindExceptionHandler(CoroutineExceptionHandler, this, action)
        // Runs on the main dispatcher, and any exception goes to BindExceptionHandler.
        job = launch((Dispatchers.Main+msgHandler)) {
            stopScan()
            awaitConnect(deviceInfo)
            val sessionKey = bindHandler.bindProcess(deviceInfo)
            syncStatusToDb(deviceInfo,sessionKey)
            action(SVBleCons.Success, "绑定SV成功 并创建加密通道成功！")
        }
    }

    fun sendConfig(config: Byte, configValue: ByteArray, refresh: Boolean) {
        deviceInfoHandler.writeDeviceConfig(config, configValue, refresh)
    }


    /**
     * Cancels the bind coroutine only while it is active. The finished job stays referenced until
     * the next goBind.
     */
    fun cancelBindJob() {
        if (job?.isActive == true) job?.cancel()
    }

    /** 发送解绑 */
    private fun sendBindCommand(
        callback: ((BleCons.UnBindState) -> Unit)? = null
    ) = launch {
        // Writes the SendUnBind command and suspends until the client returns a BleResponse2.
        val commandResult = client.writeDataWithResponse<BleResponse2>(BleCommand(SendUnBind))
        if (commandResult.isSuccess()) {
            callback?.invoke(BleCons.UnBindState.Success)
            Timber.d("server unbindDevice success %s", commandResult)
        } else {
            callback?.invoke(BleCons.UnBindState.Success)
        }
    }

    /**
     * Reconciles the decorator cache before publishing the session key in the Success state.
     */
    private fun syncStatusToDb(deviceInfo: DeviceInfo, sessionKey: ByteArray){
        Timber.d("syncStatusToDbAndDeviceManage %s", deviceInfo)
        var decorator = DeviceDecoratorFactory.getSvDecorator(deviceInfo.did)
        // A null name is looked up as an empty string.
        val decoratorByName = DeviceDecoratorFactory.getSvDecorator(deviceName = deviceInfo.name ?: "")
        /** 扫描的did与已存在的设备的did不一致 */
        if(decorator!=decoratorByName){
            Timber.d("SV当前实例在缓存map中不存在did一致的")
            DeviceDecoratorFactory.removeDecorator(deviceInfo.did.toString())
        }else{
            Timber.d("SV当前实例在缓存map中存在did一致的")
        }
        DeviceDecoratorFactory.updateMulitKey(deviceInfo.did.toString(),deviceInfo.name ?: "")


        stateLiveData.onValue(SVAction.SyncStateAction(SVConnectState.Success(sessionKey,false)))
        Timber.d("绑定SV成功 liveData 连接状态 %s needRefresh %s",stateLiveData.state.connectState,false)
    }

    /** 处理服务器解绑 */
    private suspend fun awaitServerUnBind(
        deviceId: Long,
        callback: ((BleCons.UnBindState) -> Unit)? = null
    ) = launch {

        // Runs in its own launched coroutine, so the suspend function returns the Job without
        // waiting for the server result.
        val ssUnbindFlow = bindRepository.ssUnbind(deviceId)
        val collector = object : FlowCollector<DataResult<Boolean>> {
            private  fun handleResult(it: DataResult<Boolean>) {
                // Loading is checked first, then success. Any other result, such as an error, is
                // reported as Failed.
                when {
                    it.isLoading() -> {
                        callback?.invoke(BleCons.UnBindState.Start)
                        Timber.d("server unbindDevice isLoading")
                    }
                    it.isSuccess() -> {
                        /** 服务器返回了true 才算解绑成功 发送解绑指令 */
                        if(it.data == true){
                            sendBindCommand(callback)
                        }else{
                            // apply sets msg and code on the Failed instance before it reaches the
                            // callback.
                            callback?.invoke(BleCons.UnBindState.Failed.apply {
                                msg = it.message;code = it.code
                            })
                        }
                    }

                    else -> {
                        callback?.invoke(BleCons.UnBindState.Failed.apply { msg = it.message;code = it.code })
                        Timber.d("server unbindDevice Fail %s", it.e.toString())
                    }
                }
            }

            override suspend fun emit(value: DataResult<Boolean>) {
                handleResult(value)
            }

        }


        // Suspends this coroutine until the unbind flow completes, and handles each emitted result
        // in order.
        ssUnbindFlow.collect(collector)
    }

    /**
     * Turns the callback-based connect into a suspend call: it sets Connecting, resumes with true
     * on status 200, and otherwise throws, which sends the enclosing coroutine to its exception
     * handler.
     */
    private suspend fun awaitConnect(deviceInfo: DeviceInfo): Boolean {
        return suspendCancellableCoroutine { con ->
            con.invokeOnCancellation {
                Timber.i("invokeOnCancellation")
                con.cancel()
            }
            stateLiveData.onValue(SVAction.SyncStateAction(SVConnectState.Connecting))
            connect(deviceInfo) {
                if (it == 200) {
                    con.resumeSafely(true, null)
                } else {
                    // For example, a status of 0 fails with the message "连接失败 status0".
                    con.resumeWithException(IllegalStateException("连接失败 status$it"))
                }
            }
        }
    }

    class BindExceptionHandler(
        key: CoroutineContext.Key<*>,
        private val handler: SVActionHandler,
        private val action: (Int, String) -> Unit
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // A null message falls back to the default text. An empty message stays empty, because
            // "".lines() yields one empty line.
            val message = exception.message?.lines()?.first()?:"绑定过程遇到异常"
            Timber.e("绑定失败 %s", message)
            // The error reaches the state before the disconnect, so observers see bindFailed even
            // if the disconnect changes state afterwards.
            handler.stateLiveData.onValue(SVAction.SyncErrorAction(SVException(SVBleCons.bindFailed,message)))
            handler.disConnect()
            action(SVBleCons.bindFailed,message)
        }
    }
}
