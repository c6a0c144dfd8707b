/*
 * Sets this phone up as the owner of a Wi-Fi Direct group and hands the group's credentials to a
 * wearable. startAutoGO asks the framework for the current group, removes it if one exists, waits
 * briefly, then calls startGo. startGo draws a fresh name, passphrase and 5 GHz frequency into
 * shared fields and creates the group. enableWiFiP2P later sends those same fields to the device
 * and stores the IP address the device reports under STORAGE_KEY. Each framework callback is
 * turned into a suspend result with suspendCancellableCoroutine, and bindProcessToWifi and
 * unbindProcessNetwork set or clear the process's network binding.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.wifi

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WpsInfo
import android.net.wifi.p2p.WifiP2pConfig
import android.net.wifi.p2p.WifiP2pManager
import android.os.Looper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.EnableWiFiP2PGC
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.filetrans.handler.MediaSpaceHandler
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.xiaomi.aivs.config.ConfigCache
import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.export.SyncResult
import com.xiaomi.wear.protobuf.nano.SystemProtos
import com.xiaomi.wearable.context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.security.SecureRandom
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.random.asKotlinRandom

object MiWearWiFiP2PConfigHandler {

    /* ----------  配置区 ---------- */
    const val STORAGE_KEY = "wifi_p2p"
    /**
     * Pause after a successful removal in startAutoGO before a new group is created; it is skipped
     * when removal reports failure.
     */
    private const val REMOVE_WAIT_MS = 2_000L
    /**
     * Upper bound startGo waits for a createGroup callback; once it passes, startGo resolves to
     * false.
     */
    private const val GO_TIMEOUT_MS = 10_000L
    /**
     * The lowest entry of randomFrequency's list, in effect only until the first startGo.
     */
    private const val DEFAULT_FREQUENCY = 5745

    /* ----------  常量 ---------- */
    const val TAG = "Wi-Fi P2P"

    /* ----------  可变属性 ---------- */
    private var boundNetwork: Network? = null
    private val wifiP2pManager  by lazy { LibBaseApplication.instance.getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager }
    /**
     * Bound to the main looper, so every ActionListener and group-info callback in this object
     * runs on the main thread; one channel is created lazily and reused by all calls.
     */
    private val wifiP2pChannel  by lazy { wifiP2pManager.initialize(LibBaseApplication.instance, Looper.getMainLooper(), null) }
    /**
     * groupName, passphrase and groupFrequency are overwritten by each startGo and read by
     * enableWiFiP2P, so the command carries the latest group's credentials only if startAutoGO ran
     * first; otherwise the initial defaults are sent.
     */
    private var groupName: String = "DIRECT-test1234"
    private var passphrase: String = "test4321" // 建议 8 位及以上
    private var groupFrequency: Int = DEFAULT_FREQUENCY

    /* ----------  工具 ---------- */
    /** 生成随机 SSID ，形如 DIRECT-xxxxxxxx */
    private fun randomSsid(): String =
        "DIRECT-" + UUID.randomUUID().toString().take(8)

    /** 生成 8 位随机密码（字母+数字+符号） */
    private fun randomPassword(): String {
        // 26 upper-case letters, 26 lower-case letters, 10 digits and 12 symbols give 74
        // characters; each of the 8 positions is drawn on its own, so repeats are allowed, giving
        // 74^8 (about 9.0e14) possible passwords.
        val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_-"
        // Wraps SecureRandom as a Kotlin Random so chars.random draws from a cryptographic source.
        val random = SecureRandom().asKotlinRandom()
        return (1..8).map { chars.random(random) }.joinToString("")
    }

    /** 随机选 5 GHz 信道 */
    private fun randomFrequency(): Int {
        // Four 5 GHz frequencies spaced 20 MHz apart, Wi-Fi channels 149, 153, 157 and 161, picked
        // with the default Random.
        val channels = listOf(5745, 5765, 5785, 5805)
        return channels.random()
    }

    /**
     * Wraps removeGroup so the caller gets one Boolean: true from onSuccess, false from onFailure
     * or from an exception thrown by the call itself; the reason code only changes the log line.
     */
    private fun removeGroup2(callback: (Boolean) -> Unit) {
        try {
            wifiP2pManager.removeGroup(wifiP2pChannel, object : WifiP2pManager.ActionListener {
                override fun onSuccess() {
                    Timber.tag(TAG).d("removeGroup onSuccess")
                    callback(true)
                }

                override fun onFailure(reason: Int) {
                    Timber.tag(TAG).d("removeGroup onFailure, reason: $reason")
                    when (reason) {
                        WifiP2pManager.ERROR -> Timber.tag(TAG)
                            .e("Failed to remove P2P group: System error")

                        WifiP2pManager.P2P_UNSUPPORTED -> Timber.tag(TAG)
                            .e("Failed to remove P2P group: P2P not supported on this device")

                        WifiP2pManager.BUSY -> Timber.tag(TAG)
                            .e("Failed to remove P2P group: System is busy, retrying...")

                        else -> Timber.tag(TAG)
                            .e("Failed to remove P2P group: Unknown reason ($reason)")
                    }
                    callback(false)
                }
            })
        } catch (e: Exception) {
            // An exception from removeGroup still reaches the callback, so a caller suspended on
            // it is resumed with false instead of waiting.
            Timber.tag(TAG).d("removeGroup exception:${e.toStackTraceString()}")
            callback(false)
        }
    }

    /**
     * 启动 AutoGO（单次请求）
     * @return 是否成功发起请求
     */
    @Suppress("MissingPermission")
    private suspend fun startGo(): Boolean = suspendCancellableCoroutine { cont ->
        groupName = randomSsid()
        // Credentials are drawn fresh on every call, before the config is built, so the shared
        // fields always describe the group most recently requested.
        passphrase = randomPassword()
        groupFrequency = randomFrequency()
        Timber.tag(TAG)
            .d("netWorkName:$groupName, password:$passphrase, frequency: ${groupFrequency}")
        val config = WifiP2pConfig.Builder().apply {
            setNetworkName(groupName)
            setPassphrase(passphrase)
            // 指定 5G 信道
            setGroupOperatingFrequency(groupFrequency)
        }.build()
        // Push-button WPS, so no PIN exchange is needed.
        config.wps.setup = WpsInfo.PBC // 按钮配置即可，无须 PIN 密码

        // 超时 Job
        val timeoutJob = CoroutineScope(Dispatchers.Default).launch {
            delay(GO_TIMEOUT_MS)
            // The isActive checks here and in both callbacks let only the first of timeout,
            // success or failure resume the continuation.
            if (cont.isActive) {
                Timber.tag(TAG).e("AutoGO failed: Timeout waiting for callback.")
                cont.resume(false)
            }
        }

        wifiP2pManager.createGroup(wifiP2pChannel, config, object : WifiP2pManager.ActionListener {
            override fun onSuccess() {
                Timber.tag(TAG).d("Successfully started AutoGO.")
                timeoutJob.cancel()
                if (cont.isActive) cont.resume(true)
            }

            override fun onFailure(reason: Int) {
                Timber.tag(TAG).d("Failed to start AutoGO with reason $reason.")
                timeoutJob.cancel()
                when (reason) {
                    WifiP2pManager.P2P_UNSUPPORTED -> {
                        Timber.tag(TAG).e("AutoGO failed: Device does not support Wi-Fi P2P.")
                    }

                    WifiP2pManager.ERROR -> {
                        Timber.tag(TAG).e("AutoGO failed: System error.")
                    }

                    WifiP2pManager.BUSY -> {
                        Timber.tag(TAG).e("AutoGO failed: P2P is busy, retrying in 5s...")
                    }

                    else -> {
                        Timber.tag(TAG).e("AutoGO failed: Unknown reason ($reason).")
                    }
                }
                // Every failure reason resolves to false; the reason only selects the log message.
                if (cont.isActive) cont.resume(false)
            }
        })

        cont.invokeOnCancellation {
            Timber.tag(TAG).d("startGo() cancelled.")
            timeoutJob.cancel()
        }
    }

    /**
     * Makes the first network reporting Wi-Fi transport the process's network; if there is none,
     * nothing is bound and boundNetwork keeps its previous value.
     */
    fun bindProcessToWifi() {
        val cm = LibBaseApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // 遍历所有网络，找到 Wi-Fi
        for (network in cm.allNetworks) {
            val caps = cm.getNetworkCapabilities(network)
            if (caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
                // Kept until unbindProcessNetwork() clears the process binding.
                boundNetwork = network
                cm.bindProcessToNetwork(network)
                Timber.tag(TAG).d("让当前进程走 Wi-Fi")
                break
            }
        }
    }

    /**
     * Sends the current group credentials and the optional taskId to the device, then suspends
     * until the device answers. It resumes with the device's WiFiP2P result, or with null on a
     * sync error or when the reply carries no such result.
     */
    suspend fun enableWiFiP2P(
        client: IDeviceOperator<O95StateLiveData>,
        taskId: Int? = null
    ): SystemProtos.WiFiP2P.Result? = suspendCancellableCoroutine { continuation ->
        Timber.tag(TAG).d("enableWiFiP2P = start, client=$client")

        // A media transfer still running is moved back to waiting from a separate coroutine,
        // because this handler cannot suspend.
        continuation.invokeOnCancellation {
            Timber.i("invokeOnCancellation----enableWiFi")
            // 主动取消时清理传输状态
            if (MediaSpaceHandler.isTransferring()) {
                CoroutineScope(Dispatchers.Default).launch {
                    MediaSpaceHandler.recoverTransStateToWaiting()
                }
            }
            continuation.cancel()
        }

        val cmd = EnableWiFiP2PGC(groupName, passphrase, groupFrequency, taskId)

        client.sendMiWearCommand(cmd, object : IDeviceSyncCallback.Stub() {
            override fun onSyncError(did: String?, type: Int, code: Int) {
                Timber.tag(TAG).d("enableWiFi----type=$type,code=$code")
                // A failed handshake drops the stored address, so a stale IP is not left under
                // STORAGE_KEY.
                MMKVUtils.remove(STORAGE_KEY)
                continuation.resumeSafely(null, null)
            }

            override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
                val wifiP2PResult = result?.packet?.system?.wifiP2PResult
                // Only a non-empty address overwrites the stored value; an empty or missing one
                // leaves it unchanged.
                wifiP2PResult?.ipAddress?.takeIf { it.isNotNullOrEmpty() }?.also {
                    MMKVUtils.put(STORAGE_KEY, it)
                }
                val code = wifiP2PResult?.code
                val taskIdSupport = wifiP2PResult?.taskId

                Timber.tag(TAG)
                    .d("enableWiFiP2P----wifiP2PResult=$wifiP2PResult code=$code, taskId_support=$taskIdSupport")

                // 检查固件是否支持taskId
                if ((wifiP2PResult?.taskId ?: 0) != 0) {
                    Timber.tag(TAG).d("固件支持taskId，启用多图拉取")
                } else {
                    Timber.tag(TAG).d("固件不支持taskId，保持单图拉取")
                }

                continuation.resumeSafely(wifiP2PResult, null)
            }
        })
    }

    /**
     * 删除 P2P 群（单次请求）
     * @return removeGroup 是否成功
     */
    @SuppressLint("MissingPermission")
    suspend fun removeGroupIfNeed(): Boolean = suspendCancellableCoroutine { cont ->
        Timber.tag(TAG).d("removeGroup start")
        // Clears the stored address first, then queries group info; both branches call
        // removeGroup2, so the result is removeGroup2's Boolean either way.
        MMKVUtils.remove(STORAGE_KEY)
        wifiP2pManager.requestGroupInfo(wifiP2pChannel) { group ->
            if (group == null) {
                Timber.tag(TAG).d("No P2P group exists, skipping removeGroup()")
                // 2. 调用 removeGroup 请求
                removeGroup2 { success ->
                    cont.resumeSafely(success, null)
                }
            } else {
                Timber.tag(TAG).d("P2P group exists, attempting to remove")
                // 2. 调用 removeGroup 请求
                removeGroup2 { success ->
                    cont.resumeSafely(success, null)
                }
            }
        }
    }

    /**
     * 一键启动 AutoGO
     */
    suspend fun startAutoGO(): Boolean = suspendCancellableCoroutine { cont ->
        MMKVUtils.remove(STORAGE_KEY)
        // 检查当前 P2P 群组，若已存在则先移除再重新创建
        wifiP2pManager.requestGroupInfo(wifiP2pChannel) { group ->
            val job = CoroutineScope(Dispatchers.Default).launch {
                // Traces: with an existing group and a successful removal, it waits 2,000 ms and
                // then creates the group; with a failed removal it creates the group at once; with
                // no group it calls startGo directly. In every path, state is startGo's Boolean.
                val state = if (group != null) {
                    Timber.tag(TAG).d("P2P group already exists")
                    // Suspends on Dispatchers.Default while removeGroupIfNeed's framework
                    // callbacks arrive on the main thread; it also clears STORAGE_KEY once more.
                    val removed = removeGroupIfNeed()
                    if (ConfigCache.isPreviewEnv()) {
                        withContext(Dispatchers.Main) {
                            context.launchToast("wifi被断开")
                        }
                    }
                    Timber.tag(TAG).d("startAutoGO, removed=$removed")
                    if (removed) {
                        delay(REMOVE_WAIT_MS)
                    }
                    startGo()
                } else {
                    Timber.tag(TAG).d("P2P group not exists")
                    startGo()
                }
                // The isActive check keeps a cancelled caller from being resumed.
                if (cont.isActive) cont.resume(state)
            }

            // Cancelling the caller cancels the inner job, which in turn cancels a pending startGo
            // and its timeout through startGo's own handler.
            cont.invokeOnCancellation {
                job.cancel()
            }
        }
    }

    fun unbindProcessNetwork() {
        // Passing null removes the process-wide binding made by bindProcessToWifi, and
        // boundNetwork is cleared along with it.
        ConnectivityManager.setProcessDefaultNetwork(null)
        boundNetwork = null
    }

}
