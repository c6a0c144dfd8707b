package com.lannerex.lib.channel.tools

import android.net.Network

/**
 * Joins the phone to a Wi-Fi network, the way the running Android version allows
 * (AfterAndroidQState, BeforeAndroidQState).
 */
interface ConnectStrategy {
    fun connectWifi(ssid: String, password: String, callback: ((result: Int, network: Network?) -> Unit)?)
}
