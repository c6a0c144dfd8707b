/*
 * Answers connectivity questions from the capabilities of the currently active network, querying
 * ConnectivityManager afresh on every call. isNetWorkValidated needs both internet capability and
 * validation. isNetWorkAvailable needs internet capability on a Wi-Fi or cellular transport and
 * does not check validation. When there is no active network, the capabilities are null and every
 * check returns false.
 */
package com.xiaomi.aivs.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import timber.log.Timber

object NetWorkUtil {
    private val TAG = NetWorkUtil::class.java.simpleName

    /**
     * 网络是否有效
     */
    fun isNetWorkValidated(ctx: Context): Boolean {
        val connectivityManager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetwork may be null, in which case getNetworkCapabilities returns null and the
        // method falls through to false.
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (capabilities != null) {
            if (isNetConnected(capabilities) && isNetValidated(capabilities)) {
                return true
            }
        }
        return false
    }

    /**
     * WIFI或移动数据连接网络是否有效
     */
    fun isNetWorkAvailable(ctx: Context): Boolean {
        // Each branch queries the active network itself, so one call can query twice. A network on
        // another transport, such as ethernet, gives false even when it is connected.
        return (isWifiConnected(ctx) || isCellularConnected(ctx))
    }

    private fun isWifi(networkCapabilities: NetworkCapabilities): Boolean {
        val isWifi = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        Timber.d("连接到 Wifi网络：$isWifi| -------------------------")
        return isWifi
    }

    private fun isCellular(networkCapabilities: NetworkCapabilities): Boolean {
        val isCellular = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        Timber.d("连接到的是移动数据网络：$isCellular")
        return isCellular
    }

    /**
     * INTERNET only says the network is meant to reach the internet. NET_CAPABILITY_VALIDATED,
     * checked separately, says the system confirmed that it works.
     */
    private fun isNetConnected(networkCapabilities: NetworkCapabilities): Boolean {
        val isNetConnected = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        Timber.d("是否已经连接到网络：$isNetConnected")
        return isNetConnected
    }

    private fun isNetValidated(networkCapabilities: NetworkCapabilities): Boolean {
        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    private fun isWifiConnected(ctx: Context): Boolean {
        val connectivityManager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (capabilities != null) {
            if (isNetConnected(capabilities) && isWifi(capabilities)) {
                return true
            }
        }
        return false
    }

    private fun isCellularConnected(ctx: Context): Boolean {
        val connectivityManager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (capabilities != null) {
            if (isNetConnected(capabilities) && isCellular(capabilities)) {
                return true
            }
        }
        return false
    }

}
