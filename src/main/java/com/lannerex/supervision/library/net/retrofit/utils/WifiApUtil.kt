/*
 * Reports whether the device hotspot is on by calling the hidden isWifiApEnabled method of
 * WifiManager through reflection.
 */
package com.lannerex.supervision.library.net.retrofit.utils

import android.content.Context
import android.net.wifi.WifiManager

object WifiApUtil {
    /**
     * 获取手机热点是否开启
     */
    fun isHotspotEnabled(context: Context): Boolean {
        var isEnabled = false
        val wifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        try {
            // getDeclaredMethod looks only at the runtime class itself; if lookup or invocation
            // fails, the error is printed and false is returned.
            val method = wifiManager.javaClass.getDeclaredMethod("isWifiApEnabled")
            method.isAccessible = true
            isEnabled = method.invoke(wifiManager) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isEnabled
    }
}
