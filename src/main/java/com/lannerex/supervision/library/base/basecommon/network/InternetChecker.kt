/*
 * Polls internet reachability in a repeating background loop and reports the result to registered
 * callbacks. Each round, isAvailable sends concurrent GET requests through isUrlReachable and
 * counts the round as online when any address answers with a 2xx or 3xx code. The result goes to
 * every listener on the main dispatcher. The loop then pauses before the next round. addListener
 * starts the loop when monitorJob is not active, and removeListener cancels it once the listener
 * set is empty.
 */
package com.lannerex.supervision.library.base.basecommon.network

import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 一个轻量级单例工具类，用于快速检测手机正常情况下的互联网可用性。
 * 它通过并发地连接到一组预定义的、高可用的稳定地址（如百度、小米）来进行检测。
 * 结果被广播给所有注册的监听者
 * 当最后一个监听者注销时，监控会自动停止
 */
object InternetChecker {

    /**
     * This value is both the per-connection connect and read timeout and the pause between rounds,
     * so one slow host stretches a round before the 3000 ms wait.
     */
    private const val timeoutMillis = 3000

    // The speech services' host setting (ConfigCache.envHost), when set, is the one address probed.
    private val probeUrls get() = ConfigCache.envHost()?.let { listOf(it) } ?: listOf(
        "https://www.baidu.com",
        "https://www.xiaomi.com"
    )
    /** 用于内部监控循环的协程作用域。 */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /** 线程安全的监听器集合。 */
    private val listeners = CopyOnWriteArraySet<((Boolean) -> Unit)>()

    /** 负责运行监控循环的协程任务。 */
    private var monitorJob: Job? = null

    /**
     * 核心私有挂起函数，并发检查所有探测地址。
     */
    private suspend fun isAvailable(): Boolean = withContext(Dispatchers.Default) {
        try {
            // Each address gets its own child coroutine, so the slowest host bounds the round
            // rather than the sum of all hosts.
            val results = probeUrls.map { url ->
                async { isUrlReachable(url) }
            }.awaitAll()

            // One reachable host is enough: results [false, true] gives true, and only all-false
            // gives false.
            val isAnyUrlReachable = results.any { it }

            Timber.d("互联网可用性检查结果: $isAnyUrlReachable. 详情: ${probeUrls.zip(results).toMap()}")
            return@withContext isAnyUrlReachable
        } catch (e: Exception) {
            Timber.e(e, "互联网检查期间发生意外错误")
            return@withContext false
        }
    }

    /**
     * 核心私有挂起函数，单独检查一个URL的可达性。
     */
    private suspend fun isUrlReachable(url: String): Boolean = withContext(Dispatchers.Default) {
        return@withContext try {
            val connection = (URL(url).openConnection() as HttpURLConnection).apply {
                this.connectTimeout = this@InternetChecker.timeoutMillis
                this.readTimeout = this@InternetChecker.timeoutMillis
                requestMethod = "GET"
                setRequestProperty("User-Agent", "Mozilla/5.0 (Android)")
                // Redirects are not followed, so a 301 or 302 from the probe address already
                // counts as success through the 200..399 range below.
                instanceFollowRedirects = false
            }

            val responseCode = connection.responseCode
            val isSuccess = responseCode in 200..399

            if (isSuccess) {
                Timber.d("成功连接到 $url，响应码: $responseCode")
            } else {
                Timber.d("连接到 $url 失败，响应码: $responseCode")
            }
            connection.disconnect()

            isSuccess
        } catch (e: Exception) {
            Timber.d("连接到 $url 失败: ${e.message}")
            false
        }
    }

    /** 启动内部监控循环。 */
    private fun startInternalMonitoring() {
        Timber.i("启动内部互联网监控任务。")
        monitorJob = scope.launch {
            while (isActive) {
                val currentState = isAvailable()
                Timber.d("互联网状态检查完成: ${if (currentState) "可用" else "不可用"}。正在通知 ${listeners.size} 个监听器。")

                // Callbacks run on the main thread. The set iterates over a snapshot, so a
                // listener may add or remove listeners during this loop without an error.
                withContext(Dispatchers.Main) {
                    listeners.forEach { listener ->
                        listener(currentState)
                    }
                }
                // The pause comes after notification, so the first result reaches listeners as
                // soon as the first round finishes.
                delay(timeoutMillis.toLong()) // 等待指定的间隔
            }
        }
    }

    /** 停止内部监控循环。 */
    private fun stopInternalMonitoring() {
        // This only acts on a running job. Cancellation lands at the loop's next suspension point.
        if (monitorJob?.isActive == true) {
            Timber.i("正在停止内部互联网监控任务。")
            monitorJob?.cancel()
            monitorJob = null
        }
    }

    /**
     * 添加一个监听器以接收互联网状态更新。
     * 如果后台监控任务未在运行，它将被启动。
     *
     * @param listener 一个在每次互联网状态检查完成后被调用的函数。
     */
    fun addListener(listener: (Boolean) -> Unit) {
        // The set keeps one entry per lambda instance, so removal needs the same instance that was
        // registered.
        listeners.add(listener)
        Timber.i("监听器已注册。总监听器数: ${listeners.size}")

        // 如果监控未在运行，则启动监控
        if (monitorJob?.isActive != true) {
            startInternalMonitoring()
        }
    }

    /**
     * 移除一个已注册的监听器。
     * 如果没有监听器剩余，后台监控任务将被停止。
     *
     * @param listener 要移除的监听器函数。
     */
    fun removeListener(listener: (Boolean) -> Unit) {
        listeners.remove(listener)
        Timber.i("监听器已注销。总监听器数: ${listeners.size}")

        // 如果没有剩余的监听器，则停止监控
        if (listeners.isEmpty()) {
            stopInternalMonitoring()
        }
    }
}
