// Stands in for the phone vendor's nearby-connection service client (a closed device SDK).
// Binding does nothing; no Wi-Fi password of the phone is ever known here; the brand check
// reads the phone's manufacturer.
package com.xiaomi.minearby

import android.content.Context

class MiNearbyManager private constructor() {
    private var bound = false

    fun bindService(context: Context) { bound = true }

    fun unbindService(context: Context) { bound = false }

    fun getCurrentWifiPassword(ssid: String): String = ""

    fun isXiaomiBrand(): Boolean = android.os.Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)

    companion object {
        private val shared by lazy { MiNearbyManager() }
        @JvmStatic fun getInstance(): MiNearbyManager = shared
    }
}
