/*
 * Base class for the provisioning connect stage: it builds BLE GATT channels, keeps them in a
 * list, and routes their events back to the caller and to subclasses. connect reuses a controller
 * that is already active for the same MAC, or drops inactive ones and opens a new link.
 * registerConnectionLifecycleCallback instead adds a controller that registers for the governor's
 * server connection events. Each channel reports through ChannelCallbackImp, which sends status to
 * the caller's callback and message bytes to the subclass's handleMessage. write and disconnect
 * always act on currentChannel, so connect or register must run before them.
 */
package com.xiaomi.mis.easyconnect.connectflow.process

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.xiaomi.mis.easyconnect.connectflow.process.ConnectParams
import com.xiaomi.mis.easyconnect.connectflow.process.gatt.GattController
import com.xiaomi.mis.sdk_common.logger.MisLogger

/**
 * 配网连接阶段基类, 负责 BLE 的连接流程
 */
abstract class IConnectProcess(open val context: Context) : IBaseProcess() {

    /**
     * 编写一个枚举类，用于定义配网默认状态值
     */
    enum class ConnectStatus(val status: Int, val reason: String) {
        /**
         * Negative codes are failures, 0 is success and positive codes are flow states; callbacks
         * receive the int status, not the enum.
         */
        DIALOG_TIMEOUT_ERROR_STATUS(-7, "dialog show timeout"),
        ACTIVE_CANCEL_ERROR_STATUS(-6, "User active cancellation"), //用户主动取消
        LOGIC_PROCESS_ERROR_STATUS(-5, "Process logic error"), //过程逻辑错误
        WIFI_SWITCH_CLOSE_ERROR_STATUS(-4, "Wifi switch close error"), // wifi开关关闭
        CONNECT_PARAMS_ERROR_STATUS(-3, "Connection parameter error"), //连接参数错误
        CONNECT_FAILED_STATUS(-2, "connect fail"), //连接失败
        UNKNOWN_STATUS(-1, "unknown"), //默认状态
        CONNECT_SUCCESS_STATUS(0, "connect success"), //连接成功
        PROCESS_FINISH_STATUS(1, "process finish status"), //配网结束
        NON_PARKING_MODE_STATUS(2, "non parking mode status"); //非托管模式

        companion object {
            fun getConnectStatus(status: Int): ConnectStatus {
                // Any code not listed maps to UNKNOWN_STATUS, e.g. 5 gives UNKNOWN_STATUS with
                // status -1.
                return values().find { it.status == status } ?: UNKNOWN_STATUS
            }
        }
    }

    /**
     * 连接状态方法
     */
    fun interface ConnectionLifecycleCallback {
        fun onConnectionStatus(status: Int, obj: Any?)


    }

    /**
     * Holds every channel this process creates; connect removes entries only when they are an
     * inactive GattController for the same MAC.
     */
    private val mChannelList: MutableList<IChannel> = mutableListOf()
    /**
     * Target of write and disconnect; replaced whenever a channel is added or an active one is
     * reused.
     */
    protected var currentChannel: IChannel? = null
        set(value) {
            field = value
        }

    inner class ChannelCallbackImp(val callback: ConnectionLifecycleCallback) :
        IChannel.IDataReceive {
        override fun onChannelDataReceive(msgData: ByteArray?, bundle: Bundle?) {
            // connect saves this key before opening a link; if it is absent, the incoming data is
            // dropped.
            val saveMacAddress = getData("key_mac_address")
            if (saveMacAddress == null) {
                MisLogger.w("NearbyConnect", "onChannelDataReceive error: saveMacAddress not find")
                return
            }
            // The channel must also tag the data with the sender's MAC; GattController always does
            // so.
            val receiveMac = bundle?.getString("key_mac_address")
            if (receiveMac.isNullOrEmpty()) {
                MisLogger.e("NearbyConnect", "onChannelDataReceive receiveMac isNullOrEmpty")
                return
            }
            if (msgData != null) {
                handleMessage(msgData, bundle)
            } else {
                MisLogger.i("NearbyConnect", "onDataReceive error: callback params error")
            }
        }

        override fun onChannelStatus(status: Int, type: Int, obj: Any?) {
            // The channel type is not passed on; the caller sees only the status and the object,
            // which is the address for GATT.
            callback.onConnectionStatus(status, obj)
        }


    }

    /**
     * 处理消息数据 放在子类进行实现
     * @param data 消息数据
     * @param bundle 携带参数
     */
    protected abstract fun handleMessage(data: ByteArray, bundle: Bundle?)

    /**
     * 通道是否包含相同信息
     * @param obj 待验证数据
     */
    fun isHasChannelSame(obj: Any): Boolean {
        return mChannelList.any { it.isHasChannel(obj) }
    }

    /**
     * 配网取消
     */
    fun cancelConnect(role: Int, status: ConnectStatus) {
        MisLogger.i("NearbyConnect", "cancelConnect")
        // The subclass hook runs before disconnect, while currentChannel is still connected.
        handleCancelConnect(role, status)
        disconnect()
    }

    /**
     * 配网取消 放在子类进行实现
     */
    protected abstract fun handleCancelConnect(role: Int, status: ConnectStatus)

    /**
     * 注册通道链接监听回调
     * @param callback 返回回调
     */
    protected fun registerConnectionLifecycleCallback(
        connectType: Int,
        callback: ConnectionLifecycleCallback
    ) {
        // Only GATT produces a channel; for other types nothing is added and currentChannel keeps
        // its old value.
        val channel = when (connectType) {
            ConnectParams.ConnectType.GATT.connectType -> {
                GattController(context).apply {
                    registerConnectionLifecycleCallback()
                    onReadData(ChannelCallbackImp(callback))

                }
            }
            else -> {
                null
            }
        }
        channel?.let {
            currentChannel = it
            mChannelList.add(it)
        }
    }

    /**
     * BLE连接
     * */
    protected fun connect(
        connectType: Int,
        params: IParams?,
        callback: ConnectionLifecycleCallback
    ) {
        // With null params the peer type becomes 0 and the id null.
        setPeerDeviceType(params?.deviceType ?: 0)
        setPeerDeviceId(params?.deviceId ?: null)
        when (connectType) {
            ConnectParams.ConnectType.GATT.connectType -> {
                if (params is GattParams) {
                    var macAddress = params.macAddress
                    MisLogger.i("NearbyConnect", "connect address: $macAddress by did: ${params.deviceId}")
                    // A null MAC ends the call with no callback at all.
                    if (macAddress != null) {
                        saveData("key_mac_address", macAddress)
                        // A controller counts as reusable only if its current MAC matches and the
                        // governor has reported that MAC connected.
                        val activeChannel =
                            mChannelList.filterIsInstance<GattController>().filter { controller ->
                                controller.isHasChannel(macAddress) && controller.isActive(bundleOf(
                                    "key_mac_address" to macAddress
                                ))
                            }
                        if (activeChannel.isNotEmpty()) {
                            // 已存在链接状态正常， 直接返回
                            currentChannel = activeChannel.first()
                            val connectSuccess = ConnectStatus.CONNECT_SUCCESS_STATUS
                            callback.onConnectionStatus(
                                connectSuccess.status, connectSuccess.reason
                            )
                            return
                        }
                        // Example: a controller for the same MAC whose link has dropped is taken
                        // out here, so only the new controller below remains for that MAC.
                        mChannelList.removeIf {
                            it is GattController && it.run {
                                isHasChannel(macAddress) && !isActive(bundleOf(
                                    "key_mac_address" to macAddress
                                ))
                            }
                        }
                        val gattController = GattController(context)
                        // The listener is attached before connect so that connection states
                        // reported during the connect reach it.
                        gattController.onReadData(ChannelCallbackImp(callback))
                        gattController.connect(macAddress)
                        currentChannel = gattController
                        mChannelList.add(gattController)
                    }
                } else {
                    // Only this branch reports CONNECT_PARAMS_ERROR_STATUS: GATT with params that
                    // are not GattParams, including null.
                    MisLogger.e("NearbyConnect", "connect params format error, check it")
                    val connectParamError = ConnectStatus.CONNECT_PARAMS_ERROR_STATUS
                    callback.onConnectionStatus(
                        connectParamError.status, connectParamError.reason
                    )
                }
            }
        }
    }

    /**
     * 通道写入数据
     * @param data 待写入数据
     * @param bundle 携带参数
     * @return 写入是否成功
     */
    protected fun write(data: ByteArray, bundle: Bundle): Boolean {
        // Returns false both when no channel exists and when the channel refuses the write.
        return currentChannel?.write(data, bundle) ?: false
    }

    /**
     * 断开连接
     */
    fun disconnect() {
        currentChannel?.disconnect() ?: MisLogger.i("NearbyConnect", "disconnect currentChannel null")

    }


}
