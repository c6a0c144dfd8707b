/*
 * Wraps an already connected BluetoothSocket, turning its input into a flow of byte chunks and
 * offering byte and string sends. Reads and sends both check isConnected first. In their finally
 * blocks, each closes the socket through SocketHelper once it reports disconnected. The flow is
 * cold: reading starts only when it is collected, and each read blocks the collecting coroutine.
 */
package com.lannerex.lan.spp

import android.bluetooth.BluetoothSocket
import java.io.IOException
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class BluetoothConnection(private val socket: BluetoothSocket) {
    companion object {
        private val TAG = BluetoothConnection::class.java.name
    }

    /**
     * 关闭socket连接
     */
    fun closeConnection() {
        Timber.tag(TAG).e("closeConnection")
        SocketHelper.closeSocket(socket)
    }

    /**
     * 判断socket连接状态
     */
    fun isConnected() = socket.isConnected

    /**
     * 接收数据流  本方法会阻塞
     */
    suspend fun observeByteStream(bufferSize: Int,onError: ((IOException) -> Unit)?) = flow {
        var bytes = ByteArray(bufferSize)
        var bytesRead = 0
        try {
            // Connection state is rechecked before every read; the loop also ends on end of stream
            // or an IOException.
            while (isConnected()) {
                val inputStream = socket.inputStream
                if (inputStream != null) {
                        //本次读取的字节数
                        bytesRead = inputStream.read(bytes)
                        //增加判断，避免发送多余数据
                        if(bytesRead != -1) {
                            // The buffer is reused on every read, so each emission gets its own
                            // array of exactly bytesRead bytes. A read of -1 (end of stream) emits
                            // nothing and ends the loop.
                            val newBytes = ByteArray(bytesRead)
                            // For example, with bufferSize 1024, a read returning 20 bytes emits a
                            // new 20-byte array.
                            System.arraycopy(bytes, 0, newBytes, 0, bytesRead)
                            emit(newBytes)
                        } else {
                            break
                        }

                    Timber.tag(TAG).d("接收byte数据流 bytesRead :%s", bytesRead)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // The exception is not rethrown, so collection completes normally and the caller
            // learns of it only through onError.
            onError?.invoke(e)

        }finally {
            if(!isConnected()) closeConnection()
        }
    }

    /**
     * 发送数据
     */
    fun sendByte(b: Byte) = sendBytes(byteArrayOf(b))

    /**
     * 发送字符串
     */
    fun sendString(text: String) = sendBytes(text.toByteArray())

    /**
     * 发送数据
     */
    fun sendBytes(bytes: ByteArray?): Boolean {
        if (!isConnected()) {
            return false
        }
        // Returns true only after write and flush complete; an IOException is logged and becomes
        // false.
        return try {
            socket.outputStream?.write(bytes)
            socket.outputStream?.flush()
            true
        } catch (e: IOException) {
            Timber.tag(TAG).e("Fail to send data");
            false
        }finally {
            if(!isConnected()) closeConnection()
        }
    }


}
