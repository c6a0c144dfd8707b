/*
 * Bridges a wearable device and MisManager in both directions. Spec bytes from MisManager are
 * wrapped in SendMisPacket and sent through the device operator, while interconnection payloads
 * from the device are passed back to MisManager. Device info is reported with a hashed user id and
 * a state code. setDeviceInfo binds the listener and starts discovery after 2 s, and a channel
 * disconnect repeats this after 5 s. release cancels both pending jobs, reports disconnection,
 * then drops the device info, listener and operator.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.mis

import account.AccountManager2
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SendMisPacket
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import com.lannerex.supervision.library.base.tools.AppCoroutineScope
import com.xiaomi.mis.interf.MisSpecReportListener
import com.xiaomi.mis.manager.MisManager
import com.xiaomi.mis.tools.HashUtils
import com.xiaomi.wear.protobuf.nano.WearProtos
import com.xiaomi.wearable.core.DeviceInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * MIS互联代理：在设备与MisManager之间转发spec数据包，并上报设备信息
 */
class MiWearMisProxyHandler() : AppCoroutineScope(), MisSpecReportListener {

    companion object {
        private const val TAG = "MisCrossDeviceManager"
        /**
         * Passed only as the last argument of reportMisDeviceInfo, chosen by the isConnected flag.
         */
        private const val connectedState = 1  //{1: connected, 3: disconnected}
        private const val disconnectedState = 3
        private const val connectDelayMs = 2000L
        private const val disconnectDelayMs = 5000L
    }

    private var operator: IDeviceOperator<O95StateLiveData>? = null
    private var deviceInfo: DeviceInfo? = null
    /**
     * Keeps the latest delayed discovery job so release can cancel it before it fires.
     */
    private var connectJob: Job? = null
    private var disconnectJob: Job? = null
    /**
     * Returns this so the call can be chained after construction.
     */
    fun setOperator(operator: IDeviceOperator<O95StateLiveData>? = null): MiWearMisProxyHandler {
        this.operator = operator
        return this
    }


    override fun isDeviceConnected(): Boolean {
        // A missing operator counts as disconnected.
        return operator?.isConnected() ?: false
    }

    private fun getHashUid(): String {
        try {
            val oriUid: String = AccountManager2.getUserId()
            Timber.tag(TAG).d("getHashUid---$oriUid")
            // An empty user id gives an empty result rather than a hash of the empty string.
            return if (oriUid.isNotEmpty()) {
                // Only the first 8 characters of the SHA-256 result are reported.
                HashUtils.sha256(oriUid).substring(0, 8)
            } else {
                ""
            }
        } catch (e: Exception) {
            // Any failure while reading or hashing the id also yields an empty string.
            Timber.tag(TAG).d("getHashUid-e=$e")
            return ""
        }
    }

    private fun reportDeviceInfo(isConnected: Boolean) {
        Timber.tag(TAG).d("reportMisDeviceInfo,isConnected:$isConnected")
        // Nothing is reported while deviceInfo is null, i.e. before setDeviceInfo or after
        // release.
        deviceInfo?.run {

            // Null device fields become empty strings; the firmware version comes from the
            // operator's state holder, not from deviceInfo.
            MisManager.reportMisDeviceInfo(
                getHashUid(),
                this.did ?: "",
                this.productId ?: "",
                "00001",
                this.model ?: "",
                this.deviceName ?: "",
                "",
                operator?.stateHolder?.value?.deviceInfo?.firmwareVersion ?: "",
                if (isConnected) connectedState else disconnectedState
            )
        }
    }

    override fun onMisChannelConnected() {
        // Reports the device's real connection state, which may be false even though the channel
        // is up.
        val isConnected=this.isDeviceConnected()
        Timber.tag(TAG).d("onMisChannelConnected" + ":isConnected=${isConnected}")
        reportDeviceInfo(isConnected)
    }

    override fun onMisChannelDisConnected() {
        // Rebinding and rediscovery run after a 5 s delay on this scope.
        disconnectJob = launch {
            delay(disconnectDelayMs)
            Timber.tag(TAG).d("onMisChannelDisConnected---discoveryMis")
            MisManager
                .bindListener(this@MiWearMisProxyHandler).discoveryMis()
        }
    }

    override fun onReceiveMisSpec(byteArray: ByteArray) {
        Timber.tag(TAG).d("onReceiveMisSpec" + ":reportMisSpec byteArray=${byteArray.toHexStringWithSeparator()}")
        // The packet is dropped if no operator is set.
        operator?.sendMiWearCommand(SendMisPacket(byteArray))
    }

    /**
     * 接收设备的spec数据包，并转发给MisManager
     */
    fun onReceiveDeviceSpec(did: String, wearPacket: WearProtos.WearPacket, isPublish: Boolean) {
        val type = if (isPublish) "publish" else "send"
        Timber.tag(TAG).d("onReceiveDeviceSpec---$type:$did,$wearPacket")
        wearPacket.interconnection.run {
            // MisManager is called only when the payload holds a packet; the log below runs either
            // way.
            misPayload.packet?.run {
                //获取到此数据后接受
                MisManager.sendResponsePacket(this)
            }
            Timber.tag(TAG).d("onReceiveDeviceSpec" + ":reportMisSpec----onSyncSuccess-packet=${misPayload.packet}")
        }
    }

    fun setDeviceInfo(deviceInfo: DeviceInfo?) {
        this.deviceInfo = deviceInfo
        //延时后再绑定监听并发现设备
        connectJob = launch {
            // Binding and discovery start only after the 2 s delay.
            delay(connectDelayMs)
            Timber.tag(TAG).d("onDeviceConnected")
            MisManager
                .bindListener(this@MiWearMisProxyHandler).discoveryMis()
        }
    }

    fun handleDeviceDisconnected() {
        Timber.tag(TAG).d("onDeviceDisconnected")
        reportDeviceInfo(false)
    }

    fun release(){
        Timber.d("releaseDecorator--MiWearMisProxyHandler")
        //释放资源
        connectJob?.cancel()
        disconnectJob?.cancel()
        // Must run before deviceInfo is cleared, or reportDeviceInfo would skip the final
        // disconnected report.
        reportDeviceInfo(false)
        deviceInfo = null
        // Detaches this handler so MisManager stops calling back after release.
        MisManager.releaseListener()
        operator = null
    }

}
