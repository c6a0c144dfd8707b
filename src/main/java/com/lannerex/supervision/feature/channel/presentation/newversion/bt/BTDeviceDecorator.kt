/*
 * Wraps one BTClient created from the application instance, and forwards scan, send,
 * connection-check and socket-close calls to it. The scan-and-build-socket request goes to a
 * BTActionHandler that shares the same client.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bt

import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication

import timber.log.Timber

class BTDeviceDecorator {

    private val client = BTClient(LibBaseApplication.instance)

    /**
     * Read from the client on first access, and that same object is returned by every later call.
     */
    private val _liveData by lazy { client.stateLiveData }

    fun getStateLiveData(): BTstateLiveData {
        return _liveData
    }

    /**
     * Built on the first call to sacnDeviceAndBuildSocket.
     */
    private val _bthandler by lazy { BTActionHandler(client) }

    /**
     * 断开经典蓝牙连接并关闭
     */
    fun disconnectAndClose() {
        Timber.e("经典蓝牙 disConnectAndClose")
        client.closeSocket()
    }

    // 当前是否已连接
    fun isConnected(): Boolean {
        return client.isConnected()
    }

    fun startScan() {
        client.startScan()
    }

    /**
     * 扫描设备并建立socket，结果通过action回调
     */
    fun sacnDeviceAndBuildSocket(key: String, action: (Int) -> Unit = {}) {
        _bthandler.sacnDeviceAndBuildSocket(key, action)
    }

    /**
     * 发送消息，log为true时打印发送的数据
     */
    fun sendMessage(msg: String, log: Boolean = true) {
        if (log) {
            Timber.d("经典蓝牙 发送的数据 %s", msg)
        }
        client.sendMessage(msg)
    }
}
