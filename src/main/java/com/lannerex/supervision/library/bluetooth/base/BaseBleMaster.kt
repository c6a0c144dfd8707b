/*
 * Keeps one BLE link on top of BaseBleManager2 and exchanges byte commands with a device.
 * isRequiredServiceSupported picks the notification, write and optional characteristics out of the
 * discovered service. initialize then routes every notification to the subclass's onDataReceived.
 * Commands go to the write characteristic in one of two ways: writeData reports the result through
 * command.callback, while writeDataWithResponse suspends until that callback turns into a
 * CommandResult. When a write starts, a 5-second main-looper timeout is armed; any notification
 * clears it, and if it fires, notifications are enabled again.
 */
package com.lannerex.supervision.library.bluetooth.base

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import ble2.BleCommand
import ble2.BleResponse2
import ble2.CommandCallback
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.bluetooth.extensions.hasProperty
import com.lannerex.supervision.library.bluetooth.extensions.printGattTable
import com.lannerex.supervision.library.bluetooth.extensions.toHexString
import com.lannerex.supervision.library.bluetooth.interf.BluetoothProvider
import com.lannerex.supervision.library.bluetooth.interf.ConnectionStateListener
import com.lannerex.supervision.library.bluetooth.interf.IBleMaster
import com.lannerex.supervision.library.bluetooth.transmister.CommandResult
import kotlinx.coroutines.suspendCancellableCoroutine
import no.nordicsemi.android.ble.livedata.state.ConnectionState
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Subclasses must implement onDataReceived, and getScanner supplies the service, notification,
 * write and optional UUIDs used during discovery.
 */
abstract class BaseBleMaster(context: Context) : BaseBleManager2(context), BluetoothProvider, IBleMaster {
    companion object {
        private const val TAG = "BaseBleMaster_TAG"
        private const val DEFAULT_MTU = 512
        private const val STATUS_OK = 200
        private const val ERROR_DISCONNECT_FAILED = 1002
        private const val MTU_OVERHEAD = 10
        private const val ERROR_WRITE_UNAVAILABLE = -13
        private const val ERROR_NOT_CONNECTED = -14
        private const val CONNECT_TIMEOUT_MS = 20000L
        private const val CONNECT_RETRY_COUNT = 5
        private const val RETRY_DELAY_MS = 800
        private const val WRITE_TIMEOUT_MS = 5000L  //设置写入指令超时过期时间
        /**
         * The handler below handles this message code and no other.
         */
        private const val MSG_WRITE_TIMEOUT = 111
    }

    private var callback: ConnectionStateListener? = null
    /**
     * Keyed by command id; this map is handed to each command's beginCountDownTime and is read
     * back through getCommand.
     */
    private val commandMap: ConcurrentHashMap<Byte, BleCommand> = ConcurrentHashMap()
    private var writeCharacteristic: BluetoothGattCharacteristic? = null
    private var optionalCharacteristic: BluetoothGattCharacteristic? = null
    private var notificationCharacteristic: BluetoothGattCharacteristic? = null
    /**
     * Starts at 512 and changes only through setMtu, which writeData calls when a payload does not
     * fit.
     */
    private var mtu: Int = DEFAULT_MTU
    /**
     * The same main-looper handler is also given to the connect request in connect2. Its callback
     * returns true only for MSG_WRITE_TIMEOUT, so every other message goes on to normal dispatch.
     */
    private val handler by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        Handler(Looper.getMainLooper()) { msg ->
            when (msg.what) {
                MSG_WRITE_TIMEOUT -> {
                    enableNotificationsSafely()
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Returns this, so setting the listener can be chained.
     */
    fun setCallback(callback: ConnectionStateListener):BaseBleMaster {
        this.callback = callback
        return this
    }

    private fun removeWriteTimeout() {
        // Only MSG_WRITE_TIMEOUT is removed; other messages and callbacks on this handler stay.
        handler.removeMessages(MSG_WRITE_TIMEOUT)
    }

    /**
     * Does nothing while notificationCharacteristic is null. If enabling fails, a disconnect is
     * queued. Exceptions thrown while the queue is being built are only printed.
     */
    private fun enableNotificationsSafely() {
        notificationCharacteristic?.let { characteristic ->
            runCatching {
                beginAtomicRequestQueue()
                    .add(enableNotifications(characteristic).fail { _, status ->
                        Timber.tag(TAG).e("enableNotifications 失败: $status")
                        disconnect().enqueue()
                    })
                    .done {
                        Timber.tag(TAG).d("enableNotifications 成功")
                    }
                    .enqueue()
            }.onFailure { t ->
                t.printStackTrace()
            }
        }
    }

    /**
     * At most one timeout is pending at a time, so a later write does not push the deadline back.
     * For example, writes at 0 s and 3 s share a single timeout that fires at 5 s.
     */
    private fun startWriteTimeout() {
        if (!handler.hasMessages(MSG_WRITE_TIMEOUT)) {
            handler.sendEmptyMessageDelayed(MSG_WRITE_TIMEOUT, WRITE_TIMEOUT_MS)
        }
    }

    /**
     * Turns the callback-style write into a suspending call. The continuation can be resumed by
     * command.callback success or failure, by a failed write request, or by an exception before
     * enqueue. Several of these paths may try to resume the same continuation.
     */
    private suspend fun <R : BleResponse2> sendCommandSuspend(command: BleCommand): CommandResult<out R> =
        suspendCancellableCoroutine { con ->
            con.invokeOnCancellation {
                Timber.i("invokeOnCancellation")
                con.cancel()
            }
            runCatching {
                val bs: ByteArray = command.buildBytes()
                command.callback = (object : CommandCallback<R> {
                    override fun onFailure(code: Int, message: String?) {
                        // A null failure message becomes an empty string.
                        con.resumeSafely(CommandResult.error(message ?: "", code), null)
                    }

                    override fun onSuccess(code: Int, response: R) {
                        con.resumeSafely(CommandResult.success(response), null)
                    }
                })
                writeCharacteristic(
                    writeCharacteristic,
                    bs,
                    command.commandId
                )
                    .before {
                        Timber.tag(TAG).d("ble发送数据 device %s data %s", it, bs.toHexString())
                        // This runs in the before hook, so the countdown and the write timeout
                        // start when the queued write actually executes, not when it is enqueued.
                        command.beginCountDownTime(commandMap)
                        startWriteTimeout()
                    }
                    .fail { device, status ->
                        Timber.tag(TAG).d("ble发送命令异常 status %s device %s ", status, device)
                        // The command is cancelled and the caller gets the GATT status as the
                        // error code.
                        command.cancel()
                        con.resumeSafely(CommandResult.error("sendCommond Failed", status), null)
                    }
                    .done {
                        Timber.tag(TAG).d("ble发送命令成功 data %s.", bs.toHexString())
                    }
                    .enqueue()
            }.onFailure { t ->
                t.printStackTrace()
                // An exception thrown before enqueue, for example by buildBytes, is reported as
                // -13.
                con.resumeSafely(
                    CommandResult.error(
                        "sendCommond Failed",
                        ERROR_WRITE_UNAVAILABLE
                    ), null
                )
            }
        }

    /**
     * Returns null for an id that is not in the map.
     */
    protected fun getCommand(commandId: Byte): BleCommand? {
        return commandMap[commandId]
    }

    override fun getMtu(): Int = mtu

    protected fun getOptionalCharacteristic() = optionalCharacteristic

    abstract fun onDataReceived(value: ByteArray)

    open fun setMtu(mtu: Int) {
        this.mtu = mtu
    }

    protected fun setOptionalCharacteristic(characteristic: BluetoothGattCharacteristic?) {
        optionalCharacteristic = characteristic
    }

    /**
     * If already connected, reports 200 at once without a new request. Otherwise it connects
     * without auto-connect, with a 20 s timeout and up to 5 retries spaced 800 ms apart. The
     * invalid branch only logs, so action is not invoked for that outcome.
     */
    override fun connect2(
        device: BluetoothDevice,
        action: (status: Int) -> Unit
    ) {
        if (isConnected()) {
            action.invoke(STATUS_OK)
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        Timber.tag(TAG).d("connectBle %s", device)
        runCatching {
            connect(device)
                .useAutoConnect(false)
                .usePreferredPhy(getCallbacks().type)
                .setHandler(handler)
                .timeout(CONNECT_TIMEOUT_MS)  //设置连接超时过期时间
                .retry(CONNECT_RETRY_COUNT, RETRY_DELAY_MS)
                .done {
                    Timber.tag(TAG).d("ble连接耗时 %s", System.currentTimeMillis() - currentTimeMillis)
                    Timber.tag(TAG).d("ble已连接 %s address %s", it, it.address)
                    action.invoke(STATUS_OK)
                }
                .fail { device, status ->
                    Timber.d("ble连接失败. device %s  status %s", device, status)
                    action.invoke(status)
                }
                .invalid { Timber.tag(TAG).d("ble连接请求 invalid.") }
                .enqueue()
        }.onFailure { t ->
            t.printStackTrace()
            Timber.d("ble连接失败-device:%s  status:%s", t, -4)
            // A synchronous exception while building the request is reported to action as -4.
            action.invoke(-4)
        }
    }

    /**
     * When already disconnected, action gets 200 straight away. A failed or invalid disconnect
     * request reports 1002 with a different message for each case.
     */
    override fun disconnect(action: (status: Int, message: String) -> Unit) {
        Timber.d("disconnectDevice 当前设备状态 %s", isConnected())
        runCatching {
            if (isConnected()) {
                disconnect()
                    .done {
                        Timber.tag(TAG).d("disConnect done")
                        action.invoke(STATUS_OK, "Disconnect Success")
                    }
                    .fail { _, _ ->
                        Timber.tag(TAG).d("disConnect fail")
                        action.invoke(ERROR_DISCONNECT_FAILED, "Disconnect Failed")
                    }
                    .invalid {
                        Timber.tag(TAG).d("disConnect invalid")
                        action.invoke(ERROR_DISCONNECT_FAILED, "Disconnect Invalid")
                    }
                    .enqueue()
            } else {
                Timber.tag(TAG).d("disConnect done")
                action.invoke(STATUS_OK, "Disconnect Success")
             }
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Checks run in order. Not connected returns -14. A missing write characteristic, or one
     * lacking the writeProperty bit, returns -13. Only then is the command sent and awaited.
     */
    override suspend fun <R : BleResponse2> writeDataWithResponse(
        command: BleCommand,
        writeProperty: Int
    ): CommandResult<out R> {
        if (!isConnected()) {
            Timber.tag(TAG).d("发送命令失败 设备蓝牙未连接")
            return CommandResult.error("Ble Not Connected", ERROR_NOT_CONNECTED)
        }
        writeCharacteristic?.let {
            val hasProperty = it.hasProperty(writeProperty)
            if (hasProperty) {
                return sendCommandSuspend(command)
            }
        }
        Timber.tag(TAG).d("ble发送命令异常 writeCharacteristic 不可用 ")
        return CommandResult.error("writeCharacteristic 不可用", ERROR_WRITE_UNAVAILABLE)
    }

    override fun isConnected2(): Boolean {
        return !isConnected
    }

    /**
     * Uses the same checks as writeDataWithResponse, but every outcome goes to command.callback.
     * If that callback is null, failures are only logged.
     */
    override fun writeData(command: BleCommand, writeProperty: Int) {
        if (!isConnected()) {
            Timber.tag(TAG).d("发送命令失败 设备蓝牙未连接")
            command.callback?.onFailure(ERROR_NOT_CONNECTED, "Ble Not Connected")
        } else {
            //写gatt的属性的权限
            val hasProperty = writeCharacteristic?.let {
                it.hasProperty(writeProperty)
            }
            if (hasProperty == true) {
                runCatching {
                    val bs = command.buildBytes()
                    // Example: a 600-byte payload with mtu 512 sets mtu to 610 and enqueues
                    // requestMtu(610) ahead of the write. Because setMtu is open, subclass
                    // overrides take effect here.
                    if (bs.size > getMtu()) {
                        setMtu(bs.size + MTU_OVERHEAD)
                        requestMtu(getMtu()).enqueue()
                    }
                    writeCharacteristic(writeCharacteristic, bs, command.commandId)
                        .before {
                            Timber.tag(TAG).d("ble发送数据 device %s data %s", it, bs.toHexString())
                            command.beginCountDownTime(commandMap)
                            startWriteTimeout()
                        }
                        .fail { device, status ->
                            Timber.tag(TAG).d("ble发送命令异常 status %s device %s ", status, device)
                            // The failure is reported to the callback before the command is
                            // cancelled.
                            command.callback?.onFailure(status, "sendCommond Failed")
                            command.cancel()
                        }
                        .done {
                            Timber.tag(TAG).d("ble发送命令成功 data %s.", bs.toHexString())
                        }
                        .enqueue()
                }.onFailure {
                    Timber.tag(TAG).d("ble发送命令异常 writeCharacteristic 不可用 ")
                    command.callback?.onFailure(
                        ERROR_WRITE_UNAVAILABLE,
                        "writeCharacteristic 不可用"
                    )
                }
            } else {
                Timber.tag(TAG).d("ble发送命令异常 writeCharacteristic 不可用 ")
                command.callback?.onFailure(ERROR_WRITE_UNAVAILABLE, "writeCharacteristic 不可用")
            }
        }
    }

    override fun getMinLogPriority(): Int {
        return Log.VERBOSE
    }

    /**
     * notificationCharacteristic was filled in by isRequiredServiceSupported. If it is null, no
     * notification callback is registered and nothing is enabled.
     */
    override fun initialize() {
        super.initialize()
        runCatching {
            notificationCharacteristic?.let { characteristic ->
                setNotificationCallback(characteristic).with { device, data ->
                    val value = data.value ?: byteArrayOf()
                    Timber.tag(TAG).d("notification device %s data %s ", device, value.toHexString())
                    onDataReceived(value)
                    removeWriteTimeout()
                }
                enableNotificationsSafely()
            }
        }.onFailure { t -> t.printStackTrace() }
    }

    /**
     * Returns true whenever the service is found, even if some characteristics are absent and
     * stored as null. A missing service or any thrown exception gives false.
     * optionalCharacteristic is updated only when extraUuid is non-null.
     */
    override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
        return try {
            gatt.printGattTable()
            getScanner().run {
                gatt.getService(serviceUUID)?.apply {
                    notificationCharacteristic = getCharacteristic(notificationUUID)
                    writeCharacteristic = getCharacteristic(writeUUID)
                    extraUuid?.let {
                        optionalCharacteristic = getCharacteristic(it)
                    }
                }?.let {
                    true
                }
            } ?: false
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
    }

    override fun log(priority: Int, message: String) {
        // Example: the message "a-b-c" is logged as "BLE lib:a-b-c 简化版:abc".
        val replace = String.format(Locale.ROOT, "BLE lib:%s 简化版:%s", message, message.replace("-", ""))
        Timber.log(priority, replace)
    }

    override fun onConnectionStateChanged(state: ConnectionState.State) {
        if (state == ConnectionState.State.INITIALIZING) {
            // A timeout armed earlier is dropped when a connection starts initializing, so it
            // cannot fire during setup.
            removeWriteTimeout()
        }
        // The listener receives every state, INITIALIZING included.
        callback?.onStateChanged(state)
    }

    override fun onServicesInvalidated() {
        super.onServicesInvalidated()
        Timber.tag(TAG).e("onServicesInvalidated")
        // Until services are discovered again, both write paths fail with -13 and no notification
        // callback can be set up.
        notificationCharacteristic = null
        writeCharacteristic = null
        optionalCharacteristic = null
    }

    override fun release() {
        // The qualified super call selects IBleMaster's implementation of release.
        super<IBleMaster>.release()
    }
}
