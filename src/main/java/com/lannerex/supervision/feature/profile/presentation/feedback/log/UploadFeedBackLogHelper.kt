/*
 * Downloads device logs from the bonded device over a Wi-Fi P2P link and reports the outcome
 * through success and failure callbacks. A caller enters through downloadIfSupported, which builds
 * a device operator from the bonded device and hands it on to the P2P setup. The setup checks the
 * connection, starts auto GO and then enables P2P. Once the link is up, the helper asks for the
 * log download path and stores it in logPathList. Whether the fetch succeeds or fails, the Wi-Fi
 * link is then released in a separate IO coroutine.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.log

import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.wifi.MiWearWiFiConfigHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.wifi.MiWearWiFiP2PConfigHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.profile.presentation.feedback.handler.O95DeviceLogDownloadHelper
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import devicecontrol.DeviceOperatorFactory
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class UploadFeedBackLogHelper {

    companion object {
        const val TAG = "UploadFeedBackLogHelper"
    }

    /**
     * Read once when the helper is built; it falls back to a fixed code when there is no bonded
     * device or its model is null. downloadIfSupported checks its own model argument, not this
     * field.
     */
    val model: String = loadBondDevice()?.model ?: "4865"

    private val o95DeviceLogDownloadHelper: O95DeviceLogDownloadHelper by lazy {
        O95DeviceLogDownloadHelper()
    }

    /**
     * Holds the fetched log path and is cleared before each fetch; a copy-on-write list lets other
     * threads read it while the callback adds to it.
     */
    val logPathList: CopyOnWriteArrayList<String> by lazy { CopyOnWriteArrayList() }


    /**
     * 下载o95日志
     */
    private suspend fun downloadO95RoomLog(
        isDownloadSuccess: () -> Unit,
        isDownloadFail: () -> Unit
    ) {
        runCatching {
            // The operator is built only when the next line first reads it; if the factory throws,
            // the outer runCatching only logs the error and neither callback runs.
            val operator by lazy { DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(loadBondDevice()) }
            openMiWearWifiP2P(operator, isDownloadSuccess, isDownloadFail)
        }.onFailure {
            Timber.d("%s downloadO95RoomLog---> %s", TAG, it.toString())
        }
    }

    private suspend fun openMiWearWifiP2P(
        operator: IDeviceOperator<O95StateLiveData>,
        isDownloadSuccess: () -> Unit,
        isDownloadFail: () -> Unit
    ) {
        // An exception thrown in this block is caught here; the group is removed and the failure
        // callback is invoked.
        runCatching {
            if (!operator.isConnected()) {
                Timber.tag(TAG).d("createWifi 设备未连接")
                isDownloadFail.invoke()
                return@runCatching
            }
            // Auto GO must start before P2P is enabled; if it fails, the failure is reported
            // without removing any group.
            val autoGoResult = MiWearWiFiP2PConfigHandler.startAutoGO()
            if (!autoGoResult) {
                Timber.tag(TAG).d("开启Wi-Fi-GO失败")
                isDownloadFail.invoke()
                return@runCatching
            }

            val result = MiWearWiFiP2PConfigHandler.enableWiFiP2P(operator)
            // Success needs a non-null result, code 0 and a non-empty IP address; any other result
            // counts as failure and removes the group.
            if (result != null && result.code == 0 && result.ipAddress.isNotNullOrEmpty()) {
                Timber.tag(TAG).d("开启Wi-Fi-P2P 成功")
                logPathList.clear()
                // Takes three callbacks: the path callback, an empty one and a failure callback.
                // Both the path and failure callbacks release Wi-Fi in a new coroutine that is not
                // awaited, so the caller's callback can run before teardown ends.
                o95DeviceLogDownloadHelper.fetchLogDownloadPath({ path ->
                    logPathList.add(path)
                    CoroutineScope(Dispatchers.IO).launch { configureWifi(operator) }
                    isDownloadSuccess.invoke()
                }, {
                }, {
                    Timber.tag(TAG).d("开启Wi-Fi-P2P 失败")
                    CoroutineScope(Dispatchers.IO).launch { configureWifi(operator) }
                    isDownloadFail.invoke()
                })
            } else {
                Timber.tag(TAG).d("开启Wi-Fi-P2P 失败")
                MiWearWiFiP2PConfigHandler.removeGroupIfNeed()
                isDownloadFail.invoke()
            }
        }.onFailure {
            Timber.tag(TAG).d("openMiWearWifiP2P---> %s", it.toString())
            MiWearWiFiP2PConfigHandler.removeGroupIfNeed()
            isDownloadFail.invoke()
        }
    }

    /**
     * 日志下载结束后, 根据当前连接方式释放 P2P 群组或断开 Wi-Fi 热点
     */
    private suspend fun configureWifi(operator: IDeviceOperator<O95StateLiveData>) {
        // The group is removed only when the device code check passes and the stored wifi_p2p
        // string is non-empty; otherwise the Wi-Fi hotspot is disconnected through a handler bound
        // to this operator.
        val isWifiP2P = MMKVUtils.getStringOrNull("wifi_p2p")
        if (DeviceCodeChecker.isAlwaysAllowed() && isWifiP2P.isNotNullOrEmpty()) {
            MiWearWiFiP2PConfigHandler.removeGroupIfNeed()
        } else {
            MiWearWiFiConfigHandler().setOperator(operator).tryDisconnectWifiAp()
        }
    }

    private fun loadBondDevice(): BondDevice? {
        return BlueDeviceDbHelper.getBondDeviceByModel()
    }

    suspend fun downloadIfSupported(
        model: String,
        isDownloadSuccess: () -> Unit,
        isDownloadFail: () -> Unit
    ) {
        // If the model fails this check, the method returns without calling either callback.
        if (DeviceCodeChecker.isUpgradableCodeText(model)) {
            downloadO95RoomLog(isDownloadSuccess, isDownloadFail)
        }
    }
}
