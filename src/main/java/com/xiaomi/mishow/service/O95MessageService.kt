/*
 * Binds clients to a single IO95MessageReceiver binder whose answers are fixed values: the device
 * is reported connected, not worn, and its model is one constant string.
 */
package com.xiaomi.mishow.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.xiaomi.mishow.IO95MessageReceiver

class O95MessageService : Service() {
    /**
     * One binder per service instance, so every onBind call hands out the same object.
     */
    private val binder = MessageBinder()

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    private class MessageBinder : IO95MessageReceiver.Stub() {
        override fun isDeviceConnected(): Boolean {
            // 在这里实现你的逻辑，判断表通是否连接
            return true // 举例，如果总是连接，返回 true
        }

        override fun isDeviceWorn(): Boolean {
            // 在这里实现你的逻辑，判断设备是否佩戴
            return false
        }

        override fun getConnectedDeviceModel(): String {
            // 在这里返回你连接的设备的型号
            return "Device Model ABC123" // 举例返回的设备型号
        }
    }
}
