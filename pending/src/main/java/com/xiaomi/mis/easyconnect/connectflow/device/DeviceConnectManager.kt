/*
 * Starts and stops BLE advertising for the hotspot advertising type only; any other type is logged
 * and ignored. The first startAdv creates and inits one DeviceConnectProcess, and later calls
 * reuse it, only replacing its timeout and lifecycle listener. The advertised payload carries this
 * device's id, the MIS device id and a vid chosen from the host package. release unregisters the
 * process listener but keeps the process for the next startAdv.
 */
package com.xiaomi.mis.easyconnect.connectflow.device

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.xiaomi.mis.easyconnect.ble.BleUtils
import com.xiaomi.mis.easyconnect.ble.IBleAdvCallback
import com.xiaomi.mis.easyconnect.ble.McbBleGovernor
import com.xiaomi.mis.easyconnect.connectflow.AdvType
import com.xiaomi.mis.easyconnect.connectflow.MipNetworkAdv
import com.xiaomi.mis.easyconnect.connectflow.OnProcessLifecycleCallback
import com.xiaomi.mis.easyconnect.utils.DeviceUtils
import com.xiaomi.mis.proxy_device.DeviceIdUtils
import com.xiaomi.mis.sdk_common.logger.MisLogger
import kotlin.jvm.JvmStatic

class DeviceConnectManager(val context: Context){

    private var deviceProcess: DeviceConnectProcess? = null

    companion object {

        private const val MIS_APP_PKG = "com.xiaomi.mis"
        private const val PHONE_APP_PKG = "com.mi.car.phoneapp"

        /**
         * Created lazily on the first getInstance call without locking; the context passed first
         * is kept and later contexts are ignored.
         */
        private var instance: DeviceConnectManager? = null

        @JvmStatic
        fun getInstance(context: Context): DeviceConnectManager {
            if (instance == null) {
                instance = DeviceConnectManager(context)
            }
            return instance!!
        }
    }

    private fun toMipAdv(pkg: String, isPopConnect: Boolean): ByteArray {
        MisLogger.i("NearbyConnect","toMipAdv pkg: $pkg, isPopConnect: $isPopConnect")
        val builder = MipNetworkAdv.Builder(0x87.toByte(), 1.toByte())
            .setDid(DeviceUtils.getDeviceId(context)).setPid("ad")
            .setIntentData(DeviceIdUtils.getMisDid(context))

        // Both known packages get the same vid "rp"; any other host package gets "pa".
        if(TextUtils.equals(pkg,PHONE_APP_PKG)){
            builder.setVid("rp")
        }else if(TextUtils.equals(pkg,MIS_APP_PKG)){
            builder.setVid("rp")
        }else{
            builder.setVid("pa")
        }
        return builder.build().toMipNetworkAdv()
    }

    fun release(){
        deviceProcess?.unRegisterProcessLifecycleCallback()
    }


    fun startAdv(advType: Int, extendInfo: Bundle?, onProcessListener: OnProcessLifecycleCallback) {
        if (advType == AdvType.ADV_TYPE_HOTSPOT.type) {
            // A missing key in the bundle gives the 30000 default, but a null bundle gives 0. For
            // example, an empty Bundle yields 30000 and no Bundle yields 0.
            val connectTimeout = extendInfo?.getInt("key_connect_time_out",30000) ?: 0

            // An existing process only gets its timeout and listener replaced; otherwise a new one
            // is inited, configured and stored for reuse.
            deviceProcess?.let {
                it.setTimeoutPeriod(connectTimeout)
                it.registerProcessLifecycleCallback(onProcessListener)
            }?: DeviceConnectProcess(context).let {
                it.init()
                it.registerProcessLifecycleCallback(onProcessListener)
                it.setTimeoutPeriod(connectTimeout)
                deviceProcess = it
            }

            // isPopConnect is true only when the timeout is positive, so a null bundle advertises
            // with it false. The advertising callback only logs the status.
            McbBleGovernor.getInstance(context).startAdvertising(toMipAdv(context.packageName,connectTimeout > 0),true, object : IBleAdvCallback {
                override fun onAdvStateChange(
                    res: BleUtils.BluetoothAdvResultCodes,status: Int) {
                    MisLogger.i("NearbyConnect", "status: $status")
                }
            })
        } else {
            MisLogger.w("NearbyConnect", "startAdv ignore,not support advType: $advType")
        }
    }

    fun stopAdv(advType: Int, extendInfo: Bundle?) {
        if (advType == AdvType.ADV_TYPE_HOTSPOT.type) {
            // extendInfo is not read; any hotspot stop request stops whatever is being advertised.
            McbBleGovernor.getInstance(context).stopAdvertising()
        } else {
            MisLogger.w("NearbyConnect", "stopAdv ignore,not support advType: $advType")
        }
    }

}
