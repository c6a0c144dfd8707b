/*
 * Reads capability flags of the device's active network through ConnectivityManager. The three
 * @JvmStatic checks each test one flag and log the result. The Context-taking methods combine
 * those checks: one asks for internet over Wi-Fi or cellular, and the other asks for internet that
 * the system has validated.
 */
package com.xiaomi.aimiwear.sdk.aivs.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

object NetWorkUtil {

    @JvmStatic
    fun isCellular(capabilities: NetworkCapabilities): Boolean {
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR).also {
            if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}NetWorkUtil", "连接到的是移动数据网络：$it")
        }
    }

    @JvmStatic
    fun isNetConnected(capabilities: NetworkCapabilities): Boolean {
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).also {
            if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}NetWorkUtil", "是否已经连接到网络：$it")
        }
    }

    @JvmStatic
    fun isWifi(capabilities: NetworkCapabilities): Boolean {
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI).also {
            if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}NetWorkUtil", "连接到 Wifi网络：$it| -------------------------")
        }
    }

    /**
     * True only if the active network has the internet capability over Wi-Fi or cellular. Other
     * transports such as Ethernet give false. No active network gives null capabilities, which
     * skips both checks and returns false. The return inside apply leaves the whole function,
     * because apply is inline.
     */
    fun isNetWorkAvailable(ctx: Context): Boolean {
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val nw = cm.activeNetwork
        cm.getNetworkCapabilities(nw)?.apply {
            if (isNetConnected(this) && isWifi(this)) {
                return true
            }
        }

        val cm2 = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val nw2 = cm2.activeNetwork
        cm2.getNetworkCapabilities(nw2)?.apply {
            if (isNetConnected(this) && isCellular(this)) {   return true  }
        }
        return false
    }


    /**
     * Ignores the transport type and needs both the internet and validated flags. A network that
     * reports internet but has not passed the system's connectivity check returns false.
     */
    fun isNetWorkValidated(ctx: Context): Boolean{
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val nw = cm.activeNetwork
        cm.getNetworkCapabilities(nw)?.apply {
            if (isNetConnected(this) && this.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                return true
            }
        }
        return false
    }


}
