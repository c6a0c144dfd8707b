/*
 * Connects the device to a named Wi-Fi hotspot, tears that connection down again, and reports
 * progress through an optional callback that receives a status code and, when connected, the
 * Network. connectAp picks one of two paths. On Smartisan-branded devices it adds a legacy
 * WifiConfiguration, waits for a Wi-Fi state broadcast, then invokes a hidden WifiManager connect.
 * Elsewhere a cached or freshly scanned ScanResult leads to a WifiNetworkSpecifier request, whose
 * callback binds the process to the network. Both paths share targetSsid, wifiLock,
 * networkCallback and the scan cache held in this object, and disconnectAp uses the same branch
 * test so it undoes what the chosen path set up.
 */
package com.lannerex.lib.channel.tools

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.net.wifi.WifiNetworkSuggestion
import android.os.Build
import androidx.annotation.RequiresApi
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import java.lang.reflect.Method
import java.net.Socket
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import org.lsposed.hiddenapibypass.HiddenApiBypass
import timber.log.Timber

object ConnectUtil :CoroutineScope{

    /**
     * Status codes passed as the first argument of the action callback: 1 when a network becomes
     * available; -1 for empty input, an unavailable request or a Wi-Fi state wait that timed out;
     * 0 when a bound network is lost.
     */
    const val STATUS_CONNECTED = 1
    const val STATUS_FAILED = -1
    const val STATUS_DISCONNECTED = 0

    /**
     * Created fresh on each legacy connect, acquired after the hidden connect call returns without
     * throwing, and released on legacy disconnect; the isInitialized checks guard uses that come
     * before the first legacy connect.
     */
    private lateinit var wifiLock : WifiManager.WifiLock  // 锁定当前已连接wifi网络， 不让其他应用切换

    /**
     * Holds the callback of the latest specifier request so the next request or disconnectAp can
     * unregister it; disconnectAp sets it back to null.
     */
    private var networkCallback : ConnectivityManager.NetworkCallback? = null

    /**
     * Logs any exception escaping a coroutine launched from this object instead of letting it
     * reach the thread's default handler.
     */
    private val handler = CoroutineExceptionHandler{ _ , throwable ->
        Timber.d("连接wifi 中异常 %s", throwable.toStackTraceString())
    }

    /**
     * Rebuilt on every access from the shared SupervisorJob, the main dispatcher and the logging
     * handler; because it is a getter it can read coroutineScope although that field is declared
     * below. The supervisor job keeps one failed launch from cancelling the others.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope + Dispatchers.Main + handler

    private val coroutineScope = SupervisorJob()

    private val socket = Socket()

    /**
     * 缓存扫描匹配到的目标热点
     */
    private val scanResults = mutableListOf<ScanResult>()


    /**
     * Set by WifiNetworkCallback when a requested network becomes available and cleared when it is
     * lost or unavailable.
     */
    private var currentNetwork : Network? = null

    /**
     * 重试延长时间控制
     */
    private const val RETRY_DELAY_MS = 5000L

    /**
     * 重试超时最大时间控制
     */
    private const val SCAN_TIMEOUT_MS = 20000L

    private const val SHORT_DELAY_MS = 300L

    /**
     * 检查wifi状态是否变化的超时时间控制
     */
    private const val WIFI_STATE_TIMEOUT_MS = 5000L

    /**
     * 最大扫描重试次数
     */
    private const val MAX_SCAN_RETRIES = 5

    /**
     * Remembered by connectAp so legacy disconnectAp can remove saved configurations whose SSID
     * contains it; while it is empty that part of the match is skipped.
     */
    private var targetSsid = ""

    /**
     * Selects the legacy connection path; Build.BRAND is compared exactly, so the same brand
     * written in another letter case does not match.
     */
    private val isSmartisan : Boolean
        get() {
            val model = Build.BRAND
            return model == "SMARTISAN"
        }

    // 检查 Wi-Fi 是否已连接到指定的 SSID
    fun isConnectedToSsid(
        context: Context,
        ssid: String
    ): Boolean {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo: WifiInfo? = wifiManager.connectionInfo
        if (wifiInfo != null) {
            var currentConnectedSSID = wifiInfo.ssid
            Timber.e("currentConnectedSSID : $currentConnectedSSID")
            // WifiInfo wraps SSIDs in double quotes when they decode as UTF-8, so quotes are
            // removed before comparing; e.g. a reported "\"sv1-abc\"" becomes sv1-abc and equals
            // an ssid argument of sv1-abc. The comparison is exact and case-sensitive.
            if (currentConnectedSSID.contains("\"")) {
                currentConnectedSSID = currentConnectedSSID.replace("\"", "")
            }
            return ssid == currentConnectedSSID
        }

        return false
    }

    /**
     * 当前是否连接热点
     */
    fun isConnectedToFengchao(
        context: Context,
    ): Boolean {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo: WifiInfo? = wifiManager.connectionInfo
        if (wifiInfo != null) {
            var currentConnectedSSID = wifiInfo.ssid
            Timber.e("currentConnectedSSID : $currentConnectedSSID")
            if (currentConnectedSSID.contains("\"")) {
                currentConnectedSSID = currentConnectedSSID.replace("\"", "")
            }
            // A case-sensitive substring test, so an SSID such as fengchao-01 or my-fengchao
            // counts, while FengChao does not.
            return currentConnectedSSID.isNotBlank() && currentConnectedSSID.contains("fengchao")
        }

        return false
    }

    /**
     * 连接给定的SSID和密码的wifi网络
     */
    fun connectAp(
        context: Context,
        ssid: String,
        password: String,
        action: ((Int, Network?) -> Unit)? = null,
    ){
        // Stored before branching so a later legacy disconnectAp can find configurations for this
        // SSID.
        targetSsid = ssid
        Timber.w("begin connectAP Build.VERSION.SDK_INT %s", Build.VERSION.SDK_INT)
        // isLegacyConnectDisabled returns false, so the branch depends on isSmartisan alone; the
        // SDK level is only logged, never tested here.
        if (isSmartisan || isLegacyConnectDisabled()){
            connectBeforeAndroidQ(context , ssid , password , action)
        }else afterAndroidQConnect(context , ssid , password , action)
    }

    fun getCurrentSsid(context: Context):String{
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo: WifiInfo? = wifiManager.connectionInfo
        if(null != wifiInfo){
            var currentConnectedSSID = wifiInfo.ssid
            Timber.e("currentConnectedSSID : $currentConnectedSSID")
            if (currentConnectedSSID.contains("\"")) {
                currentConnectedSSID = currentConnectedSSID.replace("\"", "")
            }
            // Returns an empty string for blank names and for any name containing unknow, which
            // covers the <unknown ssid> placeholder WifiInfo reports when the name is not
            // available, so callers get either a real name or an empty string.
            return  if (currentConnectedSSID.isBlank() || currentConnectedSSID.contains("unknow")) {
                ""
            } else {
                currentConnectedSSID
            }
        }

        return ""
    }

    @SuppressLint("MissingPermission")
    fun disconnectAp(
        context: Context,
    ){
        Timber.d("connectAP disConnectApWifi")
        // Must mirror the test in connectAp so the teardown matches the path that created the
        // connection.
        if (isSmartisan || isLegacyConnectDisabled()){
            val wm = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            Timber.d("connectAP disConnectApWifi wifi state %s" , NetWorkUtil.isWifiConnected(context))
            try {
                try {
                    val configuredNetworks = wm.configuredNetworks
                    for (item in configuredNetworks) {
                        // Matches quoted names made of sv, any one character, a dash and any
                        // remainder, e.g. "\"sv1-room\"" matches while the unquoted sv1-room does
                        // not, since saved configurations keep their quotes.
                        val regex =  "^\"sv(.)-(.*)?\"".toRegex()
                        val isOwnSsid = regex.matches(item.SSID)
                        // A saved network is removed when its SSID contains targetSsid or matches
                        // the pattern, so configurations added by connectBeforeAndroidQ do not
                        // stay behind.
                        if (item.SSID != null && ((targetSsid.isNotEmpty() && item.SSID.contains(targetSsid)) || isOwnSsid)) {
                            Timber.d("断开时 删除 自己创建的网络 item.SSID %s" , item.SSID)
                            wm.removeNetwork(item.networkId)
                        }
                    }

                }catch (e:Exception){
                    e.printStackTrace()
                }

            } finally {
                // Done in finally so the lock is released and the station disconnected even if
                // enumeration throws.
                if (::wifiLock.isInitialized && wifiLock.isHeld) {
                    wifiLock.release()
                }
                wm.disconnect()
            }

        }else{
            val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // On the specifier path the request is withdrawn by unregistering its callback, and
            // the process binding is cleared so new sockets use the default network again.
            networkCallback?.run {
                cm.unregisterNetworkCallback(this)
                Timber.d("unregisterNetworkCallback %s " , this)
            }
            networkCallback = null
            cm.bindProcessToNetwork(null)
        }
    }

    private fun isLegacyConnectDisabled(): Boolean {
        return false
    }

    fun getConnectedSsid(
        context: Context,
    ): String{
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Unlike getCurrentSsid, this strips only quotes, so a placeholder such as <unknown ssid>
        // is returned unchanged.
        val wifiInfo: WifiInfo = wifiManager.connectionInfo ?: return ""
        var originSsid = wifiInfo.ssid
        Timber.e("currentConnectedSSID : $originSsid")
        if (originSsid.contains("\"")) {
            originSsid = originSsid.replace("\"", "")
        }
        return originSsid
    }


    /**
     * 先通过反射方法连接
     * @param netId 要连接的网络
     * @param wifiManager wifi服务管理
     */
    @SuppressLint("MissingPermission")
    private fun connectViaReflection(netId: Int, wifiManager: WifiManager) {
        try {
            // Disconnecting first and enabling netId with true, which also disables the other
            // saved networks, leaves the new configuration as the only candidate before
            // reassociate asks the supplicant to join.
            wifiManager.disconnect()
            wifiManager.enableNetwork(netId, true)
            wifiManager.reassociate()
            Timber.d("禁用后的当前SSID %s", wifiManager.connectionInfo.ssid)
            // The lookup only checks that a connect method whose first parameter is int exists;
            // the call below goes through HiddenApiBypass by name with netId and a null second
            // argument.
            val connectMethod : Method? = wifiManager.javaClass.declaredMethods.find { method ->
                "connect".equals(method.name, true) && method.parameterTypes.let { types ->
                    types.isNotEmpty() && "int".equals(types[0].name, true)
                }
            }
            if (connectMethod != null) {
                Timber.d("connectAP connectMethod %s Build.VERSION.SDK_INT %s", connectMethod, Build.VERSION.SDK_INT)
                try {
                    HiddenApiBypass.invoke(WifiManager::class.java, wifiManager, "connect", netId, null)
                    if (::wifiLock.isInitialized) {
                        // Acquired only after the connect call returned without throwing, so a
                        // failed attempt leaves the new lock unheld.
                        wifiLock.acquire()
                    }
                } catch (e: Exception) {
                    Timber.d("connectAP  反射 exception %s", e.toStackTraceString())
                }
            } else {
                Timber.d("connectAP 此版本 %s 未找到反射方法", Build.VERSION.SDK_INT)
            }
        } catch (e: Exception) {
            // Failures of the public WifiManager calls are only printed; the caller's action is
            // not invoked from this method.
            e.printStackTrace()
        }
    }

    /**
     * android 小于Android Q 时的连接
     */
    private fun connectBeforeAndroidQ(
        context: Context,
        ssid : String,
        password: String,
        action :((Int, Network?) -> Unit)?,
    ) {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiConnected = NetWorkUtil.isWifiConnected(context)
        Timber.d("connectAP wifiConnected ? $wifiConnected")
        // Wi-Fi is switched on only when not already connected; the state flow launched below then
        // waits for a Wi-Fi state broadcast.
        if (!wifiConnected) {
            wifiManager.setWifiEnabled(true)
            Timber.d("connectAP setWifiEnabled")
        }

        var config  = WifiConfiguration()
        // WifiConfiguration expects plain-text SSID and passphrase wrapped in double quotes, e.g.
        // ssid abc becomes "\"abc\"". The maximum priority ranks this entry above other saved
        // networks.
        config.SSID = "\"$ssid\""
        config.preSharedKey = "\"$password\""
        config.priority = Int.MAX_VALUE
        // The returned netId identifies this configuration for the later enableNetwork and hidden
        // connect calls.
        val netId = wifiManager.addNetwork(config)
        Timber.d("connectAP 准备连接 sdk int is  %s" , Build.VERSION.SDK_INT)
        Timber.d("connectAP  ssid %s password %s netId %s",  ssid, "******", netId)

        // 锁定当前已连接wifi网络， 不让其他应用切换
        if (::wifiLock.isInitialized && wifiLock.isHeld) {
            wifiLock.release()
        }
        wifiLock =  wifiManager.createWifiLock(
            WifiManager.WIFI_MODE_FULL,
            "sv1Connect"
        )
        // Runs on IO. The collector gets true when a Wi-Fi state broadcast arrives and then
        // connects, or false after WIFI_STATE_TIMEOUT_MS and reports STATUS_FAILED.
        launch(Dispatchers.IO) {
            getWifiStateFlow(context).collect(WifiStateCollector(netId, wifiManager, action))
        }

    }

    @RequiresApi(29)
    private fun afterAndroidQConnect(
        context: Context,
        ssid: String,
        password: String,
        action :((Int, Network?) -> Unit)?,
    ) {
        Timber.d("afterAndroidQConnect ssid %s password %s", ssid, "******")
        // Empty credentials fail at once with STATUS_FAILED, before any scan or suggestion is
        // made.
        if (ssid == "" || password == ""){
            action?.invoke(STATUS_FAILED , null)
            Timber.d("afterAndroidQConnect ssid或password为空")
            return
        }
        launch {
            // A hit in the cache filled by an earlier successful scan skips scanning; the cache
            // holds at most the last match, so a different SSID triggers a new scan.
            val matchResult = scanResults.find { scanResult ->
                scanResult.SSID == ssid
            }
            if(matchResult != null){
                Timber.d("afterAndroidQConnect matchResult %s" , matchResult)
                requestNetworkBySpecifier(context, ssid, password, matchResult , action)
            }else{
                // 开始扫描
                addWifiNetworkSuggestion(ssid, password, context)
                val startTime = System.currentTimeMillis()
                Timber.d("afterAndroidQConnect scan begin ssid %s" , ssid)
                // The scan flow delivers at most one value, the match or null after
                // SCAN_TIMEOUT_MS, and the collector issues the specifier request in either case;
                // collect suspends this coroutine until the flow ends.
                getScanResultFlow(ssid, context).collect(ScanResultCollector(startTime, context, ssid, password, action))

            }

        }

    }

    @RequiresApi(29)
    private fun addWifiNetworkSuggestion(
        ssid: String,
        password: String,
        context: Context
    ) {
        val startTime = System.currentTimeMillis()
        val wifiNetworkSuggestions = WifiNetworkSuggestion.Builder()
            .setSsid(ssid)
            .setWpa2Passphrase(password)
            .setIsAppInteractionRequired(false) // 可选的，指示是否需要与用户进行交互
            .build()
        val list = listOf(wifiNetworkSuggestions)
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

        // 通过 Wi-Fi 管理器添加 Wi-Fi 网络建议  常驻suggestion
        val addNetworkSuggestionsStatus = wifiManager.addNetworkSuggestions(list)

        // A non-success status is only logged; the scan and specifier request go ahead regardless,
        // and the elapsed time is logged for diagnosis.
        if (addNetworkSuggestionsStatus != WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS) {
            Timber.d("wifiManager.addNetworkSuggestions 出现错误")
        }
        Timber.d("wifiManager.addNetworkSuggestions status %s  耗时 %s", addNetworkSuggestionsStatus , System.currentTimeMillis() - startTime)
    }


    private fun getScanResultFlow(
        ssid: String,
        context: Context
    ): Flow<ScanResult?> {
        return callbackFlow {
                // timeoutJob and attempt are shared across successive broadcasts and are only
                // changed inside the receiver, whose onReceive runs on the main thread.
                var timeoutJob: Job? = null
                var attempt = 0

                // 动态注册广播接收 wifi扫描结果
                val wifiStateFilter = IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
                val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

                val wifiScanReceiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        Timber.d("afterAndroidQConnect onReceive intent %s " , intent)
                        val success = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)
                        Timber.d("afterAndroidQConnect onReceive success %s " , success )
                        val wifiList = wifiManager.scanResults
                        Timber.d("afterAndroidQConnect onReceive wifiManager.scanResults %s " ,wifiList.map { "${it.SSID}(${it.BSSID}) level ${it.level} frequency ${it.frequency}" })
                        val findMatch = wifiManager.scanResults.find { scanResult ->
                            scanResult.SSID == ssid
                        }
                        // A match ends the search: the cache is replaced with it, the receiver is
                        // unregistered before sending so later scan broadcasts are ignored, and
                        // the channel is closed so the collector ends after this value.
                        if (findMatch != null) {
                            Timber.d("afterAndroidQConnect onReceive findMatch %s " , findMatch )
                            scanResults.clear()
                            scanResults.add(findMatch)
                            unregisterReceiverSafely(context, this)
                            trySend(findMatch)
                            this@callbackFlow.close()
                        } else {
                            // Each miss cancels any pending retry and schedules a new one, so a
                            // burst of broadcasts yields one rescan; attempt counts completed
                            // rescans, e.g. after five rescans the next miss schedules nothing and
                            // only the overall timeout is left.
                            timeoutJob?.cancel()
                            timeoutJob = launch {
                                if (attempt >= MAX_SCAN_RETRIES) return@launch
                                delay(RETRY_DELAY_MS)
                                attempt++
                                Timber.d("afterAndroidQConnect onReceive 没找到热点，startScan() again  重试: %s", attempt)
                                wifiManager.startScan()
                            }
                        }
                    }
                }
                // Registered before startScan so the first results broadcast cannot be missed.
                context.registerReceiver(wifiScanReceiver, wifiStateFilter)
                val startScanResult = wifiManager.startScan()
                Timber.d("afterAndroidQConnect startScan 开始 starScanResult %s" , startScanResult )
                // 超时后发送空结果并结束
                delay(SCAN_TIMEOUT_MS)
                Timber.d("afterAndroidQConnect startScan 超时" )
                trySend(null)
                close()


                // Since close was just called, awaitClose runs its block at once and unregisters
                // the receiver; unregisterReceiverSafely tolerates a receiver already removed in
                // the match branch.
                awaitClose {
                    Timber.d("afterAndroidQConnect callbackFlow awaitClose" )
                    unregisterReceiverSafely(context, wifiScanReceiver)
                }

            }
    }

    /**
     * Yields true on the first Wi-Fi state change broadcast after registration, or false after
     * WIFI_STATE_TIMEOUT_MS; the other registered actions are logged but do not end the flow.
     */
    private fun getWifiStateFlow(context: Context):Flow<Boolean>{
        return callbackFlow<Boolean> {
                // 动态注册广播接收 wifi连接变化
                val filter = IntentFilter()
                filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
                filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
                filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION)
                val networkStateReceiver= object: BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        Timber.d("网络状态广播收到的结果 %s", intent)
                        when(intent.action){
                            WifiManager.WIFI_STATE_CHANGED_ACTION ->{
                                unregisterReceiverSafely(context, this)
                                trySend(true)
                                close()
                            }

                        }

                    }
                }
                context.registerReceiver(networkStateReceiver, filter)
                // If the state broadcast already closed the channel, this trySend(false) has no
                // effect, so the collector never sees both values.
                delay(WIFI_STATE_TIMEOUT_MS)
                trySend(false)
                close()
                awaitClose{
                    unregisterReceiverSafely(context, networkStateReceiver)
                }
            }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * catching it lets both the match or state branch and awaitClose unregister the same receiver.
     */
    private fun unregisterReceiverSafely(
        context: Context,
        receiver: BroadcastReceiver,
    ) {
        try {
            context.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            Timber.e(
                e.toStackTraceString()
            )
        }
    }


    /**
     * 通过 WifiNetworkSpecifier 请求连接指定热点
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    @SuppressLint("MissingPermission")
    private fun requestNetworkBySpecifier(
        context: Context,
        ssid: String,
        password: String,
        scanResult: ScanResult?,
        action: ((Int, Network?) -> Unit)?,
    ) {
        val connectivityManager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifiNetworkSpecifier = WifiNetworkSpecifier.Builder()
            .setSsid(ssid)
            .setWpa2Passphrase(password)
            .build()
        val networkRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .setNetworkSpecifier(wifiNetworkSpecifier)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
            .build()

        // Clears any earlier process binding and withdraws the previous request first; runCatching
        // is needed because a callback that already unregistered itself in onLost or onUnavailable
        // makes unregisterNetworkCallback throw.
        connectivityManager.bindProcessToNetwork(null)
        networkCallback?.let { runCatching { connectivityManager.unregisterNetworkCallback(it) } }
        networkCallback = WifiNetworkCallback(connectivityManager, action)
        // The request stays active until its callback is unregistered; its outcome arrives through
        // WifiNetworkCallback.
        connectivityManager.requestNetwork(networkRequest, networkCallback!!)

    }

    /**
     * Reports the outcome of one specifier request to the caller's action and manages the process
     * binding: onAvailable routes the process's traffic over the granted network, while onLost and
     * onUnavailable drop the binding and unregister this callback so the request ends.
     */
    private class WifiNetworkCallback (
        private val manager: ConnectivityManager ,
        private val action : ((Int, Network?) -> Unit)?,
    ) : ConnectivityManager.NetworkCallback(){
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            currentNetwork = network
            Timber.e("ConnectivityManager.NetworkCallback Ap热点 onAvailable:  network: $network")
            // Binding makes sockets opened by this process use the hotspot even when another
            // network is the system default.
            manager.bindProcessToNetwork(network)
            manager.setNetworkPreference(ConnectivityManager.TYPE_WIFI)
            action?.invoke(STATUS_CONNECTED, network)
        }

        override fun onBlockedStatusChanged(
            network: Network,
            blocked: Boolean,
        ) {
            super.onBlockedStatusChanged(network, blocked)
            // Blocked-status changes are only logged; they neither unbind the network nor call the
            // action.
            Timber.d("ConnectivityManager.NetworkCallback Ap热点  onBlockedStatusChanged network %s  blocked %s",
                network, blocked)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            Timber.e("ConnectivityManager.NetworkCallback Ap热点 onLost:  network: $network")
            currentNetwork = null
            manager.bindProcessToNetwork(null)
            manager.unregisterNetworkCallback(this)
            action?.invoke(STATUS_DISCONNECTED, network)
        }

        override fun onUnavailable() {
            super.onUnavailable()
            Timber.e("ConnectivityManager.NetworkCallback Ap热点 onUnavailable ")
            currentNetwork = null
            manager.bindProcessToNetwork(null)
            manager.unregisterNetworkCallback(this)
            action?.invoke(STATUS_FAILED, null)
        }
    }

    /**
     * Forwards the scan flow's value, match or null, to requestNetworkBySpecifier, so a request is
     * made even when the scan timed out; startTime only feeds the elapsed time in the log.
     */
    private class ScanResultCollector (
        private val startTime: Long,
        private val context: Context,
        private val ssid: String,
        private val password: String,
        private val action: ((Int, Network?) -> Unit)?
    ) : FlowCollector<ScanResult?> {
        override suspend fun emit(value: ScanResult?) {
            Timber.d("afterAndroidQConnect scanResult %s delta %s", value , System.currentTimeMillis() - startTime)
            requestNetworkBySpecifier(context, ssid, password, value , action)
        }

    }

    /**
     * Turns the Wi-Fi state flow's result into the legacy connect step: true starts the hidden
     * connect for the configuration added earlier, false reports STATUS_FAILED without trying.
     */
    private class WifiStateCollector (private val netId: Int, private val manager: WifiManager,
                                      private val action: ((Int, Network?) -> Unit)?) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if(value) {
                // 开始连接
                connectViaReflection(netId, manager)
            }else{
                action?.invoke(STATUS_FAILED, null)
            }
        }

    }

}
