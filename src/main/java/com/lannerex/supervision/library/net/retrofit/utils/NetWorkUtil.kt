/*
 * Reports the device's network state: which transport carries internet, whether the active network
 * is validated, whether a URL or host answers, the local IP address and the SIM carrier name. Most
 * public checks ask ConnectivityManager for the capabilities of the active network and pass them
 * to small private predicates that log and test one flag; isNetworkAvailable combines the Wi-Fi
 * and mobile checks. The two retry checks are suspend functions that call themselves after a
 * delay, so they must run in a coroutine. The object holds only constants and keeps no state
 * between calls.
 */
package com.lannerex.supervision.library.net.retrofit.utils

import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import java.io.BufferedReader
import java.io.Closeable
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.net.URL
import kotlinx.coroutines.delay
import timber.log.Timber

object NetWorkUtil {
    private val TAG = NetWorkUtil::class.java.simpleName
    /**
     * Used as both connect and read timeout, so one HTTP attempt can take about two seconds before
     * the retry delay is added.
     */
    private const val TIMEOUT_MS = 1000
    private const val RETRY_DELAY_MS = 1000L
    private const val EXPECTED_HTTP_CODE = HttpURLConnection.HTTP_OK
    /**
     * With retryCount starting at 1, checkUrlAvailable makes 5 HTTP attempts and
     * checkNetWorkValidatedAndRetry makes 6 checks, since it tests the network before comparing
     * the count.
     */
    private const val MAX_RETRY_COUNT = 5

    /**
     * Closes each non-null item in order; an IOException from one is printed and the rest are
     * still closed, while other exception types propagate.
     */
    private fun closeQuietly(vararg closeables: Closeable?) {
        closeables.forEach {
            try {
                it?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Maps a TelephonyManager network-type constant to a generation label; any type not listed,
     * including NETWORK_TYPE_UNKNOWN, gives "UNKNOWN".
     */
    private fun getNetworkClass(currentNetworkType: Int): String {
        return when (currentNetworkType) {
            TelephonyManager.NETWORK_TYPE_NR -> "5G"
            TelephonyManager.NETWORK_TYPE_LTE -> "4G"
            TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSDPA -> "3G"
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> "2G"
            else -> "UNKNOWN"
        }
    }

    /**
     * Logs the host address of every link address of the given network; missing link properties or
     * an empty list log nothing.
     */
    private fun logLinkAddresses(connManager: ConnectivityManager, current: Network) {
        val lp: LinkProperties? =
            connManager.getLinkProperties(current) // LinkProperties包含本次网络连接的设备地址信息等
        val routes: List<LinkAddress>? = lp?.linkAddresses // 这里可以打印所有的有效地址
        if (!routes.isNullOrEmpty()) {
            for (route in routes) {
                val address = route.address.hostAddress
                Timber.d("设备地址：$address")
            }
        }
    }

    private fun getWifiIpAddress(context: Context): String {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo: WifiInfo = wifiManager.connectionInfo
        val ipAddress = wifiInfo.ipAddress

        return intToIp(ipAddress)
    }

    /**
     * A null or empty simOperator is treated as no SIM; TextUtils.isEmpty accepts null.
     */
    private fun hasSimCard(context: Context): Boolean {
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val operator = telephonyManager.simOperator
        return !TextUtils.isEmpty(operator)
    }

    private fun intToIp(ip: Int): String {
        return (ip and 0xFF).toString() + "." +
                (ip shr 8 and 0xFF) + "." +
                (ip shr 16 and 0xFF) + "." +
                (ip shr 24 and 0xFF)
    }

    private fun isMobileDataConnected(networkCapabilities: NetworkCapabilities): Boolean {
        Timber.d("连接到的是移动数据网络：" + networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) // 已经连接到移动数据 true
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }

    /**
     * This and the other transport predicates log their result on every public check, so each
     * check writes debug lines.
     */
    private fun hasInternetCapability(networkCapabilities: NetworkCapabilities): Boolean {
        Timber.d("是否已经连接到网络：" + networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) // 是否已经连接到网络 true
        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * NET_CAPABILITY_VALIDATED is only defined from API 23, hence the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private fun hasValidatedCapability(networkCapabilities: NetworkCapabilities): Boolean {
        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    private fun isWifiTransport(networkCapabilities: NetworkCapabilities): Boolean {
        Timber.d(
            "连接到 Wifi网络：" + networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) + "| -------------------------"
        ) // 连接到 Wifi true
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    /**
     * 重复检测网络是否可用
     */
    suspend fun checkNetWorkValidatedAndRetry(
        context: Context,
        retryCount: Int = 1,
        maxRetry: Int = MAX_RETRY_COUNT
    ): Boolean {
        // Trace with maxRetry 5: retryCount 1 to 5 each check, wait and recurse; at 6 the network
        // is checked once more and, if still not validated, false is returned.
        return if (isNetworkValidated(context)) {
            Timber.d("检测网络状态  retryCount=%s  可用", retryCount)
            true
        } else if (retryCount > maxRetry) {
            Timber.d("检测网络状态  retryCount=%s  不可用", retryCount)
            false
        } else {
            // delay suspends the coroutine rather than blocking the thread, so this is safe to
            // call from the main dispatcher.
            delay(RETRY_DELAY_MS)
            Timber.d("检测网络状态  retryCount=%s  不可用", retryCount)
            checkNetWorkValidatedAndRetry(context, retryCount = retryCount + 1, maxRetry = maxRetry)
        }
    }

    /**
     * 重试检测 url 是否可用
     */
    suspend fun checkUrlAvailable(
        url: String, retryCount: Int = 1, maxRetry: Int = MAX_RETRY_COUNT,
        expectedCode: Int = EXPECTED_HTTP_CODE
    ): Boolean {
        Timber.d("检测网络状态  retryCount=%s", retryCount)
        // Stays 0 when the attempt throws before a response, so the failure log then shows code=0.
        var resultCode = 0
        var connection: HttpURLConnection? = null
        try {
            // The limit is tested before connecting, so retryCount 6 returns false without a sixth
            // request; being inside try, finally runs with a null connection.
            if (retryCount > maxRetry) {
                Timber.d("检测网络状态=%s  retryCount=%s  不可用", url, retryCount)
                return false
            }
            val targetUrl = URL(url)
            connection = targetUrl.openConnection() as HttpURLConnection
            connection.useCaches = false
            // Redirects are followed, so the code compared is the final response's rather than the
            // 3xx.
            connection.instanceFollowRedirects = true
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.connect()
            resultCode = connection.responseCode
            // Any other code, such as 204 or 404 against an expected 200, falls through to the
            // retry path.
            val result = resultCode == expectedCode
            if (result) {
                Timber.d("检测网络状态=%s  retryCount=%s  可用", url, retryCount)
                return true
            }
        } catch (e: Throwable) {
            // 连接失败时稍后重试
        } finally {
            // Runs on the success return too, so each attempt's connection is released before the
            // next one opens.
            connection?.disconnect()
        }
        // Reached both after an exception and after an unexpected code.
        delay(RETRY_DELAY_MS)
        Timber.d("检测网络状态=%s  retryCount=%s  不可用code=%s", url, retryCount, resultCode)
        return checkUrlAvailable(url, retryCount + 1, maxRetry, expectedCode)
    }

    /**
     * 根据 SIM 卡的运营商代号返回运营商名称
     */
    fun getCarrierName(context: Context): String {
        val hasSimCard = hasSimCard(context)
        // Without a SIM the operator code is not read again and "unknown" is returned.
        if (!hasSimCard) return "unknown"
        val provider: String
        val tm = context
            .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val numeric = tm.simOperator // /获取运营商代号，也就是MCC和MNC的组合
        // Compares the exact operator code string against three fixed groups; any other code,
        // including one from a different country, gives "unknown".
        provider = if (numeric == "46001" || numeric == "46006" || numeric == "46009") {
            "中国联通"
        } else if (numeric == "46000" || numeric == "46002" || numeric == "46004" || numeric == "46007") {
            "中国移动"
        } else if (numeric == "46003" || numeric == "46005" || numeric == "46011") {
            "中国电信"
        } else {
            "unknown"
        }
        return provider
    }

    /**
     *
     * 获取局域网IP地址
     * @return String
     */
    fun getLocalIpv4Address(): String {
        // Returns the first non-loopback IPv4 address found in interface enumeration order, so
        // with several active interfaces the one picked depends on that order; returns "" when
        // none exists or on any exception.
        try {
            val en = NetworkInterface.getNetworkInterfaces()
            while (en != null && en.hasMoreElements()) {
                val ni: NetworkInterface = en.nextElement()
                val enumIpAddr = ni.inetAddresses
                while (enumIpAddr != null && enumIpAddr.hasMoreElements()) {
                    val inetAddress: InetAddress = enumIpAddr.nextElement()
                    if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                        return inetAddress.hostAddress
                    }
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        return ""
    }

    /**
     * 获取设备的局域网IP地址
     */
    fun getDeviceIpAddress(context: Context?): String {
        // A null context yields "" without touching system services.
        if (null == context) {
            return ""
        }
        var localAddress = ""
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
        try {
            // No active network returns "" at once; the try also turns any later exception into
            // "", since localAddress is only set by the final assignment.
            val networkInfo: NetworkInfo = connectivityManager.activeNetworkInfo ?: return ""
            if (!networkInfo.isConnected) {
                return ""
            }
            // Mobile and Ethernet scan all interfaces for an IPv4 address, Wi-Fi asks WifiManager;
            // any other type leaves the result "".
            if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                //使用蜂窝网络
                localAddress = getLocalIpv4Address()
            } else if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                //使用WIFI网络
                localAddress = getWifiIpAddress(context)
            } else if (networkInfo.type == ConnectivityManager.TYPE_ETHERNET
            ) {
                //使用有线网络
                localAddress = getLocalIpv4Address()
            }
        } catch (e: Exception) {
        }
        return localAddress
    }

    /**
     * 获取手机IP地址
     */
    fun getPhoneIpAddress(): String {
        // Unlike getLocalIpv4Address, IPv6 addresses are accepted, and link-local ones are skipped
        // as well as loopback; only SocketException is caught.
        try {
            val netInterfaces = NetworkInterface.getNetworkInterfaces()
            // 遍历所有的网络接口
            while (netInterfaces != null && netInterfaces.hasMoreElements()) {
                val ipAddrs = netInterfaces.nextElement().inetAddresses
                // 遍历所有ip
                while (ipAddrs != null && ipAddrs.hasMoreElements()) {
                    val ip = ipAddrs.nextElement()
                    if (!ip.isLoopbackAddress && !ip.isLinkLocalAddress) {
                        return ip.hostAddress ?: ""
                    }
                }
            }
        } catch (e: SocketException) {
            Timber.e("获取手机ip失败 %s", e.stackTraceToString())
        }
        return ""
    }

    fun getNetworkType(context: Context): String {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return "NULL"
        if (!hasInternetCapability(networkCapabilities)) return "NULL"
        // Any internet-capable transport other than Wi-Fi, such as Ethernet, is reported as
        // "MOBILE".
        return if (isWifiTransport(networkCapabilities)) "WIFI" else "MOBILE"
    }

    /**
     * is5GWifiSupported
     * Android 5.0 以上才能判断是否支持5G wifi
     * @param context  context 上下文
     * @return boolean true:支持 false:不支持
     */
    fun is5GWifiSupported(context: Context): Boolean {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Reports hardware support for the 5 GHz band, not whether the current connection uses it.
        return wifiManager.is5GHzBandSupported
    }

    // 以下代码判断 Android 设备是否使用移动数据连接来访问互联网
    fun isMobileNetworkConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (networkCapabilities != null) {
            // Both the internet capability and the cellular transport must be present; a cellular
            // network without internet capability returns false.
            if (hasInternetCapability(networkCapabilities)) {
                if (isMobileDataConnected(networkCapabilities)) {
                    return true
                }
            }
        }
        return false
    }

    // 判断是否连接网络，包含手机、wifi
    fun isNetworkAvailable(context: Context): Boolean {
        // Both checks read the same active network, so only Wi-Fi or cellular count; an
        // Ethernet-only connection with internet returns false.
        return isWifiConnected(context) || isMobileNetworkConnected(context)
    }

    /*
     * 以下代码判断 Android 设备所连接的网络是否可以独立进行访问（即：已验证）互联网。
     */
    fun isNetworkValidated(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (networkCapabilities != null) {
            if (hasInternetCapability(networkCapabilities)) {
                // The validated flag is tested only after internet capability; the system sets it
                // once it has confirmed the network actually reaches the internet.
                if (hasValidatedCapability(networkCapabilities)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * ping 指定地址，返回是否可达
     */
    fun ping(url: String): Boolean {
        val result: Boolean
        var process: Process? = null
        var input: BufferedReader? = null
        try {
            // Sends one echo request with a five-second deadline; the host string is passed as a
            // single argument, not through a shell.
            process = Runtime.getRuntime().exec(arrayOf("ping", "-c", "1", "-w", "5", url))
            val buffer = StringBuffer()
            var line: String?
            input =
                BufferedReader(InputStreamReader(process.inputStream))
            // Output is read to the end before waitFor so the child cannot stall on a full output
            // pipe.
            while (input.readLine().also { line = it } != null) {
                buffer.append(line).append("\n")
            }
            val status = process.waitFor()
            // Exit status 0 means a reply came back; any other status gives false.
            result = status == 0
        } catch (e: Throwable) {
            // Any failure, including ping being unavailable, returns false, and finally still runs
            // first.
            return false
        } finally {
            // Streams are closed before the process is destroyed; a null process or reader is
            // skipped by closeQuietly.
            closeQuietly(input, process?.outputStream, process?.errorStream)
            process?.destroy()
        }
        return result
    }

    fun isWifiConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (networkCapabilities != null) {
            if (hasInternetCapability(networkCapabilities)) {
                // Needs internet capability as well as Wi-Fi transport, so a Wi-Fi link without
                // internet capability returns false.
                if (isWifiTransport(networkCapabilities)) {
                    return true
                }
            }
        }
        return false
    }

    // 判断wifi是否打开
    fun isWifiEnabled2(context: Context): Boolean {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // True when the Wi-Fi radio is on, even if no network is joined.
        return wifiManager.isWifiEnabled
    }
}
