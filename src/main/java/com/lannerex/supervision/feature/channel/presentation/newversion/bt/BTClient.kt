/*
 * Maintains one classic Bluetooth RFCOMM link to a device and exchanges framed messages and files
 * over it, reporting progress through stateLiveData. connect runs on a dedicated single-thread
 * coroutine context: it replaces any earlier socket, connects, and opens the output stream that
 * the send methods write to. receiveLoop blocks on the socket's input and decodes frames that
 * start with a type int. sendMessage and sendFile queue work on a two-thread pool, and a shared
 * lock keeps frames from interleaving. closeSocket stops the read loop, and release tears down the
 * pool, socket, broadcast receiver and coroutine thread, so it belongs at the end of the client's
 * life.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bt

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.Context
import com.lannerex.lib.channel.tools.DeviceUtils
import com.lannerex.supervision.library.base.basecommon.config.DirConstants
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import com.lannerex.supervision.library.net.retrofit.BaseDownloader
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import timber.log.Timber

@Suppress("BlockingMethodInNonBlockingContext")
class BTClient(private val context: Context) : BaseDownloader() {

    /**
     * The current link. connect replaces it, and the connection queries read it.
     */
    private var socket: BluetoothSocket? = null

    /**
     * Set only by connect and never cleared here. The send methods return early while it is null,
     * so nothing can be sent before the first connect.
     */
    private var outputStream: DataOutputStream? = null

    val stateLiveData = BTstateLiveData()

    private val receiver = BtReceiver(stateLiveData)

    /**
     * Loop condition for receiveLoop; closeSocket clears it so the loop ends after its current
     * read.
     */
    private val listening = AtomicBoolean(false)

    /**
     * Guarded by lock; a send task waits on sendCondition while another task has it set.
     */
    private val sending = AtomicBoolean(false)

    /**
     * 核心线程数
     */
    private val corePoolSize = 2

    /**
     * 最大线程池
     */
    private val maxPoolSize = 2

    /**
     * 线程超时时间
     */
    private var keepAliveTime = 0L

    /**
     * Core and maximum sizes are both 2, so the pool keeps two threads and the zero keep-alive
     * never retires them.
     */
    private val keepAliveUnit = TimeUnit.MILLISECONDS

    /**
     * 等待队列
     */
    private val workQueue: LinkedBlockingQueue<Runnable> = LinkedBlockingQueue()

    /**
     * 线程池
     */
    private val executor: ThreadPoolExecutor = ThreadPoolExecutor(
        corePoolSize,
        maxPoolSize,
        keepAliveTime,
        keepAliveUnit, workQueue, ThreadPoolExecutor.DiscardOldestPolicy()
    )

    /**
     * Each send task holds this lock for its whole frame, so the two pool threads never write
     * parts of different frames to the stream.
     */
    private val lock = ReentrantLock()
    private val sendCondition = lock.newCondition()

    /**
     * Registers at construction; release is the matching unregister.
     */
    init {
        receiver.register(context)
    }

    fun closeSocket() {
        try {
            // The flag is cleared before closing; closing also makes a blocked read in receiveLoop
            // throw, which ends that loop through its catch.
            listening.set(false)
            socket?.close()
        } catch (e: Throwable) {
            Timber.e("经典蓝牙 关闭Socket连接 异常 %s", e.toStackTraceString())
        }
    }

    fun connect(
        device: BluetoothDevice,
        secure: Boolean = true,
        action: (code: Int) -> Unit = {}
    ): Job {
        // Every connect runs on the single "BTClient" thread, so overlapping calls are handled one
        // after another; exceptions that escape go to CoroutineErrorLogger.
        return launch(btCoroutineContext) {
            try {
                receiver.curDevice = device
                DeviceUtils.checkConnectPermission()
                stateLiveData.dispatch(BTAction.SyncState(BTConnectState.Bonded))
                // Drops any previous link before a new socket is created.
                closeSocket()
                socket = if (secure) {
                    Timber.tag(TAG).i(
                        "经典蓝牙 RfcommSocket Thread %s device %s",
                        Thread.currentThread().name,
                        device
                    )
                    device.createRfcommSocketToServiceRecord(SPP_UUID)
                } else {
                    Timber.tag(TAG).i("经典蓝牙 InsecureRfcommSocket")
                    device.createInsecureRfcommSocketToServiceRecord(SPP_UUID)
                }
                Timber.tag(TAG).i("经典蓝牙 创建加密连接后 socket 状态 %s  %s", socket, socket?.isConnected)
                Timber.tag(TAG).i("经典蓝牙 Thread.currentThread().name  %s", Thread.currentThread().name)
                // connect() blocks until the link is up or throws; a throw lands in the catch and
                // reports 500.
                if (socket?.isConnected == false) {
                    socket?.connect()
                }
                if (socket?.isConnected == true) {
                    Timber.tag(TAG).d("经典蓝牙 socket 创建成功 %s", device)
                    stateLiveData.dispatch(BTAction.SyncState(BTConnectState.SOCKET_CONNECT(device)))
                    // Result codes given to action: 200 connected, 407 still not connected after
                    // the attempt, 500 exception.
                    action.invoke(200)
                } else {
                    Timber.tag(TAG).d("经典蓝牙 socket 创建失败 %s", device)
                    action.invoke(407)
                }
                socket?.let { outputStream = DataOutputStream(it.outputStream) }
            } catch (e: Throwable) {
                Timber.e("经典蓝牙 连接过程异常 device %s[%s] %s", device, device.name, e.toStackTraceString())
                action.invoke(500)
                closeSocket()
            }
        }
    }

    fun isConnected(): Boolean = socket?.isConnected ?: false

    @SuppressLint("MissingPermission")
    fun startScan() {
        context.getSystemService(BluetoothManager::class.java)?.adapter?.startDiscovery()
    }

    /**
     * A null device asks about any link; e.g. when linked to device A, passing B gives false and
     * passing null gives true.
     */
    fun isConnectedTo(device: BluetoothDevice?): Boolean {
        val isConnected = socket?.isConnected ?: false
        if (device == null) return isConnected
        return isConnected && socket?.remoteDevice == device
    }

    @SuppressLint("MissingPermission")
    fun receiveLoop(socket: BluetoothSocket) {
        try {
            if (!socket.isConnected) {
                Timber.d("经典蓝牙 创建socket 不空 ，但没有链接")
                socket.connect()
            }
            val dataInputStream = DataInputStream(socket.inputStream)
            listening.set(true)
            while (listening.get()) {
                // Frame layout: a 4-byte type, then a readUTF string for TYPE_MESSAGE, or a name,
                // an 8-byte length and raw bytes for TYPE_FILE. Other type values are skipped, and
                // the next int is read.
                when (dataInputStream.readInt()) {
                    TYPE_MESSAGE -> {
                        val msg = dataInputStream.readUTF()
                        stateLiveData.dispatch(
                            BTAction.SyncTransState(
                                BTtransState.RecMsg("接收短消息：$msg")
                            )
                        )
                    }
                    TYPE_FILE -> {
                        val dir = RECEIVE_DIR
                        val file = File(dir)
                        if (!file.exists()) file.mkdirs()
                        // Keep only the last path segment so the sender cannot write outside the receive directory
                        val fileName = File(dataInputStream.readUTF()).name
                        val fileLength = dataInputStream.readLong()
                        val buffer = ByteArray(BUFFER_SIZE)
                        var readLen: Int
                        var totalLen = 0L
                        // An existing file with the same name is overwritten.
                        FileOutputStream(File(dir, fileName)).use { fileOutputStream ->
                            stateLiveData.dispatch(
                                BTAction.SyncTransState(
                                    BTtransState.RecFile("正在接收文件($fileName),请稍后...")
                                )
                            )
                            // Each read asks only for the bytes still owed, so the next frame is
                            // never consumed. For a length of 10000 the reads are 4096, 4096 and
                            // then 1808. For a length of 0 the read returns 0 and the check below
                            // breaks at once. If the stream ends early, -1 stops the loop and
                            // leaves a partial file.
                            while (dataInputStream.read(buffer, 0, minOf(BUFFER_SIZE.toLong(), fileLength - totalLen).toInt()).also { readLen = it } != -1) {
                                fileOutputStream.write(buffer, 0, readLen)
                                totalLen += readLen.toLong()
                                if (totalLen >= fileLength) {
                                    break
                                }
                            }
                        }
                        stateLiveData.dispatch(
                            BTAction.SyncTransState(
                                BTtransState.RecFile("文件接收完成(存放在:$RECEIVE_DIR)")
                            )
                        )
                    }
                }

            }
        } catch (e: Throwable) {
            Timber.e("经典蓝牙 循环读取数据 异常 %s", e.toStackTraceString())
            closeSocket()
        }
    }

    fun pairWithPin(device: BluetoothDevice) {
        try {
            DeviceUtils.checkConnectPermission()
            // getMethod throws if the platform lacks this method; the catch logs it and createBond
            // is then skipped.
            val setPinMethod = BluetoothDevice::class.java.getMethod("setPin", ByteArray::class.java)
            setPinMethod.isAccessible = true
            stateLiveData.dispatch(
                BTAction.SyncState(
                    BTConnectState.PAIRING_REQUEST(
                        1, device
                    )
                )
            )
            device.createBond()
        } catch (e: Exception) {
            Timber.tag(TAG).i("经典蓝牙 手动发起端设置pin 异常 ${e.message}")
        }
    }

    fun release() {
        // shutdownNow interrupts running sends and drops queued ones before the socket is closed.
        if(!executor.isShutdown) {
            executor.shutdownNow()
        }
        closeSocket()
        receiver.curDevice = null
        receiver.unregister(context)
        (btCoroutineContext[ContinuationInterceptor] as? ExecutorCoroutineDispatcher)?.close()
    }

    fun sendFile(filePath: String) {
        if(outputStream == null) {
            Timber.d("经典蓝牙 sendFile DataOutputStream 为空")
            return
        }
        // Runs on a pool thread so the caller never blocks on Bluetooth I/O.
        executor.execute {
            lock.lock()
            try {
                while (sending.get()) {
                    sendCondition.await()
                }
                sending.set(true)
                FileInputStream(filePath).use { inputStream ->
                    val file = File(filePath)
                    // The header mirrors receiveLoop's TYPE_FILE branch. The length sent is
                    // file.length() at this moment, and the receiver reads exactly that many
                    // bytes.
                    outputStream?.writeInt(TYPE_FILE)
                    outputStream?.writeUTF(file.name)
                    outputStream?.writeLong(file.length())
                    val buffer = ByteArray(BUFFER_SIZE)
                    var readLen: Int
                    stateLiveData.dispatch(
                        BTAction.SyncTransState(
                            BTtransState.SendFile("正在发送文件($filePath),请稍后...")
                        )
                    )
                    while (inputStream.read(buffer).also { readLen = it } != -1) {
                        outputStream?.write(buffer, 0, readLen)
                    }
                    outputStream?.flush()
                    stateLiveData.dispatch(
                        BTAction.SyncTransState(
                            BTtransState.SendFile("文件发送完成.")
                        )
                    )
                }
            } catch (e: Throwable) {
                Timber.d("经典蓝牙 sendFile 异常 %s", e.toStackTraceString())
                // A failure can leave a partial frame on the stream, so the link is closed rather
                // than reused.
                closeSocket()
            } finally {
                // Clears the flag and wakes one waiting task before the lock is released, so the
                // next queued send can proceed.
                sending.set(false)
                sendCondition.signal()
                lock.unlock()
            }
        }
    }

    fun sendMessage(msg: String) {
        if(outputStream == null) {
            Timber.d("经典蓝牙 sendMsg DataOutputStream 为空")
            return
        }
        // Logs how many tasks are waiting behind the running ones.
        Timber.d("线程池任务数量 %s", executor.queue.size)
        executor.execute {
            lock.lock()
            try {
                while (sending.get()) {
                    sendCondition.await()
                }
                sending.set(true)
                outputStream?.writeInt(TYPE_MESSAGE)
                // writeUTF throws if the encoded text exceeds 65535 bytes; that lands in the
                // catch, which closes the socket.
                outputStream?.writeUTF(msg)
                outputStream?.flush()
                stateLiveData.dispatch(
                    BTAction.SyncTransState(
                        BTtransState.SendMsg("发送短消息：$msg")
                    )
                )
            } catch (e: Throwable) {
                Timber.d("经典蓝牙 sendMsg 异常 %s", e.toStackTraceString())
                closeSocket()
            } finally {
                sending.set(false)
                sendCondition.signal()
                lock.unlock()
            }
        }
    }

    /**
     * Only logs; the failed coroutine's action callback is not invoked from here.
     */
    private class CoroutineErrorLogger(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e("经典蓝牙 协程捕获的异常 %s", exception.toStackTraceString())
        }
    }

    private val exceptionHandler: CoroutineExceptionHandler = CoroutineErrorLogger(CoroutineExceptionHandler)
    /**
     * The dispatcher owns a dedicated thread that release closes by taking it back out of this
     * context.
     */
    private val btCoroutineContext: CoroutineContext = newSingleThreadContext("BTClient") + exceptionHandler

    companion object {

        /**
         * These type codes must match on both ends, because receiveLoop dispatches on them.
         */
        private const val TYPE_MESSAGE = 0
        private const val TYPE_FILE = 1
        private const val TAG = "BTClient"

        private const val BUFFER_SIZE = 4096
        /**
         * The standard Serial Port Profile service UUID, used for both secure and insecure
         * sockets.
         */
        private val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

        /**
         * Destination folder for received files; receiveLoop creates it if missing.
         */
        private val RECEIVE_DIR = DirConstants.btFilesDir
    }

}
