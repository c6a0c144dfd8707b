/*
 * Binds a BLE device by running one coroutine job on this scope through a fixed sequence: connect,
 * optional certification, time sync, reading common info, registering with the server for a device
 * id, sending the bind-state and IDC commands, then recording did and sn locally. The BLE connect
 * and server steps are callback or flow based, so they are wrapped in suspendCancellableCoroutine
 * and report failure as an exception. The job's CoroutineExceptionHandler turns any such exception
 * into a disconnect plus onFailed. Only one bind is tracked at a time: bindDevice cancels the
 * previous bindJob, and cancelBind cancels and clears it.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.protocol

import android.bluetooth.BluetoothDevice
import android.text.TextUtils
import app.ble.command.BleCommand
import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.lib.channel.data.repository.BindDataRepository
import com.lannerex.lib.channel.data.retrofit.service.BindRetrofitService
import com.lannerex.lib.channel.data.toBondDevice
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetBindState
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetIDCCommand
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import com.lannerex.supervision.library.base.basecommon.tools.TextUtils2
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.base.tools.AppCoroutineScope
import com.lannerex.supervision.library.bluetooth.interf.IBleMaster
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import device.commoninfo.GetCommonInfoResponse
import device.commoninfo.SetCommonInfoResponse
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.filterNot
import timber.log.Timber
import resources.R

/**
 * The iBleMaster link is shared by the BLE steps here and is passed to each helper handler. launch
 * calls in this class start coroutines in the inherited AppCoroutineScope.
 */
class BindDeviceHandler(private val iBleMaster: IBleMaster) : AppCoroutineScope() {

    companion object {
        private const val TAG = "BindDeviceHandler_TAG"
        /**
         * Only this code from connect2 counts as connected; any other code makes connectBle throw.
         */
        private const val BLE_CONNECT_SUCCESS = 200
    }

    /**
     * Holds the running bind coroutine so that a new bindDevice call or cancelBind can cancel it.
     */
    private var bindJob: Job? = null

    /**
     * Created once per handler and used only by bindToServer.
     */
    private val bindRepository = BindDataRepository(
        RetrofitFactory.createService(BindRetrofitService::class.java),
    )

    //region 绑定到服务器
    /**
     * 同步到服务器 返回设备 id
     * @param commonInfo GetCommonInfoResponse
     * @param deviceInfo DeviceInfo
     * @return Long did
     */
    private suspend fun bindToServer(commonInfo: GetCommonInfoResponse, deviceInfo: DeviceInfo): Long =
        suspendCancellableCoroutine { con ->
            con.invokeOnCancellation {
                Timber.i("invokeOnCancellation")
                con.cancel()
            }
            // The server call runs in a child launch, and the outer suspension waits until the
            // collect resumes con with an id or an exception.
            launch {
                // The default name is chosen by model string. "4865" gets ssDefaultName and "6148"
                // gets sssDefaultName. "12550", "15360", any other value and null all get
                // ss2DefaultName.
                val name = LibBaseApplication.instance.getString(
                    when (deviceInfo.model) {
                        "4865" -> R.string.ssDefaultName
                        "6148" -> R.string.sssDefaultName
                        "12550" -> R.string.ss2DefaultName
                        "15360" -> R.string.ss2DefaultName
                        else -> R.string.ss2DefaultName
                    },
                )
                // The caller's DeviceInfo is mutated here. The name is set just before the map
                // reads this.name!!, so that assertion holds.
                deviceInfo.name = name
                deviceInfo.snLeft = commonInfo.serialNumberLeft
                deviceInfo.apply {
                    // "sn" carries the right serial. "leftSn" is added only when the right serial
                    // has text; for example, an empty right serial sends no leftSn.
                    val map = mutableMapOf<String, String?>(
                        "sn" to commonInfo.serialNumberRight,
                        "mac" to mac,
                        "model" to (model ?: ""),
                        "nickname" to this.name!!,
                    )
                    if (TextUtils2.hasText(commonInfo.serialNumberRight)) {
                        map["leftSn"] = commonInfo.serialNumberLeft
                    }
                    Timber.tag(TAG).d("绑定$name 参数 %s", map)
                    // Loading states are dropped, so each later emission is either a success
                    // carrying the id or a failure. A success with a non-empty deviceId resumes
                    // with it parsed as Long. A non-numeric id makes toLong throw.
                    bindRepository.ssBind(map)
                        .filterNot { it.isLoading() }
                        .collect { res ->
                            if (res.isSuccess() && !TextUtils.isEmpty(res.data?.deviceId)) {
                                Timber.tag(TAG).d("绑定$name 成功 deviceId is %s", res.data?.deviceId)
                                con.resumeSafely(res.data?.deviceId?.toLong() ?: 0L, null)
                                return@collect
                            }
                            // Only the first line of the stack trace is kept. The fixed message is
                            // used when the result has no exception.
                            val errMsg = res.e?.toStackTraceString()?.lines()?.firstOrNull()
                                ?: "绑定SS设备异常"
                            Timber.tag(TAG).d("绑定$name 同服务器交互异常 %s", errMsg)
                            con.resumeWithException(IllegalStateException(errMsg))
                        }
                }
            }
        }

    //endregion

    //region BLE连接
    private suspend fun connectBle(device: BluetoothDevice?): Boolean =
        suspendCancellableCoroutine { cont ->
            cont.invokeOnCancellation {
                Timber.i("invokeOnCancellation")
                cont.cancel()
            }

            // A null device fails at once, without calling connect2.
            if (device == null) {
                Timber.tag(TAG).d("connectBle---连接设备ble失败--device为空")
                cont.resumeWithException(IllegalStateException("连接设备ble失败"))
                return@suspendCancellableCoroutine
            }

            // The callback resolves the suspension: true on code 200, an exception otherwise.
            iBleMaster.connect2(device) { code ->
                if (BLE_CONNECT_SUCCESS == code) {
                    Timber.tag(TAG).d("connectBle---连接设备ble成功")
                    cont.resumeSafely(true, null)
                } else {
                    Timber.tag(TAG).d("connectBle---连接设备ble失败")
                    cont.resumeWithException(IllegalStateException("连接设备ble失败"))
                }
            }
        }
    //endregion

    //region 设置 SS 绑定状态

    /**
     * 设置 SS 绑定状态
     * @return Boolean true 绑定成功
     */
    private suspend fun sendBindCommand(): Boolean {
        // Both the transport result and the decoded response's isSuccess must be true. Otherwise
        // it throws rather than returning false, so the exception reaches bindDevice's handler.
        val res = iBleMaster.writeDataWithResponse<SetCommonInfoResponse>(BleCommand(SetBindState(true)))
        if (res.isSuccess() && (res.dataOrNull as SetCommonInfoResponse?)?.isSuccess == true) {
            Timber.tag(TAG).d("SetCommonInfoResponse data %s", res)
            return true
        }
        Timber.tag(TAG).d(
            "设置设备绑定状态Failed errCode %s errMsg %s",
            res.codeOrNull,
            res.messageOrNull,
        )
        throw IllegalStateException("设置设备绑定状态命令失败")
    }

    //endregion

    //region  设置IDC状态
    /**
     * 设置IDC状态
     * @return Boolean true 绑定成功
     */
    private suspend fun sendIDCCommand(): Boolean {
        // Follows the same success rule as sendBindCommand: it returns true or throws.
        val res = iBleMaster.writeDataWithResponse<SetCommonInfoResponse>(BleCommand(SetIDCCommand))
        Timber.tag(TAG).d("sendIDCCommand called res=>$res")
        if (res.isSuccess() && (res.dataOrNull as SetCommonInfoResponse?)?.isSuccess == true) {
            Timber.tag(TAG).d("sendIDCCommand data %s", res)
            return true
        }
        Timber.tag(TAG).d(
            "设置IDC状态Failed errCode %s errMsg %s",
            res.codeOrNull,
            res.messageOrNull,
        )
        throw IllegalStateException("设置设备IDC状态命令失败")
    }
    //endregion

    //region 同步设备状态到DB\DeviceManage

    /**
     * 同步设备状态到DB\DeviceManage
     * @param commonInfo GetCommonInfoResponse
     * @param info DeviceInfo
     */
    private fun syncStatusToDbAndDeviceManage(
        commonInfo: GetCommonInfoResponse, info: DeviceInfo, did: Long,
    ) {
        Timber.d("syncStatusToDbAndDeviceManage:$info")
        // did and sn are written before toBondDevice, so the saved record and the multi-key
        // mapping include them.
        info.did = did
        info.sn = commonInfo.serialNumberRight
        //绑定ss设备时 device_id==did
        DeviceDecoratorFactory.updateMulitKey(did.toString(), info.mac)
        //同步绑定信息到数据库
        BlueDeviceDbHelper.saveBondDevice(info.toBondDevice())
    }
    //endregion

    /**
     * 绑定设备
     */
    //第一步连接BLE
    //第二步CRCCertified
    //第三步同步时间
    //第四步获取设备信息
    //第五步同步到服务器
    //第六步发送设置设备绑定状态命令、设置IDC状态命令
    //第七步 同步一些信息(did\sn)到DeviceManage和缓存数据库
    fun bindDevice(
        deviceInfo: DeviceInfo,
        needCRCCertified: Boolean = true,
        onSuccess: suspend () -> Unit,
        onFailed: () -> Unit,
    ) {
        // Any earlier bind is cancelled, so two binds never share the link through this handler.
        bindJob?.cancel()
        // 创建自定义的CoroutineExceptionHandler
        val handler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, e: Throwable) {
                Timber.tag(TAG).d("绑定设备异常失败 %s", e.toStackTraceString().lines().firstOrNull())
                iBleMaster.disconnect()
                onFailed()
            }
        }
        bindJob = launch(handler) {
            // The Boolean result is ignored, because failure arrives as an exception instead.
            connectBle(deviceInfo.device?.device)
            if (needCRCCertified) {
                // A null model is certified as "4865".
                CRCCertified(iBleMaster).certify(deviceInfo.model ?: "4865")
            }

            SyncTimeHandler(iBleMaster).syncTimeToDevice()

            // 请求的设备信息项
            val commonInfo =
                CommonInfoHandler(iBleMaster).getCommonInfo(intArrayOf(39, 282))
            // A null result is handled inline with the same disconnect and onFailed as the
            // handler, but without throwing.
            if (commonInfo == null) {
                Timber.d("绑定设备异常，获取设备信息getCommonInfo失败")
                iBleMaster.disconnect()
                onFailed()
                return@launch
            }
            // The server bind runs before the device commands, so if a command fails, the server
            // binding has already been made and the handler still reports failure.
            val did = bindToServer(commonInfo, deviceInfo)
            sendBindCommand()
            sendIDCCommand()
            // Local state is written only after both commands succeed, and onSuccess runs last.
            syncStatusToDbAndDeviceManage(commonInfo, deviceInfo, did)
            onSuccess()
        }
    }

    fun cancelBind() {
        // Cancelling does not disconnect or call onFailed; clearing the field leaves no job for
        // later cancels.
        bindJob?.cancel()
        bindJob = null
    }
}
