/*
 * Checks the outcome of a firmware update on a paired Bluetooth device after it reboots.
 * checkOtaResult runs the steps in order. It disconnects and waits, then starts a main-thread
 * progress ticker. It reconnects with timed retries in its own coroutine scope and reads the
 * device's support bitmap. Finally it stops the ticker at 100 percent and lets getOtaResult decide
 * the result. Success is a normal return, and every failure surfaces as an IllegalStateException
 * whose message carries a code; the Handler and reconnectScope are shared by all calls on one
 * instance.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.ota

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import app.ble.command.BleCommand
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.DeviceUtils
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.OtaResult
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss.SupportFunHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.getSetBitPositions
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import formatting.formatCode
import device.commoninfo.GetCommonInfoResponse
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/*
*升级完毕后蓝牙会断开重启，此时就需要重连
* 重连后检查支持项是否有1019,有的话就认为支持，就直接使用命令【获取OTA结果】进行查询
*6.获取ota结果：结果为0：则升级成功，
* 6.获取ota结果：结果为空时默认为100，按升级失败处理
* 不支持的话就检查版本，版本匹配认为升级成功
* 其他情况：都是升级失败
* */
class OTAResultCheckHelper(
    iOperator: IDeviceOperator<out SSstateLiveData>,
    private val otaVersion: String
) {
    /**
     * Unchecked cast from the out-projected constructor type to the invariant type that the typed
     * calls below, such as sendCommandAwait and the stateHolder read, are made on.
     */
    private val deviceOperator: IDeviceOperator<SSstateLiveData> =
        iOperator as IDeviceOperator<SSstateLiveData>

    companion object {
        private const val TAG = "OTAResultCheckHelper"
        private const val SUCCESS_CODE = 200
        private const val DEFAULT_ERR_CODE=100
        private const val RESULT_OK=0
        // With the 1000 ms tick the bar gains 2 percent per tick (1000 * 100 / 50000 = 2) and
        // reaches 100 after 50 ticks.
        private const val MAX_PROGRESS_MS=50000L
        // Attempt numbers start at 1 and fail only once they exceed 12, so up to 13 reconnect
        // attempts are made.
        private const val MAX_RETRY_COUNT=12
        private const val PROGRESS_INTERVAL_MS=1000L
        // Also used as the fixed wait after disconnecting in checkOtaResult, before progress
        // starts.
        private const val RECONNECT_TIMEOUT_MS=15000L
        private const val OTA_RESULT_FEATURE_ID=1019
        private const val FULL_PERCENT=100f
        private const val SHORT_RECONNECT_TIMEOUT_MS=3000L
    }

    private val supportHandler by lazy {
        SupportFunHandler()
    }
    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }
    private val reconnectScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Resolves true only when the disconnect callback reports code 200; any other code resolves
     * false, which checkOtaResult only logs.
     */
    private suspend fun disConnect() = suspendCancellableCoroutine { con ->
        con.invokeOnCancellation {
            Timber.i("invokeOnCancellation")
            con.cancel()

        }
        deviceOperator.disConnect { code, _ ->
            val result = code == SUCCESS_CODE
            con.resumeSafely(result, null)
        }
    }

    /**
     * When the device lacks the OTA-result feature, success means the main version in the current
     * state equals otaVersion; a null state or version counts as a mismatch and throws.
     */
    private suspend fun getOtaResult(canScanOtaResult: Boolean): Boolean {
        //不支持，就检查当前大版本是否是发送过来的otaversion
        if (!canScanOtaResult) {
            val ssState = deviceOperator.stateHolder.value
            val mainVersion = ssState?.basicInfo?.mainVersion
            return if (otaVersion == mainVersion) {
                true
            } else {
                throw IllegalStateException("0003")
            }
        }
        //6.获取ota结果：结果为0则升级成功，结果为空时默认为100
        val data = deviceOperator.sendCommandAwait<GetCommonInfoResponse>(BleCommand(OtaResult))
        val otaResultData=data?.dataOrNull as GetCommonInfoResponse?
        val type =otaResultData?.deviceType ?: DEFAULT_ERR_CODE
        Timber.d(
            "获取ota结果命令 data %s",
            data
        )
        if ((data?.isSuccess() == true) && type == RESULT_OK) {
            return true
        } else if ((data?.isSuccess() == true) && type != RESULT_OK) {
            // A successful command with a nonzero result, for example 100, throws with "F3"
            // followed by the formatted code.
            throw IllegalStateException("F3${formatCode(type)}")
        } else {
            Timber.d(
                "获取ota结果命令失败 errCode %s errMsg %s",
                data?.codeOrNull,
                data?.messageOrNull
            )
            // Reached when the command is null or reports failure.
            throw IllegalStateException("0004")
        }
    }
    private fun reConnectAndReTry(
        device: BondDevice,
        retryCount: Int = 1,
        success: () -> Unit,
        failed: () -> Unit
    ) {
        Timber.d("reConnectAndReTry:$retryCount")
        // Only the timeout differs between the two cases; both use the same retry limit. With the
        // short timeout the worst case is 13 attempts of 3 s each, separated by 3 s waits.
        val isO97 = DeviceCodeChecker.isO97Code(device.model)
        // O97 设备使用较短的重连超时
        val (checkMaxRetryCount, checkTimeoutMs) =if(isO97){
            MAX_RETRY_COUNT to SHORT_RECONNECT_TIMEOUT_MS
        }else{
            MAX_RETRY_COUNT to RECONNECT_TIMEOUT_MS
        }

        // Each attempt, including each retry, runs in a shared scope whose attempts are cancelled
        // when the caller is. Success and failure callbacks run on the main thread.
        reconnectScope.launch {
            // A timeout yields null, which is handled the same way as a reported reconnect
            // failure.
            val state = withTimeoutOrNull(checkTimeoutMs) {
                suspendCancellableCoroutine { cancellableContinuation: CancellableContinuation<Boolean> ->
                    deviceOperator.reConnect(device, {
                        cancellableContinuation.resume(true)
                    }, {
                        cancellableContinuation.resume(false)
                    })
                }
            }
            if (state == true) {
                withContext(Dispatchers.Main) {
                    success.invoke()
                }
            } else {
                if (retryCount > checkMaxRetryCount) {
                    withContext(Dispatchers.Main) {
                        failed.invoke()
                    }

                } else {
                    // Waits one more timeout period, then launches the next attempt as a new
                    // coroutine in the same scope while this one ends.
                    delay(checkTimeoutMs)
                    Timber.tag(TAG).d("3.连接设备失败 尝试重试 retyCount = %s", retryCount)
                    reConnectAndReTry(device, retryCount + 1, success, failed)
                }
            }
        }
    }
    private suspend fun reConnectDevice(
        fragment: Fragment,
        device: BondDevice
    ): Boolean {
        // Resumes true on reconnect and otherwise throws, so the runCatching in checkOtaResult
        // sees a failure as an exception.
        return suspendCancellableCoroutine { con ->
            con.invokeOnCancellation {
                Timber.i("invokeOnCancellation")
                // Cancels any reconnect attempts still running or waiting in the shared scope
                // together with this continuation.
                reconnectScope.coroutineContext.cancelChildren()
                con.cancel()
            }
            DeviceUtils.checkBlueToothAndLocation(fragment) { it ->
                if (it == 2) {
                    reConnectAndReTry(device, success = {
                        Timber.tag(TAG).d("3.连接到设备")
                        con.resumeSafely(true, null)
                    }, failed = {
                        Timber.tag(TAG).d("3.连接设备失败")
                        con.resumeWithException(IllegalStateException("0007"))
                    })
                } else {
                    Timber.tag(TAG).d("3.连接设备失败")
                    con.resumeWithException(IllegalStateException("0007"))
                }
            }
        }
    }
    private fun startProgress(function: (progress: Float) -> Unit) {
        val maxTime = MAX_PROGRESS_MS
        // A mutable box, so the runnable can accumulate elapsed time across its ticks.
        val time = Ref.LongRef()
        val progressRunnable = object : Runnable {
            override fun run() {
                time.element += PROGRESS_INTERVAL_MS
                // Clamped so progress stays at 100 once the maximum is reached; the runnable keeps
                // reposting itself until the handler's callbacks are removed.
                if (time.element > maxTime) {
                    time.element = maxTime
                }
                function.invoke((time.element) * FULL_PERCENT/ maxTime)
                handler.postDelayed(this, PROGRESS_INTERVAL_MS)
            }
        }
        handler.postDelayed(progressRunnable, PROGRESS_INTERVAL_MS)
    }
    /**
     * 升级完毕后蓝牙会断开重启，此时就需要重连
     * 重连后检查支持项是否有1019,有的话就认为支持，就直接使用命令【获取OTA结果】进行查询
     * 不支持的话就检查版本，版本匹配认为升级成功
     * 其他情况：都是升级失败
     * 6.获取ota结果：结果为0：则升级成功，
     * 6.获取ota结果：结果为空时默认为100，按升级失败处理
     **/
    suspend fun checkOtaResult(
        device: BondDevice,
        fragment: Fragment,
        function: (progress: Float) -> Unit
    ) {
        runCatching {
            // 1.断开ble
            val disConnect = disConnect()
            // Waits the full 15 s whatever the disconnect result was, before any reconnect attempt
            // starts.
            delay(RECONNECT_TIMEOUT_MS)
            Timber.tag(TAG).d("1.断开ble结果=%s", disConnect)
            //开始进度回调
            startProgress(function)
            // 2.扫描设备，连接设备
            Timber.tag(TAG).d("2.开始扫描设备连接设备")
            // Throws if reconnection fails, which skips every remaining step.
            reConnectDevice(fragment, device)
            // 4.发送命令获取支持项
            Timber.tag(TAG).d("4.获取支持项")
            // A null support list becomes an empty array, which has no set bits, so the check
            // falls back to the version comparison.
            val supportFuns = supportHandler.setOperator(deviceOperator).getSupportFuns() ?: byteArrayOf()
            val clearBytesIndex = supportFuns.getSetBitPositions()
            val isSupport = clearBytesIndex.contains(OTA_RESULT_FEATURE_ID)
            Timber.tag(TAG).d("5.支持项是否支持获取ota结果 isSupport = %s", isSupport)
            //做验证进度条结束的操作
            Timber.tag(TAG).d("6.查询ota结果")
            // Stops the ticker before forcing the bar to 100, so no later tick can report a lower
            // value.
            handler.removeCallbacksAndMessages(null)
            function.invoke(FULL_PERCENT)
            delay(PROGRESS_INTERVAL_MS)
            getOtaResult(isSupport)
        }.onFailure { e ->
            handler.removeCallbacksAndMessages(null)
            // Rethrows after clearing the ticker, so the caller still receives the original
            // exception.
            throw e
        }
    }
}
