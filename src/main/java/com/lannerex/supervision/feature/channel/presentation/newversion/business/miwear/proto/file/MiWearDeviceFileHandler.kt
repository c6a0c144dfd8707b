/*
 * Turns log files pushed by a connected wearable into hardware statistics, and asks the device for
 * those files. onDeviceConnected stores the operator and publishes a companion callback. That
 * callback checks the stored privacy flag and, if it is true, sends the ReportData command.
 * onDeviceConnected also schedules ReportWork to run once now and then hourly.
 * onDeviceDisconnected cancels that work and clears the callback. Incoming file bytes pass through
 * a mutex into MiWearDeviceFileParser, and each assembled file with content is parsed as CSV
 * against the default bonded device.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.file

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.ReportData
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.base.tools.AppCoroutineScope
import com.lannerex.supervision.library.statistic.HardwareStatistic
import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.export.SyncResult
import com.xiaomi.wear.protobuf.nano.WearProtos
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import java.io.ByteArrayInputStream
import java.util.concurrent.TimeUnit

class MiWearDeviceFileHandler : AppCoroutineScope() {
    /**
     * Set by onDeviceConnected and read by the report command and the file path. While it is null,
     * reports resolve false and the deviceInfo fallbacks stay empty.
     */
    private var deviceOperator: IDeviceOperator<O95StateLiveData>? = null

    private val deviceFileParser: MiWearDeviceFileParser by lazy { MiWearDeviceFileParser() }

    private val workManager: WorkManager by lazy {
        WorkManager.getInstance(LibBaseApplication.instance)
    }

    /**
     * Serializes slice handling so the parser is fed one chunk at a time, even though each chunk
     * arrives on its own IO coroutine.
     */
    private val mutex = Mutex()

    companion object {
        const val REPORT_TAG = "report_device_file_data_tag"
        const val PERIODIC_WORK_NAME = "PeriodicWorkOneHourReport"
        // Shared by all instances and non-null only between onDeviceConnected and
        // onDeviceDisconnected. Invoking it runs reportData on the instance that connected last.
        var deviceConnectedCallback: (() -> Unit)? = null
    }


    /**
     * 用户同意隐私日志上报后，请求设备上报日志数据
     */
    private fun reportData() {
        launch {
            // When this flag is false, no command is sent.
            val isAgree = MMKVUtils.getBoolean("UserPrivicyAgreement")
            Timber.d("用户是否同意了隐私日志上报:$isAgree")
            if (isAgree) {
                reportDeviceFileData(deviceOperator)
            }
        }
    }

    /*
    * 主动上报设备端日志。
    * */
    private suspend fun reportDeviceFileData(operator: IDeviceOperator<O95StateLiveData>?): Boolean =
        suspendCancellableCoroutine<Boolean> { continuation ->
            if (operator == null) {
                // With no operator, the suspension resolves to false at once and nothing is sent.
                continuation.resumeSafely(false, null)
                return@suspendCancellableCoroutine
            }
            operator?.sendMiWearCommand(
                ReportData,
                object : IDeviceSyncCallback.Stub() {
                    override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
                        Timber.d("reportDeviceFileData----onSyncSuccess")
                        // True reflects only the sync callback; file data the device pushes is
                        // handled by onReceivedMassFileData.
                        continuation.resumeSafely(true, null)
                    }

                    override fun onSyncError(did: String?, type: Int, code: Int) {
                        Timber.d("reportDeviceFileData----onSyncError--type=$type ,code=$code")
                        continuation.resumeSafely(false, null)
                    }
                }
            )
        }

    /**
     * 使用WorkManager安排上报任务。
     * 这里实现这个逻辑遵循一个原则，立即上报一次数据，然后每小时再进行上报。
     */
    private fun scheduleReportWork() {
        // 立即上报一次数据
        val immediateWorkRequest = OneTimeWorkRequestBuilder<ReportWork>()
            .addTag(REPORT_TAG)
            .build()

        // 并请求定期任务，指定在手机联网的时候才执行
        // 每小时请求定期工作一次
        val periodicWorkRequest = PeriodicWorkRequestBuilder<ReportWork>(1, TimeUnit.HOURS)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .addTag(REPORT_TAG)
            .build()

        // 如果之前已经请求，则取消这些请求。
        workManager.cancelAllWorkByTag(REPORT_TAG)

        // The one-off request carries no network constraint; only the periodic request waits for
        // connectivity.
        workManager.enqueue(immediateWorkRequest)

        // REPLACE swaps any existing periodic work of this name for the new request, so repeated
        // connects keep a single hourly chain.
        workManager.enqueueUniquePeriodicWork(
            PERIODIC_WORK_NAME,
            ExistingPeriodicWorkPolicy.REPLACE,
            periodicWorkRequest
        )
        Timber.d("已安排立即执行 + 每小时周期任务")
    }

    fun onDeviceConnected(operator: IDeviceOperator<O95StateLiveData>?) {
        deviceOperator = operator
        // Exposes reportData through the companion so code without a reference to this instance
        // can trigger a report. The lambda captures this instance.
        deviceConnectedCallback = {
            reportData()
        }
        workManager.cancelAllWorkByTag(REPORT_TAG)
        scheduleReportWork()
    }

    fun onDeviceDisconnected() {
        // deviceOperator is kept here; only clearDeviceOperator or a null passed to
        // onDeviceConnected resets it.
        workManager.cancelAllWorkByTag(REPORT_TAG)
        deviceConnectedCallback = null
    }

    /*
    * 接收到设备主动上报的数据
    * */
    fun onReceivedMassFileData(did: String, data: ByteArray) = launch(Dispatchers.IO) {
        mutex.withLock {
            deviceFileParser.handleFileSlice(data) { hcwWearDeviceFile ->
                hcwWearDeviceFile.content?.let {
                    // This child coroutine may still be running after withLock returns, so the
                    // lock is not held while the CSV is parsed.
                    launch {
                        val curBondDevice = BlueDeviceDbHelper.getDefaultBondDevice()
                        Timber.d("onReceivedMassFileData curBondDevice:$curBondDevice")
                        val deviceState = deviceOperator?.stateHolder?.value
                        val deviceInfo = deviceState?.deviceInfo
                        // Without a bonded device record the file is dropped. The model falls back
                        // in order: if the bond model is null and the deviceInfo model is "X", the
                        // model is "X"; if both are null, it is "".
                        if (curBondDevice != null) {
                            HardwareStatistic.parseO95Csv(
                                did,
                                deviceModel = curBondDevice.model ?: deviceInfo?.model ?: "",
                                deviceVersion = deviceInfo?.firmwareVersion.orEmpty(),
                                deviceSN = curBondDevice.sn.orEmpty(),
                                inputStream = ByteArrayInputStream(it)
                            )
                        }

                    }
                }
            }
        }

    }

    /*
    * 接收到设备端对上报请求后的设备响应结果。
    * */
    fun onReceivedReportResultData(did: String, packet: WearProtos.WearPacket) {
        Timber.d("onReceivedReportResultData:$did,$packet")
        packet.system.reportDataResult
    }

    fun clearDeviceOperator() {
        // Until onDeviceConnected supplies a new operator, reports resolve false and statistics
        // lose the deviceInfo fallbacks.
        deviceOperator = null
    }

}
