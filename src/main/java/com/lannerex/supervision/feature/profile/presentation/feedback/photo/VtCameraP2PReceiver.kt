/*
 * Closes the device Wi-Fi link whenever a broadcast arrives, on a shared background scope, so
 * onReceive returns before the work is done. If a "wifi_p2p" value is stored and
 * DeviceCodeChecker.isAlwaysAllowed() holds, the P2P group is removed. Otherwise a
 * MiWearWiFiConfigHandler disconnects the access point through a device operator, built lazily
 * from the default bonded device. Exceptions from either path are logged and not rethrown.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.photo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.wifi.MiWearWiFiConfigHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.wifi.MiWearWiFiP2PConfigHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

@StabilityInferred(parameters = 0)
class VtCameraP2PReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "VtCameraP2PReceiver"
        /**
         * All receiver instances share this scope, and the SupervisorJob keeps one failed launch
         * from cancelling it for later broadcasts.
         */
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        /**
         * The operator is built once per process, on first use, from whatever bonded device is
         * stored then. A device bonded or changed later is not picked up. Only the access-point
         * branch triggers the build.
         */
        private val decorator = lazy {
            DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(queryBondDevice())
        }

        private fun queryBondDevice(): BondDevice? {
            return BlueDeviceDbHelper.getDefaultBondDevice()
        }

        private fun getDeviceOperator(): IDeviceOperator<O95StateLiveData> {
            return decorator.value
        }
    }

    // 关闭 P2P 连接
    private suspend fun closeWifiP2P() {
        Timber.d("closeWifiP2P called")
        val wifiP2P = MMKVUtils.getString("wifi_p2p")
        // Both conditions must hold. A missing or empty "wifi_p2p" value falls to the access-point
        // disconnect even when the checker allows.
        if (DeviceCodeChecker.isAlwaysAllowed() && wifiP2P.isNotNullOrEmpty()) {
            MiWearWiFiP2PConfigHandler.removeGroupIfNeed()
        } else {
            MiWearWiFiConfigHandler().setOperator(getDeviceOperator()).tryDisconnectWifiAp()
        }
    }

    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        Timber.tag(TAG).d("Received USE_P2P_ACTION broadcast")
        // The intent is never inspected, so any broadcast delivered to this receiver starts a
        // close.
        scope.launch {
            try {
                Timber.tag(TAG).d("closing")
                closeWifiP2P()
                Timber.tag(TAG).d("ok")
            }catch (e:Exception){
                Timber.tag(TAG).d(e)
            }
        }
    }
}
