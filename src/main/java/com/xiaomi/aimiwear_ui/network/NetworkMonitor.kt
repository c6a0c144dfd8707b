/*
 * Tracks whether the device has an internet-capable network and whether that network actually
 * reaches the internet, then pushes (isConnected, isNetworkValid) pairs to registered listeners.
 * Adding the first listener registers a connectivity callback and a default-network-active
 * listener, and removing the last one unregisters both and cancels pending jobs. System events go
 * through handleNetworkConnected, which either reports a validated network at once or starts a
 * coroutine that retries the system flag plus a socket probe. Lost networks are re-checked after a
 * one-second delay, so brief drops between networks are reported with their settled state.
 */
package com.xiaomi.aimiwear_ui.network

import android.Manifest.permission.ACCESS_NETWORK_STATE
import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.annotation.RequiresPermission
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("StaticFieldLeak")
object NetworkMonitor {
    // 网络状态监听器列表
    private val networkStateListeners =
        CopyOnWriteArrayList<(isConnected: Boolean, isNetworkValid: Boolean) -> Unit>()

    /**
     * Resolved on first use, so LibContextHolder.context must be set before any method that
     * touches connectivityManager runs.
     */
    private val connectivityManager by lazy {
        LibContextHolder.context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    // NetworkCallback 实例
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * Kept so that stopNetworkCallback can remove the same instance it added; a null value means
     * it is not registered.
     */
    private var networkActiveListener: ConnectivityManager.OnNetworkActiveListener? = null
    /**
     * SupervisorJob keeps one failed check from cancelling the scope, so later lost or validation
     * jobs can still be launched.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var networkLostJob: Job? = null // 网络断开任务Job
    private var networkValidJob: Job? = null // 网络有效性检测任务Job

    // 通知所有监听器网络状态变化
    private fun notifyNetworkStateChange(isConnected: Boolean, isNetworkValid: Boolean) {
        if (LOG_DEBUG) {
            mLogHooker?.d(
                "${TAG_PREFIX}NetworkMonitor",
                "notifyNetworkStateChange => isConnected: $isConnected, isValid: $isNetworkValid"
            )
        }
        // Runs on the caller's thread, which may be a system callback thread or an IO coroutine,
        // so listeners must switch threads themselves for UI work.
        networkStateListeners.forEach { it.invoke(isConnected, isNetworkValid) }
    }

    /**
     * Calling it again while already registered re-registers nothing, because both registrations
     * are guarded by null checks.
     */
    fun startNetworkCallback() {
        if (LOG_DEBUG) {
            mLogHooker?.d("${TAG_PREFIX}NetworkMonitor", "startNetworkCallback")
        }

        // A network matches if it offers internet and uses Wi-Fi or cellular; listing several
        // transports matches any one of them.
        val request = NetworkRequest.Builder().apply {
            addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            /** 枚举表示适用于此网络的传输 **/
            addTransportType(NetworkCapabilities.TRANSPORT_WIFI) // 表示网络使用 Wi-Fi。
            addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR) // 表示网络使用蜂窝流量。
        }.build()

        if (networkCallback == null) {
            // 创建 NetworkCallback
            networkCallback = object : ConnectivityManager.NetworkCallback() {
                // 当网络可用时调用此方法。
                @RequiresPermission(ACCESS_NETWORK_STATE)
                override fun onAvailable(network: Network) {
                    if (LOG_DEBUG) {
                        mLogHooker?.d("$TAG_PREFIX${javaClass.simpleName}", "ConnectivityCallback - onAvailable")
                    }
                    // Availability does not mean the network is validated, so the decision between
                    // immediate and retried validation is left to handleNetworkConnected.
                    handleNetworkConnected()
                }

                // 当网络断开时调用此方法
                override fun onLost(network: Network) {
                    if (LOG_DEBUG) {
                        mLogHooker?.d("$TAG_PREFIX${javaClass.simpleName}", "ConnectivityCallback - onLost: $network")
                    }
                    // 取消上一个网络断开任务，延迟 1s 后重新检测网络状态
                    networkLostJob?.cancel()
                    // Cancelling the previous job first means a quick series of losses produces
                    // only one report, taken one second after the last loss.
                    networkLostJob = coroutineScope.launch {
                        delay(1000)
                        val isConnected = isConnected()
                        val isNetworkValid = isNetworkValidated()
                        notifyNetworkStateChange(isConnected, isNetworkValid)

                        // Example: Wi-Fi drops while cellular is up but not yet validated; the
                        // report is (true, false) first, then the retry job reports the final
                        // validity.
                        if (isConnected && !isNetworkValid) {
                            handleNetworkConnected()
                        }
                    }
                }
            }.also {
                // 注册 NetworkCallback
                connectivityManager.registerNetworkCallback(
                    request,
                    it
                )
            }
        }

        // 默认网络激活时回调，无法监听断网，需要配合 networkCallback 使用
        if (networkActiveListener == null) {
            // Fires only when the default network becomes active, not when it goes away, so it can
            // trigger a recheck but cannot report disconnection.
            networkActiveListener = ConnectivityManager.OnNetworkActiveListener {
                if (LOG_DEBUG) {
                    mLogHooker?.d("$TAG_PREFIX${javaClass.simpleName}", "NetworkActiveListener - onNetworkActive")
                }
                handleNetworkConnected()
            }.also {
                connectivityManager.addDefaultNetworkActiveListener(it)
            }
        }
    }

    /**
     * Unregistering twice is avoided by the let blocks, which clear each reference after removing
     * it.
     */
    fun stopNetworkCallback() {
        if (LOG_DEBUG) {
            mLogHooker?.d("${TAG_PREFIX}NetworkMonitor", "stopNetworkCallback")
        }
        networkCallback?.let {
            connectivityManager.unregisterNetworkCallback(it)
            networkCallback = null
        }

        networkActiveListener?.let {
            connectivityManager.removeDefaultNetworkActiveListener(it)
            networkActiveListener = null
        }

        // Cancelling both jobs keeps a delayed loss check or validation retry from notifying after
        // monitoring has stopped.
        networkLostJob?.cancel()
        networkValidJob?.cancel()
    }

    /**
     * 添加网络状态监听器，并返回当前网络状态
     *
     * @param lifecycle 生命周期所有者，若提供则自动移除监听器
     * @param listener 状态变化回调(isConnected: Boolean, isValid: Boolean)
     *
     * @param listener 回调在以下时机触发：
     * - 添加监听器时立即触发当前状态
     * - 网络状态发生变化时触发
     */
    @RequiresPermission(ACCESS_NETWORK_STATE)
    fun addNetworkStateListener(
        lifecycle: Lifecycle? = null,
        listener: (isConnected: Boolean, isNetworkValid: Boolean) -> Unit
    ) {
        // The same lambda instance is stored once, so adding it twice does not lead to duplicate
        // notifications.
        if (!networkStateListeners.contains(listener)) {
            networkStateListeners.add(listener)
        }

        // 注册回调
        if (networkStateListeners.size == 1) {
            // Only the transition to exactly one listener starts monitoring, so callbacks are
            // registered once for the whole group.
            startNetworkCallback()
        }

        // 主动返回当前状态
        val connected = isConnected()
        // The current state is read synchronously so the new listener gets a value before any
        // system callback arrives.
        val networkValid = isNetworkValidated()
        listener?.invoke(connected, networkValid) ?: run {
            notifyNetworkStateChange(connected, networkValid)
        }

        // A connected but unvalidated network starts the retry check here, so the new listener
        // later gets the confirmed validity.
        if (connected && !networkValid) {
            handleNetworkConnected()
        }

        // 有生命周期组件，自动 Destroy 时移除
        lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // On ON_DESTROY the listener is removed, and if it was the last one, monitoring
                // stops.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    removeNetworkStateListener(listener)
                }
            }
        })
    }

    /**
     * Synchronized so that system callbacks and coroutines replacing networkLostJob and
     * networkValidJob cannot overlap and leave an orphaned job running.
     */
    @Synchronized
    fun handleNetworkConnected() {
        if (LOG_DEBUG) {
            mLogHooker?.d("${TAG_PREFIX}NetworkMonitor", "handleNetworkConnected")
        }
        // 取消上一个网络断开任务和网络有效性检测任务
        networkLostJob?.cancel()
        networkValidJob?.cancel()

        // When the system already marks the network as validated, no socket probe is made and
        // listeners are told at once.
        if (isNetworkValidated()) {
            notifyNetworkStateChange(isConnected(), true)
        } else {
            // 网络可用 -> 不一定有效，需要再次校验
            networkValidJob?.cancel()
            networkValidJob = coroutineScope.launch {
                // Four attempts, each the system flag and then a socket probe, waiting 0.5s, 1s,
                // 1.5s and 2s after each failure, so a fully failing run takes about 5s plus up to
                // 1s of connect timeout per probe.
                val success = retryCheckNetworkValidated(4)
                notifyNetworkStateChange(isConnected(), success)
            }
        }
    }

    @RequiresPermission(ACCESS_NETWORK_STATE)
    fun isConnected(): Boolean {
        // Without an active network the result is false, before capabilities are read.
        val currentNetwork = connectivityManager.activeNetwork ?: return false
        val nc = connectivityManager.getNetworkCapabilities(currentNetwork)
        // Both the deprecated connection state and the INTERNET capability must agree; a missing
        // capabilities object counts as false.
        @Suppress("DEPRECATION")
        return connectivityManager.activeNetworkInfo?.isConnectedOrConnecting == true && nc?.hasCapability(
            NetworkCapabilities.NET_CAPABILITY_INTERNET
        ) == true
    }

    /**
     * 验证是否能与互联网建立连接（阿里 DNS 223.5.5.5:53，超时 1s）
     * @return -> true 验证通过
     */
    private suspend fun isInternetReachable() = withContext(Dispatchers.IO) {
        // Any exception, including a connect timeout after 1000 ms, turns into false; use closes
        // the socket on both paths.
        runCatching {
            Socket().use { socket ->
                socket.connect(InetSocketAddress("223.5.5.5", 53), 1000)
                true
            }
        }.getOrElse { false }
    }

    /**
     * 验证是否能与指定地址建立连接（超时 1s）
     * @param ip IP地址
     * @param port 端口
     * @return -> true 验证通过
     */
    suspend fun isInternetReachable(
        ip: String,
        port: Int
    ) = withContext(Dispatchers.IO) {
        // Same probe as the private overload but aimed at the given host and port, with the same
        // 1000 ms timeout and false on any failure.
        runCatching {
            Socket().use { socket ->
                socket.connect(InetSocketAddress(ip, port), 1000)
                true
            }
        }.getOrElse { false }
    }

    /**
     * 只要被标记为验证过的网络，理论就可以访问互联网
     * @return true 验证通过
     */
    @RequiresPermission(ACCESS_NETWORK_STATE)
    fun isNetworkValidated(): Boolean {
        val currentNetwork = connectivityManager.activeNetwork ?: return false
        val nc = connectivityManager.getNetworkCapabilities(currentNetwork)
        // Unlike isConnected, this requires NET_CAPABILITY_VALIDATED, which the system sets only
        // after its own internet check passes.
        @Suppress("DEPRECATION")
        val isValid = connectivityManager.activeNetworkInfo?.isConnectedOrConnecting == true && nc?.hasCapability(
            NetworkCapabilities.NET_CAPABILITY_VALIDATED
        ) == true
        if (LOG_DEBUG) {
            mLogHooker?.d("${TAG_PREFIX}NetworkMonitor", "isNetworkValidated: $isValid")
        }
        return isValid
    }

    /**
     * 移除网络状态监听
     */
    fun removeNetworkStateListener(listener: (isConnected: Boolean, isNetworkValid: Boolean) -> Unit) {
        if (LOG_DEBUG) {
            mLogHooker?.d("${TAG_PREFIX}NetworkMonitor", "removeNetworkStateListener $listener")
        }

        // When the list becomes empty, removal also tears down the system callbacks.
        networkStateListeners.remove(listener)
        // 无监听器时，停止 NetworkCallback
        if (networkStateListeners.isEmpty()) {
            stopNetworkCallback()
        }
    }

    /**
     * 重试检测网络有效性
     * @param retryCount 最大重试次数（包含首次尝试）
     * 流程: 检测网络系统标记是否有效 -> & -> 是否能建立 Socket 有效连接
     */
    suspend fun retryCheckNetworkValidated(retryCount: Int): Boolean {
        // attempt runs from 0 to retryCount - 1; with zero or a negative count no check is made
        // and the result is false.
        repeat(retryCount) { attempt ->
            val netWorkValidated = isNetworkValidated() && isInternetReachable()
            if (LOG_DEBUG) {
                mLogHooker?.d(
                    "$TAG_PREFIX${javaClass.simpleName}",
                    "网络有效性验证尝试 [${attempt + 1}/$retryCount]，结果: $netWorkValidated"
                )
            }

            // The first success ends the loop early, so a network that validates on attempt 2
            // returns after only a 0.5s wait.
            if (netWorkValidated) return true
            delay((attempt + 1) * 500L) // 线性退避：0.5s，1s，1.5s ...
        }
        // Reached only when every attempt failed, after the last backoff delay has also passed.
        return false
    }
}
