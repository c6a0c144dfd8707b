/*
 * Reports connectivity and the device IP address. getIpAddress classifies the active network from
 * its capabilities, then reads the address from the network interfaces when mobile or from the
 * Wi-Fi transport info when Wi-Fi; anything else gives an empty string. isNetworkAvailable instead
 * queries the older active network info on the given context and maps any runtime failure to
 * false.
 */
package com.volcengine.effectone.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.text.format.Formatter
import androidx.core.content.ContextCompat
import com.volcengine.effectone.base.EONetType
import java.net.NetworkInterface
import app.appholder.ApplicationHolder

object NetworkUtil {

    //获取当前网络类型
    private fun getNetworkType(): EONetType {
        val connManager = ContextCompat.getSystemService(ApplicationHolder.instance, ConnectivityManager::class.java) ?: return EONetType.TYPE_NONE
        val network = connManager.activeNetwork ?: return EONetType.TYPE_NONE

        val capabilities = connManager.getNetworkCapabilities(network) ?: return EONetType.TYPE_NONE

        // 检查网络类型
        if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            // Only validated networks count; a connected but unvalidated one reports TYPE_NONE.
            return when {
                // Cellular is checked first, so a network reporting both transports is treated as
                // mobile.
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> EONetType.TYPE_MOBILE
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> EONetType.TYPE_WIFI
                else -> EONetType.TYPE_NONE
            }
        }
        return EONetType.TYPE_NONE
    }

    // 获取蜂窝数据网络的IP地址
    private fun getMobileIpAddress(): String {
        // Returns the first non-loopback, non-link-local address across all interfaces in
        // enumeration order, IPv4 or IPv6, not only the cellular one.
        NetworkInterface.getNetworkInterfaces()?.toList()?.forEach { networkInterface ->
            networkInterface.inetAddresses.toList().forEach { address ->
                if (!address.isLoopbackAddress && !address.isLinkLocalAddress) {
                    return address.hostAddress ?: ""
                }
            }
        }
        return ""
    }

    // 获取WiFi网络的IP地址
    private fun getWifiIpAddress(): String {
        val connManager: ConnectivityManager? = ContextCompat.getSystemService(ApplicationHolder.instance, ConnectivityManager::class.java)
        val network = connManager?.activeNetwork ?: return ""
        val capabilities = connManager.getNetworkCapabilities(network)
        // A missing or non-WifiInfo transport info yields an empty string; the int address is
        // formatted as dotted IPv4.
        val wifiInfo: WifiInfo? = capabilities?.transportInfo as? WifiInfo
        return wifiInfo?.let { Formatter.formatIpAddress(it.ipAddress)  }.orEmpty()
    }


    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        return try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = cm.activeNetworkInfo ?: return false
            networkInfo.isAvailable
        } catch (e: RuntimeException) {
            false
        }
    }

    fun getIpAddress(): String {
        return when (getNetworkType()) {
            EONetType.TYPE_MOBILE -> getMobileIpAddress()
            EONetType.TYPE_WIFI -> getWifiIpAddress()
            EONetType.TYPE_NONE -> ""
        }
    }

}
