/*
 * Wraps one BLE GATT link through the shared governor. connect starts a link to a MAC, and the
 * governor's connection and data callbacks update a list of connected addresses and forward events
 * to one IDataReceive listener. isActive, write and disconnect all check that list, so they act
 * only on addresses the governor has reported connected. currentMacAddress names the link this
 * controller stands for, and isHasChannel and disconnect use it. onReadData should be set before
 * connect or registration so that early events reach the listener.
 */
package com.xiaomi.mis.easyconnect.connectflow.process.gatt

import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.core.os.bundleOf
import com.xiaomi.mis.easyconnect.ble.IBleConnectionCallback
import com.xiaomi.mis.easyconnect.ble.McbBleGovernor
import com.xiaomi.mis.easyconnect.connectflow.process.ConnectParams
import com.xiaomi.mis.easyconnect.connectflow.process.IChannel
import com.xiaomi.mis.easyconnect.connectflow.process.IConnectProcess
import com.xiaomi.mis.easyconnect.utils.HashUtils
import com.xiaomi.mis.sdk_common.logger.MisLogger
import java.util.Objects

class GattController(val context: Context) : IChannel {

    private val mBleGovernor: McbBleGovernor by lazy {
        // The governor is looked up on first use, so building a controller does no BLE work.
        McbBleGovernor.getInstance(context)
    }

    private var isChannelActive: Boolean = false
    private var readDataCallback: IChannel.IDataReceive? = null
    /**
     * Lists the addresses the governor has reported connected that have not since been reported
     * lost or disconnected here.
     */
    private var connectMacAddressArrays: MutableList<String> = mutableListOf()
    /**
     * Set by connect or setCurrentGattMacAddress; while it is null, disconnect only logs.
     */
    private var currentMacAddress: String? = null

    /**
     * Gatt连接回调
     * */
    private val mConnectionCallback = object : IBleConnectionCallback {
        override fun connectionState(res: Int, address: String, status: Int) {
            MisLogger.i("NearbyConnect", "gatt status: $res, address: $address")
            // Every other state is treated as failure, e.g. STATE_DISCONNECTED removes the address
            // and reports CONNECT_FAILED_STATUS (-2).
            if (res == BluetoothProfile.STATE_CONNECTED) {
                // A repeated connected event does not add the address again; each remove() drops
                // its single entry.
                if (!connectMacAddressArrays.contains(address)) connectMacAddressArrays.add(address)
                readDataCallback?.onChannelStatus(
                    IConnectProcess.ConnectStatus.CONNECT_SUCCESS_STATUS.status,
                    getType(),
                    address
                )
            } else {
                connectMacAddressArrays.remove(address)
                readDataCallback?.onChannelStatus(
                    IConnectProcess.ConnectStatus.CONNECT_FAILED_STATUS.status,
                    getType(),
                    address
                )
            }
        }

        /**
         * 接收消息数据
         * */
        override fun onDataReceive(address: String, data: ByteArray) {
            MisLogger.i(
                "NearbyConnect",
                "onDataReceive : $address, data: ${HashUtils.toHexString(data, "")}"
            )
            // The sender's address goes under the key that ChannelCallbackImp requires before it
            // forwards data.
            readDataCallback?.onChannelDataReceive(data, bundleOf("key_mac_address" to address))
        }
    }

    fun connect(macAddress: String) {
        currentMacAddress = macAddress
        mBleGovernor.connect(macAddress, 0, mConnectionCallback)
    }
    /**
     * 断开连接
     */
    override fun disconnect() {
        MisLogger.i("NearbyConnect", "disconnect enter")
        currentMacAddress?.let {
            // Only a link reported connected is torn down; the address is removed at once rather
            // than waiting for the state callback.
            if (connectMacAddressArrays.contains(it)) {
                MisLogger.i("NearbyConnect", "mBleGovernor disconnect: $currentMacAddress")
                mBleGovernor.disconnect(currentMacAddress!!)
                connectMacAddressArrays.remove(it)
            } else {
                MisLogger.i("NearbyConnect", "disconnect ignore, connection not present")
            }
        } ?: MisLogger.w("NearbyConnect", "disconnect error, macAddress null")
    }

    /**
     * 获取通道类型
     * @return 通道类型
     */
    override fun getType(): Int {
        return ConnectParams.ConnectType.GATT.connectType
    }

    /**
     * 通道是否激活
     * @param bundle 参数
     * @return 通道是否激活
     */
    override fun isActive(bundle: Bundle?): Boolean {
        // A null bundle or an empty address counts as inactive.
        val macAddress = bundle?.getString("key_mac_address")
        return if (!TextUtils.isEmpty(macAddress)) {
            return connectMacAddressArrays.contains(macAddress)
        } else {
            false
        }
    }

    /**
     * 通道是否包含相同信息
     * @param obj 待验证数据
     * @return 通道是否包含相同信息
     */
    override fun isHasChannel(obj: Any): Boolean {
        return if (obj is String) {
            // A controller with no MAC yet matches no String.
            Objects.equals(obj, currentMacAddress)
        } else false
    }

    /**
     * 监听通道返回数据
     * @param callback 返回回调
     */
    override fun onReadData(callback: IChannel.IDataReceive) {
        readDataCallback = callback
    }

    /**
     * 注册BLE回调
     * */
    fun registerConnectionLifecycleCallback() {
        // This listens without starting a link; currentMacAddress stays unset until
        // setCurrentGattMacAddress is called.
        mBleGovernor.registerServerConnectionCallback(mConnectionCallback)
    }

    /**
     * 设置Gatt通信 Mac
     * @param macAddress Gatt通信的MAC
     */
    fun setCurrentGattMacAddress(macAddress: String?) {
        // A null argument keeps the previous address.
        macAddress?.let {
            currentMacAddress = it
        }
    }

    /**
     * 写入数据
     * @param data 待写入数据
     */
    override fun write(data: ByteArray?, bundle: Bundle?): Boolean {
        if (data != null) {
            // The target MAC comes from the bundle, not from currentMacAddress, and must be
            // connected; true means only that the data was handed to the governor.
            if(isActive(bundle)) {
                //写数据
                val macAddress = bundle?.getString("key_mac_address")
                if (!TextUtils.isEmpty(macAddress)) {
                    mBleGovernor.sendData(macAddress!!, data)
                    return true
                } else {
                    MisLogger.i("NearbyConnect", "write error: macAddress is null")
                }
            } else {
                MisLogger.i("NearbyConnect", "write error: isActive false, check it")
            }
        }
        return false
    }

}
