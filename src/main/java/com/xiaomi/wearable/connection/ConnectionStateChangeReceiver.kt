/*
 * Reads a connection-state broadcast's extras and sends them to the matching ConnectStateObserver
 * notify method, using state codes 1 to 4.
 */
package com.xiaomi.wearable.connection

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.xiaomi.fitness.connect.BuildConfig

class ConnectionStateChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing "state" extra reads as 0 and the broadcast is dropped. Codes above 4 match no
        // branch and are also ignored.
        val state = intent.getIntExtra("state", 0)
        if (state == 0) {
            return
        }

        // Missing string extras become empty strings, so the notify methods always get non-null
        // did and model.
        val did = intent.getStringExtra("did") ?: ""
        val currentDevice = intent.getBooleanExtra("current_device", false)
        val model = intent.getStringExtra("model") ?: ""
        val specificModel = intent.getBooleanExtra("specificModel", false)

        // 1: start, 2: success, 3: failure, 4: disconnect
        when (state) {
            1 -> { ConnectStateObserver.notifyConnectStart(did, currentDevice, model, specificModel)}
            2 -> {
                // connect_type is read and logged only in debug builds, before success is
                // reported.
                if (BuildConfig.DEBUG) {
                    val connectType = intent.getIntExtra("connect_type",0)
                    ConnectStateObserver.notifyConnectType(connectType)
                }
                ConnectStateObserver.notifyConnectSuccess(did, currentDevice, model, specificModel)
            }
            3 -> {
                // Missing code and times extras default to 0. message is passed on even though
                // listeners never receive it.
                val code = intent.getIntExtra("code",0)
                val times = intent.getIntExtra("times",0)
                val message = intent.getStringExtra("message") ?: ""
                ConnectStateObserver.notifyConnectFailure(did, code, model, message, times, currentDevice, specificModel)
            }
            4 -> { ConnectStateObserver.notifyDisconnect(did, currentDevice, model, specificModel)}
        }
    }
}
