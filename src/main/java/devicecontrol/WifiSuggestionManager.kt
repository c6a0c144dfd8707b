/*
 * Removes this app's Wi-Fi network suggestions by SSID and opens the system Wi-Fi settings screen.
 */
package devicecontrol

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSuggestion
import android.provider.Settings
import androidx.annotation.RequiresPermission

/**
 * WiFi建议管理器
 */
class WifiSuggestionManager(private val context: Context) {
    /**
     * Fetched once at construction from the application context.
     */
    private val wifiManager: WifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /**
     * 根据SSID删除WiFi建议
     */
    @RequiresPermission(allOf = [
        "android.permission.CHANGE_WIFI_STATE",
        "android.permission.ACCESS_FINE_LOCATION"
    ])
    /**
     * The suggestion carries only the SSID, and the status code returned by
     * removeNetworkSuggestions is ignored.
     */
    fun removeWifiSuggestion(ssid: String) {

        // 创建要删除的建议对象
        val suggestion = WifiNetworkSuggestion.Builder()
            .setSsid(ssid)
            .build()

        // 删除建议
        wifiManager.removeNetworkSuggestions(listOf(suggestion))
    }


    /**
     * 打开系统WiFi设置页面
     */
    fun openWifiSettings() {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        context.startActivity(intent)
    }
}
