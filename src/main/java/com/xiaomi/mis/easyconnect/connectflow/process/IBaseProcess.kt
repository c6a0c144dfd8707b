/*
 * Base state for connection flows: peer identity fields, a timeout, and a private map that
 * subclasses fill with saveData and read with getData under the companion keys. The map holds Any,
 * so readers cast values such as Base64 or hex Strings themselves. isSameProcess matches a remote
 * did against the stored peer id, comparing prefixes when lengths differ.
 */
package com.xiaomi.mis.easyconnect.connectflow.process

import com.xiaomi.mis.sdk_common.logger.MisLogger
import kotlin.math.min

abstract class IBaseProcess: IProcess {
    companion object {
        // 远端与本地设备请求 id 的存储 key
        const val KEY_REMOTE_DEVICE_REQUEST_ID = "key_remote_device_request_id"
        const val KEY_LOCAL_DEVICE_REQUEST_ID = "key_local_device_request_id"

        // 数据传递基本key
        const val KEY_AP_SSID = "key_ap_ssid" // 热点ssid
        const val KEY_AP_PWD = "key_ap_pwd" // 热点密码
        const val KEY_MAC_ADDRESS = "key_mac_address" // 蓝牙mac地址

        // 对于设备类型的定义
        const val DEVICE_TYPE_NONE = 0
        const val DEVICE_TYPE_PHONE = 1
        const val DEVICE_TYPE_PAD = 2
        const val DEVICE_TYPE_TV = 3
        const val DEVICE_TYPE_PC = 4
        const val DEVICE_TYPE_IPAD = 0xE1 // iPad
        const val DEVICE_TYPE_REAR_PANEL = 0xE0 // 后盖设备

        // 相互传递随机数，用于计算 sessionSecret和 配对码
        const val KEY_HOST_RANDOM_NUM = "key_host_random_num"
        const val KEY_DEVICE_RANDOM_NUM = "key_device_random_num"

        // 本机发起设备端公钥验证的 shaHexString , hex 编码的
        const val KEY_HOST_SHA256_SECURITY_DATA = "key_host_sha256_security_data"

        // 计算得到的 sessionSecret , base64 编码的
        const val KEY_SESSION_SECRET = "key_session_secret"

        const val TYPE_FLOW_OF_HOTSPOT = "type_flow_of_hotspot"
    }

    /**
     * 是否直接通过蓝牙连接，而不是连接热点后，再通过蓝牙连接
     */
    protected var isDirectConnect = false

    /**
     * 当前准备连接设备的名称
     */
    protected var peerDeviceName: String? = null
    /**
     * 远程连接设备的唯一id
     */
    protected var peerDeviceId: String? = null

    /**
     * 接收到其他服务发来的其他私有数据
     */
    protected var peerPrivateData: ByteArray? = null
    /**
     * 接收到对端设备的类型
     */
    protected var peerDeviceType: Int = -1

    // 对于连接流程不同，需要不同的类型标示，例如 蓝牙直连和热点连接的不同
    var processType: String? = null

    // 超时时间
    protected var timeoutSeconds: Long = 15000

    /**
     * Saving under an existing key replaces the old value; entries stay until clearData.
     */
    private  var mData = mutableMapOf<String, Any>()
    /**
     * 清除所有记录数据
     */
    protected fun clearData() {
        mData.clear()
    }

    /**
     * Values are non-null Any, so null here means only that the key was never saved or was
     * cleared.
     */
    protected fun getData(key: String): Any? {
        if (mData.containsKey(key)) {
            return mData[key]
        }
        return null
    }

    val deviceName: String?
        get() {
            return peerDeviceName
        }

    val deviceId: String?
        get() {
            return peerDeviceId
        }

    /**
     * 判断是否为同一设备
     * 通过did来进行对比，长度不同时比较较短长度的前缀
     * @param remoteDid 远端设备的did
     */
    fun isSameProcess(remoteDid: String, remoteDeviceType: Int): Boolean {
        // Copied to a local so the null check smart-casts the mutable property.
        val deviceId = peerDeviceId
        if (deviceId == null) {
            MisLogger.i("NearbyConnect", "isSameProcess 11111")
            // 该流程未设置过 deviceId ，说明还没走过流程
            return false
        } else {
            if (remoteDid.length == deviceId.length) {
                // 判断两台设备是否相同
                return remoteDid == deviceId
            } else {
                // 判断谁的长度短
                val minLength = min((remoteDid.length), deviceId.length)
                val did1 = remoteDid.substring(0, minLength)
                val did2 = deviceId.substring(0, minLength)
                return did1 == did2
            }
        }
    }

    protected fun saveData(key: String, value: Any) {
        mData[key] = value
    }

    /**
     * Stores the value as is, with no unit conversion or range check.
     */
    fun setTimeoutPeriod(timeout: Long) {
        this.timeoutSeconds = timeout
    }
}
