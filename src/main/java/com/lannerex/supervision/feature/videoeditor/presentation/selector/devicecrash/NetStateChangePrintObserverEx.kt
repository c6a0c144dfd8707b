/*
 * Watches Wi-Fi broadcasts for as long as a lifecycle owner lives, logs each state change and, on
 * every Wi-Fi connection, queues a one-time WorkManager job that runs UploadDeviceCrashWorker when
 * crash files are waiting. The constructor registers the object as a lifecycle observer. ON_CREATE
 * registers the broadcast receiver, and ON_DESTROY unregisters it, cancels the coroutine scope,
 * closes the dispatcher and removes the observer. Registration, unregistration and all receiver
 * work run on one dedicated thread, so ssidHistory is only changed from that thread.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.devicecrash

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.common.util.concurrent.ListenableFuture
import com.lannerex.lib.channel.tools.ApiLevelChecker
import com.lannerex.lib.channel.tools.ConnectState
import com.lannerex.lib.channel.tools.ConnectUtil
import com.lannerex.supervision.library.base.basecommon.config.DirConstants
import com.lannerex.supervision.library.base.basecommon.extension.stackTraceOf
import com.lannerex.supervision.library.base.tools.AppCoroutineScope
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import timber.log.Timber
import java.io.File

/**
 * The opt-in is needed because newSingleThreadContext is marked as obsolete coroutine API.
 */
@OptIn(ObsoleteCoroutinesApi::class)
class NetStateChangePrintObserverEx(
    private val lifecycleOwner: LifecycleOwner,
    private val context: Context
) : AppCoroutineScope(), LifecycleEventObserver {

    /**
     * This thread belongs to the object and is closed on ON_DESTROY, so coroutines launched on it
     * run one after another.
     */
    private val dispatcher = newSingleThreadContext("logStateChangeContext")

    companion object {
        // This value is the unique work name and is also passed as the tag to getWorkInfosByTag.
        private const val workerName = "DeviceCrashWorker"
        // This caps ssidHistory at 15 entries.
        private const val maxHistorySize = 15
        // This is the wait after a CONNECTED event before the upload checks run.
        private const val reconnectDelayMs = 1000L
    }

    /**
     * This keeps SSIDs in the order they connected, oldest first, and duplicates are kept.
     */
    private val ssidHistory = ArrayDeque<String>()

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    private val className: String = NetStateChangePrintObserverEx::class.java.name
    /**
     * onReceive moves its work onto the dispatcher and returns at once, so the broadcast callback
     * never waits for the logging or the delay.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            launch(dispatcher) {
                Timber.i("网络状态广播 当前线程 %s", Thread.currentThread().name)
                val action = intent.action
                Timber.d("网络状态广播 收到的结果 intent.action %s", action)

                Timber.d("网络状态广播 此时手机IP: %s ", NetWorkUtil.getPhoneIpAddress())
                // Four actions are registered, but only NETWORK_STATE_CHANGED_ACTION is acted on,
                // and the others are only logged.
                if (WifiManager.NETWORK_STATE_CHANGED_ACTION == action) {
                    val na = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
                    na?.let {
                        val ssid = ConnectUtil.getConnectedSsid(context)
                        when (it.state) {
                            NetworkInfo.State.DISCONNECTED -> {
                                Timber.i("网络状态广播 wifi DISCONNECTED  ssid %s", ssid)
                            }

                            NetworkInfo.State.CONNECTED -> {
                                recordSsid(ssid)
                                Timber.i("网络状态广播 wifi CONNECTED  ssid %s", ssid)
                                Timber.i("设备崩溃日志 wifi CONNECTED  ssid %s", ssid)
                                // delay suspends the coroutine without blocking the dispatcher
                                // thread, so other broadcasts can be handled during the wait.
                                delay(reconnectDelayMs)
                                enqueueCrashUpload()
                            }

                            NetworkInfo.State.CONNECTING -> {
                                Timber.i("网络状态广播 wifi CONNECTING  ssid %s", ssid)
                            }

                            else -> Unit
                        }
                    }
                }
            }
        }

    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
     * for example when ON_DESTROY arrives without an earlier ON_CREATE registration.
     */
    private fun unregisterReceiverSafely(context: Context, receiver: BroadcastReceiver) {
        try {
            context.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            Timber.e(stackTraceOf(e))
        }
    }

    /**
     * Each check returns early: an unsupported API level, no crash files and no Wi-Fi all skip
     * queuing.
     */
    private fun enqueueCrashUpload() {
        val unsupported = !ApiLevelChecker.isSupported(ConnectState.ConnectStateDelta)
        if (unsupported) {
            return
        }
        Timber.i("设备崩溃日志 在此apilevel 上是否存在  %s", unsupported)
        val crashDir = File(DirConstants.crashFilesDir)
        // Elvis binds tighter than ||, so a missing directory gives true, an existing empty one
        // gives true, and a null from listFiles gives false.
        val isEmpty = !crashDir.exists() || crashDir.listFiles()?.isEmpty() ?: false
        Timber.i("设备崩溃日志 crash 目录不存在 或者 目录为空 %s", isEmpty)
        if (isEmpty) {
            return
        }
        // 检查是否连接 wifi
        val notWifi = !NetWorkUtil.isWifiConnected(context)
        Timber.i("设备崩溃日志 wifi状态 %s", notWifi)
        if (notWifi) {
            return
        }

        val workManager = WorkManager.getInstance(context)
        val workInfos: ListenableFuture<List<WorkInfo>> = workManager.getWorkInfosByTag(workerName)
        print(workInfos)
        // 提交上传
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // The CONNECTED constraint makes WorkManager hold the job until a network is available.
        val uploadRequest = OneTimeWorkRequest.Builder(UploadDeviceCrashWorker::class.java)
            .setConstraints(constraints)
            .build()

        // With KEEP, a second CONNECTED event while the job is pending or running leaves that job
        // in place.
        workManager.enqueueUniqueWork(
            workerName,
            ExistingWorkPolicy.KEEP, // 如果已经存在，新任务不会入队
            uploadRequest
        )

    }


    /**
     * When a 16th SSID is added, the while loop removes the oldest one, so the size stays at 15.
     */
    private fun recordSsid(ssid: String) {
        ssidHistory.add(ssid)
        while (ssidHistory.size > maxHistorySize) {
            ssidHistory.removeFirst()
        }
        Timber.i("网络状态广播 CONNECTED 热点变化 %s", ssidHistory)
    }

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                launch(dispatcher) {
                    val filter = IntentFilter().apply {
                        addAction(WifiManager.WIFI_STATE_CHANGED_ACTION) // WiFi状态变化广播
                        addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION) // WiFi连接状态变化广播
                        addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) // 扫描结果广播
                        addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION) // 认证状态变化
                    }
                    context.registerReceiver(receiver, filter)
                }
            }

            Lifecycle.Event.ON_DESTROY -> {
                // ATOMIC makes this coroutine start even though cancel() on the next line cancels
                // the scope right away.
                launch(dispatcher, start = CoroutineStart.ATOMIC) {
                    unregisterReceiverSafely(context, receiver)
                }
                // The scope is cancelled before the dispatcher closes, so no new work lands on a
                // closed thread.
                cancel()
                dispatcher.close()
                lifecycleOwner.lifecycle.removeObserver(this)
            }

            else -> {
                // 其他状态不需要处理
            }
        }
    }

}
