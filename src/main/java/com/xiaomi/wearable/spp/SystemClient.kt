/*
 * Implements SppClient on a plain Android RFCOMM socket. connectAfterBond checks permission and
 * creates the socket. Then, on SppUtil.EXECUTOR, it optionally bonds without a dialog, arms an
 * 8-second timeout message on mMainHandler and blocks in socketConnect. On success it sets
 * isConnected and calls onSocketConnectSuccess; on failure it closes and reports 2012. The socket
 * kept in mSocket backs the data streams and socketClose.
 */
package com.xiaomi.wearable.spp

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.bluetooth.BluetoothSocketException
import android.os.Build
import com.xiaomi.fitness.connect.BuildConfig
import com.xiaomi.wearable.NearbyService
import com.xiaomi.wearable.core.logger
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException

/**
 * 使用系统底层api创建spp通道
 * 可选择在 socket 连接前调用 createBondWithoutDialog()，不显示蓝牙配对弹窗。
 */
class SystemClient(
    address: String,
    private val bondWithoutDialog: Boolean,
) : SppClient(address, bondWithoutDialog) {

    companion object {
        private const val TAG = "SystemClient"
        /**
         * These are socketConnect's result codes; on Android 14 and later, a
         * BluetoothSocketException's own errorCode is returned instead of
         * SOCKET_CONNECT_THROWABLE.
         */
        const val SOCKET_CONNECT_THROWABLE = -1
        const val SOCKET_CONNECT_SUCCESS = 1000
    }

    @Volatile
    private var mSocket: BluetoothSocket? = null


    @SuppressLint("MissingPermission")
    fun socketConnect(socket: BluetoothSocket): Int {
        logger.i(TAG, "start socket connect, socket = $socket")
        // Stored before connect() so that socketClose can release the socket even when connecting
        // fails.
        mSocket = socket
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                socket.connect()
            } catch (e: BluetoothSocketException) {
                logger.e(
                    TAG,
                    "socket connect failure, bluetooth exception code = ${e.errorCode}, message = ${e.message} "
                )
                return e.errorCode
            } catch (e: Throwable) {
                logger.e(TAG, "socket connect failure, >= u message = ${e.message}")
                return SOCKET_CONNECT_THROWABLE
            }

        } else {
            try {
                socket.connect()
            } catch (e: Throwable) {

                logger.e(TAG, "socket connect failure, < u message = ${e.message}")
                return SOCKET_CONNECT_THROWABLE
            }
        }
        return SOCKET_CONNECT_SUCCESS
    }

    override fun connectAfterBond(device: BluetoothDevice) {
        // On Android 12 and later without Bluetooth permission, this fails at once with code 2013
        // and creates no socket.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !checkBluetoothPermission()) {
            notifyConnectFailure(2013, "no permission")
            return
        }
        val socket: BluetoothSocket
        // If the socket cannot be created, this is reported as 2019 before any worker task runs.
        try {
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID)!!
        } catch (e: IOException) {
            if (BuildConfig.DEBUG) {
                e.printStackTrace()
            }
            notifyConnectFailure(2019, "socket init failed:${e.message}")
            return
        }

        // connect() blocks, so bonding and connecting run off the calling thread.
        SppUtil.EXECUTOR.execute {
            if (bondWithoutDialog) {
                NearbyService.createBondWithoutDialog(device.address)
            }
            // 连接超时消息，8 秒后发出
            val timeOutMsg = mMainHandler.obtainMessage(100119)
            mMainHandler.sendMessageDelayed(
                timeOutMsg,
                8000L
            )
            val connectResult = socketConnect(socket)
            // Removed as soon as connect returns, so the timeout fires only if connect is still
            // blocking after 8 seconds.
            mMainHandler.removeMessages(100119)
            if (connectResult == SOCKET_CONNECT_SUCCESS) {
                isConnected = true
                onSocketConnectSuccess()
            } else {
                // close() runs before the failure report, whose message carries socketConnect's
                // code, such as -1 for an exception below Android 14.
                close()
                notifyConnectFailure(
                    2012,
                    "socket connect error = $connectResult"
                )
            }
        }
    }

    override fun socketClose() {
        if (mSocket != null) {
            logger.i(TAG, "close() called socket = $mSocket, state = ${mSocket?.isConnected}")
            mSocket?.close()
            mSocket = null
        }
    }

    override  fun getDataInputStream(): DataInputStream {
        return DataInputStream(mSocket?.inputStream)
    }

    @Throws(Exception::class)
    override fun getDataOutputStream(): DataOutputStream {
        if (mSocket == null) {
            // Streams need a socket; calling this before socketConnect throws
            // IllegalStateException instead of returning a stream.
            throw IllegalStateException("Socket == null")
        }
        val os = mSocket!!.outputStream
        return DataOutputStream(os)
    }

    //system socket不需要这个。
    override  fun write(data: ByteArray?) {

    }

    override  fun getConnectionType(): Int {
        return 2
    }

    override  fun getLastConnectTime(): Long {
        return 0
    }
}
