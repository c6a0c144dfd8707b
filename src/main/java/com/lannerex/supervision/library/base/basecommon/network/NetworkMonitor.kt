/*
 * Tracks whether the device has a usable connection and whether the system has validated it, and
 * pushes (isConnected, isValid) pairs to registered listeners. The first listener registers a
 * ConnectivityManager network callback and a default-network-active listener, and removing the
 * last one unregisters both. Availability and activity events go to handleNetworkConnected, which
 * reports a validated network at once or else launches a retry check that adds a socket probe.
 * onLost schedules a delayed re-dispatch and polls every 10 seconds until the network is
 * validated. Every broadcast goes through notifyNetworkStateChange, which drops repeats and
 * invokes listeners on the IO scope.
 */
package com.lannerex.supervision.library.base.basecommon.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication

import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

object NetworkMonitor {
    private const val STATE_DEBOUNCE_MS = 1000L
    private const val LOST_DELAY_MS = 1000L
    /**
     * With a 500 ms step, failed attempts wait 500, 1000, 1500 and 2000 ms, so four failures take
     * about 5 seconds plus probe time.
     */
    private const val RETRY_TIMES = 4
    private const val RETRY_STEP_MS = 500L
    private const val CONNECT_TIMEOUT_MS = 1000
    private const val QUERY_INTERVAL_MS = 10_000L

    /**
     * The last broadcast values and their time, which the debounce in notifyNetworkStateChange
     * compares against.
     */
    private var lastConnected = false
    private var lastValid = false
    private var lastNotifyTime = 0L
    /**
     * A copy-on-write list lets the listener loop in a coroutine run while other threads add or
     * remove listeners, without a ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArrayList<(isConnected: Boolean, isValid: Boolean) -> Unit>()
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var networkActiveListener: ConnectivityManager.OnNetworkActiveListener? = null
    private var lostJob: Job? = null  // 断网后的延迟任务
    private var connectedJob: Job? = null  // 验证任务
    private var queryJob: Job? = null  // 可靠网络状态查询任务

    /**
     * Resolved on first use, so LibBaseApplication.instance must be set before any query or
     * registration.
     */
    private val connectivityManager: ConnectivityManager by lazy {
        LibBaseApplication.instance
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the shared scope and with it the other
     * jobs.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private fun startNetworkCallback() {
        Timber.d("startNetworkCallback")
        // Multiple transport types in one request are matched as alternatives, so either Wi-Fi or
        // cellular with internet capability qualifies.
        val builder = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR) // 4g
            .build()
        // The null checks make repeated starts register nothing twice.
        if (networkCallback == null) {
            networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    scope.launch(Dispatchers.IO) {
                        Timber.d("ConnectivityCallback - onAvailable")
                        // A new network ends any polling left over from an earlier loss, because
                        // validation is now handled by handleNetworkConnected.
                        queryJob?.cancel()
                        handleNetworkConnected() // 触发网络验证
                    }
                }

                override fun onLost(network: Network) {
                    Timber.d("ConnectivityCallback - onLost: $network")
                    lostJob?.cancel() // 取消未完成的断网任务
                    // The one-second delay lets a handover settle before the current state is
                    // read. handleNetworkConnected cancels this job, so a network arriving within
                    // that second suppresses the loss dispatch.
                    lostJob = scope.launch {
                        delay(LOST_DELAY_MS)
                        dispatchNetworkState()
                    }
                    queryJob?.cancel()
                    // Polling is tied to this job, so the next onAvailable or onLost stops it.
                    queryJob = scope.launch {
                        Timber.d("ConnectivityCallback - startQuery: $network")
                        queryNetworkState(network, this)
                    }
                }
            }
            connectivityManager.registerNetworkCallback(builder, networkCallback!!)
        }
        if (networkActiveListener == null) {
            // This listener fires on the callback's thread and runs validation handling directly,
            // not through the scope.
            networkActiveListener = ConnectivityManager.OnNetworkActiveListener { onNetworkActive() }
            connectivityManager.addDefaultNetworkActiveListener(networkActiveListener!!)
        }
    }

    private fun onNetworkActive() {
        Timber.d("NetworkActiveListener - onNetworkActive")
        handleNetworkConnected()
    }

    private fun stopNetworkCallback() {
        Timber.d("stopNetworkCallback")
        networkCallback?.let {
            connectivityManager.unregisterNetworkCallback(it)
            networkCallback = null
        }
        networkActiveListener?.let {
            connectivityManager.removeDefaultNetworkActiveListener(it)
            networkActiveListener = null
        }
        // Cancelling pending jobs keeps a stopped monitor from broadcasting a delayed result.
        lostJob?.cancel()
        connectedJob?.cancel()
    }


    private fun handleNetworkConnected() {
        Timber.d("handleNetworkConnected")
        // Cancelling both jobs first ensures only the newest event decides the next broadcast.
        lostJob?.cancel()
        connectedJob?.cancel()
        if (isNetworkValidated()) {
            notifyNetworkStateChange(isNetworkConnected(), true)
        } else {
            connectedJob?.cancel()
            connectedJob = scope.launch {
                val validated = retryCheckNetworkValidated(RETRY_TIMES)
                // Connectivity is read again after the retries, because it may have changed while
                // they ran.
                notifyNetworkStateChange(isNetworkConnected(), validated)
            }
        }
    }

    /**
     * Any failure, whether timeout, unreachable host or refusal, becomes false, and use closes the
     * socket on both paths.
     */
    private suspend fun isInternetReachable(): Boolean = withContext(Dispatchers.IO) {
        runCatching {
            Socket().use { socket ->
                socket.connect(InetSocketAddress("223.5.5.5", 53), CONNECT_TIMEOUT_MS)
                true
            }
        }.getOrDefault(false)
    }

    /**
     * Address creation is inside runCatching too, so an unresolvable name or an out-of-range port
     * yields false rather than throwing.
     */
    suspend fun isHostReachable(ip: String, port: Int): Boolean = withContext(Dispatchers.IO) {
        runCatching {
            Socket().use { socket ->
                socket.connect(InetSocketAddress(ip, port), CONNECT_TIMEOUT_MS)
                true
            }
        }.getOrDefault(false)
    }


    /**
     * A given listener gets the current state directly, bypassing the debounce and leaving the
     * stored last state untouched. Without one, the state is broadcast to everyone. In both cases
     * a connected but unvalidated network starts validation, which may broadcast again later.
     */
    fun dispatchNetworkState(listener: ((Boolean, Boolean) -> Unit)? = null) {
        val isConnected = isNetworkConnected()
        val isValid = isNetworkValidated()
        if (listener != null) {
            listener(isConnected, isValid)
        } else {
            notifyNetworkStateChange(isConnected, isValid)
        }
        if (isConnected && !isValid) {
            handleNetworkConnected()
        }
    }

    private fun notifyNetworkStateChange(isConnected: Boolean, isValid: Boolean) {
        val now = System.currentTimeMillis()
        // A notification within STATE_DEBOUNCE_MS of the previous one is dropped only when it
        // repeats the same values. A changed state always reaches listeners.
        if (now - lastNotifyTime < STATE_DEBOUNCE_MS && isConnected == lastConnected && isValid == lastValid) return
        lastNotifyTime = now
        Timber.d("notifyNetworkStateChange => isConnected: $isConnected, isValid: $isValid")
        lastConnected = isConnected
        lastValid = isValid
        // Listeners run on an IO thread, so UI work must switch threads. Example: (true, false)
        // then (true, true) 200 ms later both reach listeners because the values differ.
        scope.launch {
            listeners.forEach { listener ->
                listener(isConnected, isValid)
            }
        }
    }

    /**
     * Only the system validated flag is checked here, with no socket probe. The loop exits after
     * the first success or when the launching coroutine is cancelled, and delay also ends early on
     * cancellation.
     */
    private suspend fun queryNetworkState(network: Network, scope: CoroutineScope) {
        while (scope.isActive) {
            Timber.d("ConnectivityCallback - Query: $network")
            if (isNetworkValidated()) {
                Timber.d("ConnectivityCallback - Valid: $network")
                notifyNetworkStateChange(isNetworkConnected(), true)
                break
            }
            delay(QUERY_INTERVAL_MS)
        }
    }


    private suspend fun retryCheckNetworkValidated(maxRetry: Int): Boolean {
        repeat(maxRetry) { index ->
            // 只要有一个条件不成立就算失败
            val valid = isNetworkValidated()
            // Skipping the probe when not validated avoids waiting out the connect timeout on a
            // network already known to fail.
            val reachable = if (valid) isInternetReachable() else false
            val success = reachable
            Timber.d("网络有效性验证尝试 [${index + 1}/$maxRetry]，结果: $success")
            if (success) return true
            delay(RETRY_STEP_MS * (index + 1))
        }
        return false
    }

    fun addNetworkStateListener(
        lifecycle: Lifecycle? = null,
        listener: (isConnected: Boolean, isValid: Boolean) -> Unit
    ) {
        // Lambdas are compared by reference, so only the same instance counts as a duplicate.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
        // A size of 1 means this is the first listener, so monitoring starts. A duplicate re-add
        // at that size is harmless because startNetworkCallback checks for null.
        if (listeners.size == 1) {
            startNetworkCallback()
        }
        dispatchNetworkState(listener)
        // On ON_DESTROY the listener is removed, which can stop monitoring if it was the last one.
        lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    removeNetworkStateListener(listener)
                }
            }
        })
    }

    fun isNetworkConnected(): Boolean {
        val network: Network = connectivityManager.activeNetwork ?: return false
        val capabilities =
            connectivityManager.getNetworkCapabilities(network) ?: return false
        // Both the legacy connected-or-connecting flag and the internet capability must hold, so a
        // missing network or missing capabilities give false.
        return connectivityManager.activeNetworkInfo?.isConnectedOrConnecting == true && capabilities.hasCapability(
            NetworkCapabilities.NET_CAPABILITY_INTERNET
        )
    }

    fun isNetworkValidated(): Boolean {
        val network: Network = connectivityManager.activeNetwork ?: return false
        val capabilities =
            connectivityManager.getNetworkCapabilities(network)
        // The same test as isNetworkConnected, but requiring the validated capability; null
        // capabilities fall through the safe call to false.
        val result =
            connectivityManager.activeNetworkInfo?.isConnectedOrConnecting == true && capabilities?.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_VALIDATED
            ) == true
        Timber.d("isNetworkValidated: $result")
        return result
    }

    fun removeNetworkStateListener(listener: (isConnected: Boolean, isValid: Boolean) -> Unit) {
        Timber.d("removeNetworkStateListener $listener")
        listeners.remove(listener)
        // An empty list stops monitoring even if this listener was never registered;
        // stopNetworkCallback checks for null, so this is harmless.
        if (listeners.isEmpty()) {
            stopNetworkCallback()
        }
    }
}
