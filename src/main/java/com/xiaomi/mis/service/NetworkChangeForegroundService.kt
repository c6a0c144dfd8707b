/*
 * Runs as a foreground service that keeps a NetworkChangeReceiver registered for Wi-Fi state and
 * connectivity broadcasts. onCreate posts the ongoing notification, onStartCommand registers the
 * receiver at most once per service instance, and onDestroy unregisters it.
 */
package com.xiaomi.mis.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.xiaomi.mis.R
import com.xiaomi.mis.broadcast.NetworkChangeReceiver

class NetworkChangeForegroundService : Service() {

    private val networkChangeReceiver = NetworkChangeReceiver()

    /**
     * Prevents registering the same receiver again when the service receives repeated start
     * commands.
     */
    private var receiverRegistered = false

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Creates the channel on every call; creating a channel whose id already exists does not add a
     * second channel.
     */
    private fun createNotification(): Notification {
        val channelId = "net_monitor_channel_id"
        val channel = NotificationChannel(
            channelId,
            "My Foreground Service",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.description = "Foreground service for network monitoring"

        val notificationManager: NotificationManager = getSystemService(NotificationManager::class.java)!!
        notificationManager.createNotificationChannel(channel)

        return NotificationCompat.Builder(this, channelId)
            .setContentTitle("Network Monitor")
            .setContentText("Monitoring network changes")
            .setSmallIcon(R.mipmap.app_icon)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
    }

    override fun onCreate() {
        super.onCreate()
        val notification = createNotification()
        // 1313 is the notification id shown while the service runs; startForeground requires it to
        // be nonzero.
        startForeground(1313, notification)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val intentFilter = IntentFilter().apply {
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }

        // 注册广播接收器
        if (!receiverRegistered) {
            registerReceiver(networkChangeReceiver, intentFilter)
            receiverRegistered = true
        }

        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent, which this method ignores.
        return START_STICKY
    }

}
