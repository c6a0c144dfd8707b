/*
 * Registers a receiver for network-state broadcasts and calls onConnected on each broadcast that
 * arrives while the current SSID matches. startMonitoring first drops any earlier receiver, so at
 * most one stays registered. stopMonitoring unregisters it, ignoring any failure, and clears the
 * field.
 */
package com.lannerex.lib.channel.tools

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager

/**
 * Watches the phone's Wi-Fi state broadcasts and calls back once the phone has joined the given SSID.
 */
class WifiConnectStateMonitor(private val context: Context) {
    private var receiver: BroadcastReceiver? = null

    fun startMonitoring(ssid: String, onConnected: () -> Unit) {
        stopMonitoring()
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The reported SSID can be wrapped in double quotes, and trimming them lets it
                // match the bare name passed in.
                if (wifiManager.connectionInfo?.ssid?.trim('"') == ssid) onConnected()
            }
        }
        context.registerReceiver(receiver, IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION))
    }

    fun stopMonitoring() {
        receiver?.let { runCatching { context.unregisterReceiver(it) } }
        receiver = null
    }
}
