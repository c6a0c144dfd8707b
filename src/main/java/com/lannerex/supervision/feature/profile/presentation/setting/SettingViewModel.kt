/*
 * Runs two settings-screen actions: a Bluetooth throughput test against the default bonded device,
 * and account sign-out. The test checks the device model and connection, then reads one asset of
 * up to 4 KB. It sends that asset ten times over a mass-data channel, one packet at a time, and
 * reports total size, elapsed time and rate. Sign-out stops the audio-glasses services and then
 * collects the repository's sign-out flow within a timeout. Its progress reaches observers only as
 * SignOutState values sent through signOutCallback on the main thread.
 */
package com.lannerex.supervision.feature.profile.presentation.setting

import account.AccountManager2
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.LifecycleCallback
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.lannerex.supervision.library.base.superhexainterfaces.audioglasses.IAudioGlassesApi
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.wearable.core.ICallback
import com.xiaomi.wearable.core.WearApiResult
import com.xiaomi.wearable.core.client.IMiWearCoreClient
import devicecontrol.DeviceOperatorFactory
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume
import repository.MiscRepository
import app.resources.ResourceIds
import locator.ServiceLocator
import timber.log.Timber
import java.io.IOException

class SettingViewModel(private val accountManager: AccountManager2, private val miscRepository: MiscRepository) :
    BaseViewModel() {
    /**
     * Each constant is a single shared instance, so a msg set through apply on Failed stays on
     * Failed until it is set again.
     */
    enum class SignOutState(var msg: String? = "") {
        Start,
        Failed,
        Success,
    }

    /**
     * Observers register here, and dispatchState delivers every sign-out state to them on the main
     * thread.
     */
    internal val signOutCallback = LifecycleCallback<(SignOutState) -> Unit>()
    private fun dispatchState(state: SignOutState) {
        signOutCallback.dispatchOnMainThread {
            invoke(state)
        }
    }

    /**
     * Each call does a new database lookup; checkBTSpeed calls it three times.
     */
    private fun queryBondDevice(): BondDevice? {
        return BlueDeviceDbHelper.getDefaultBondDevice()
    }

    fun checkBTSpeed(call: () -> Unit): Job {
        return viewModelScope.launch {
            val deviceCode = queryBondDevice()?.model

            if (!DeviceCodeChecker.isUpgradableCodeText(deviceCode)) {
                LibBaseApplication.instance.launchToast(
                    ResourceIds.StringIds.libs_toast_tip_pls_link_device
                )
                return@launch
            }
            // This is a second gate: the model code passed, but the device must also be connected
            // right now.
            val deviceOperator = DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(queryBondDevice())
            if (!deviceOperator.isConnected()) {
                LibBaseApplication.instance.launchToast(
                    ResourceIds.StringIds.libs_toast_tip_pls_link_device
                )
                return@launch
            }

            val fileName = "example.bin"
            val fileData = readAssetFile(LibBaseApplication.instance, fileName)

            // Only this failure path calls call() early; the two device checks above return
            // without calling it.
            if (fileData == null) {
                LibBaseApplication.instance.launchToast("Failed to read the file.")
                call()
                return@launch
            }

            LibBaseApplication.instance.launchToast(
                ResourceIds.StringIds.libs_toast_tip_start_send_data
            )

            // The same buffer is sent ten times, so a 4096-byte asset gives a total of 40960
            // bytes.
            val totalSizeBytes = fileData.size * 10
            val channel =
                IMiWearCoreClient.instance.openMassChannel(queryBondDevice()?.deviceId?.toString() ?: "")
            var index = 1
            val startTime = System.currentTimeMillis()
            var isSending = false

            // 挂起等待：上一包的回调把 isSending 置回 false 后才发送下一包
            while (index <= 10) {
                // index moves forward in the callback on both success and failure, so there are
                // always exactly ten send attempts.
                if (!isSending) {
                    isSending = true
                    Timber.tag(TAG).d("开始传输第 $index 包")
                    // The coroutine stays suspended until the callback calls resume, so a packet
                    // is never sent before the previous one completes.
                    suspendCancellableCoroutine<Unit> { cont ->
                        IMiWearCoreClient.instance.sendMassData(
                            channel, fileData, object : ICallback.Stub() {
                                override fun onCallback(result: WearApiResult?) {
                                    if (result?.isSuccess ?: false) {
                                        Timber.tag(TAG).d("第 $index 次发送成功")
                                    } else {
                                        Timber.tag(TAG).d("第 $index 次发送失败，终止发送")
                                    }
                                    index++
                                    isSending = false
                                    cont.resume(Unit)
                                }
                            }, 1200
                        )
                    }
                }
            }

            val endTime = System.currentTimeMillis()
            // Milliseconds become fractional seconds. For example, 2500 ms gives 2.5 s, and 40960
            // bytes over 2.5 s gives 16384.00 Bytes/s.
            val totalTimeSec = (endTime - startTime) / 1000.0
            // A zero elapsed time gives a rate of 0.0 instead of dividing by zero.
            val averageRate = if (totalTimeSec > 0) totalSizeBytes / totalTimeSec else 0.0

            val totalTimeStr = String.format("%.2f", totalTimeSec)
            val averageRateStr = String.format("%.2f", averageRate)

            val resultText =
                "数据传输完成！\n总大小: $totalSizeBytes Bytes\n总耗时: $totalTimeStr 秒\n传输速率: $averageRateStr Bytes/s"
            LibBaseApplication.instance.launchToast(resultText)
            Timber.tag(TAG).d(resultText)
            // The channel is closed only on this completion path, after all ten sends.
            IMiWearCoreClient.instance.closeMassChannel(channel)
            call()
        }
    }

    /**
     * Makes a single read call of up to 4096 bytes. A shorter read returns a trimmed copy; a full
     * read, or -1 from an empty asset, returns the whole 4096-byte buffer.
     */
    private fun readAssetFile(context: Context, fileName: String): ByteArray? {
        return try {
            val buffer = ByteArray(4096) // 4KB 大小的缓冲区
            val bytesRead = context.assets.open(fileName).use { inputStream ->
                inputStream.read(buffer, 0, buffer.size)
            }
            if (bytesRead > 0 && bytesRead < buffer.size) {
                buffer.copyOf(bytesRead) // 如果文件小于 4KB，只返回实际读取的字节
            } else {
                buffer // 否则返回整个 4KB 缓冲区
            }
        } catch (e: IOException) {
            // Any IOException, including a missing asset, is printed and turned into null.
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns the same callback instance that the internal property holds.
     */
    fun getSignOutCallback() = signOutCallback

    fun signOut(): Job {
        return viewModelScope.launch {
            // Both services are stopped before the network call, so they stay stopped even if
            // sign-out then fails.
            ServiceLocator.get(IAudioGlassesApi::class.java).stopAppWidgetUpdate()
            ServiceLocator.get(IAudioGlassesApi::class.java).stopNotifyService(LibBaseApplication.instance)
            try {
                // The whole flow collection, including getUserId, must finish within
                // TIMEOUT_MILLIS.
                withTimeout(TIMEOUT_MILLIS) {
                    val userId = accountManager.getUserId()
                    miscRepository.signOut(userId).collect { result ->
                        when {
                            result.isLoading() -> {
                                dispatchState(SignOutState.Start)
                            }

                            result.isSuccess() -> {
                                // A success result whose data is not exactly true is reported as
                                // Failed with the server message.
                                if (result.data == true) {
                                    dispatchState(SignOutState.Success)
                                } else {
                                    dispatchState(SignOutState.Failed.apply { msg = result.message })
                                }
                            }

                            else -> {
                                when (result.code) {
                                    // For 401 and 403 nothing is sent, so observers get no final
                                    // state from this branch.
                                    401, 403 -> {

                                    }

                                    else -> {
                                        dispatchState(SignOutState.Failed.apply { msg = result.message })
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: TimeoutCancellationException) {
                Timber.tag(TAG).d("接口请求超时直接退出")
                // A timeout is reported to observers as Success, not Failed.
                dispatchState(SignOutState.Success)
            }
        }
    }

    companion object {
        /**
         * 5000 ms.
         */
        private const val TIMEOUT_MILLIS = 5 * 1000L;
        /**
         * Used as the log tag for both the speed test and sign-out.
         */
        private const val TAG = "TEST_BT_SPEED"
    }
}
