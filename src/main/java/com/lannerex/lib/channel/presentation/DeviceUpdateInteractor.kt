/*
 * Checks for device firmware updates, downloads the firmware package and verifies it before it is
 * used. fetchUpdateInfo collects repository results into UpdateCollector. On success the first
 * entry is compared with the connected device's OTA ROM version, and the outcome is published
 * through LiveData, stateCallbacks and an event channel. When an update applies, the package is
 * downloaded on a single-thread executor: progress is stored in MMKV under the package file name
 * and sent to the registered callbacks. At 100 a checksum check on IO either records completion or
 * deletes the package. The callbacks set is touched from several threads and is always accessed
 * while synchronized on itself.
 */
package com.lannerex.lib.channel.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpdateInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.LifecycleCallback
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.ProgressNotificationHelper
import com.lannerex.supervision.library.net.retrofit.BaseDownloader
import com.lannerex.supervision.library.net.retrofit.DataResult
import com.lannerex.supervision.library.net.retrofit.download.FileDownloader
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import app.eventbus.LiveEvents
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import repository.CommonRepository
import resources.R
import timber.log.Timber
import java.io.File
import java.io.InterruptedIOException
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * 设备升级相关业务。
 *
 * 业务说明：
 * - 拉取固件升级信息、比对版本、下载固件包、校验完整性
 * - 暴露升级状态给 UI 层观察
 */
class DeviceUpdateInteractor(
    private val repository: CommonRepository
) : BaseDownloader() {
    companion object {
        /**
         * Pause before hashing a package that has just reached 100 percent.
         */
        const val CHECK_DELAY_MS = 100L
        const val NOTIFICATION_ID = 8225
        const val CHANNEL_ID = "com.lannerex.lib.channel.update"
        /**
         * Progress markers stored per package; 100 is written only after the checksum matches.
         */
        const val PROGRESS_NONE = 0
        const val PROGRESS_COMPLETE = 100
        const val LOG_TAG = "OTA_LOG"
    }

    /**
     * Private app directory that holds downloaded packages; downloadFile removes every other
     * child, so at most one package is kept besides the current one.
     */
    private val deviceDir =
        LibBaseApplication.instance.getDir("device", android.content.Context.MODE_PRIVATE).absolutePath
    /**
     * A linked set keeps registration order and ignores a second add of the same lambda instance.
     */
    private val callbacks by lazy {
        linkedSetOf<(what: Int, transfer: Int, message: String) -> Unit>()
    }
    /**
     * One worker thread, so downloads run one after another; downloadFuture tracks the latest
     * submission so it can be cancelled.
     */
    private val normalPool by lazy { Executors.newSingleThreadExecutor() }
    private var downloadFuture: Future<*>? = null

    private val updateInfoData = MutableLiveData<DeviceUpdateInfo?>()
    val updateInfo: LiveData<DeviceUpdateInfo?> = updateInfoData
    val stateCallbacks = LifecycleCallback<(DeviceUpdateInfo?) -> Unit>()
    private val updatingData = MutableLiveData<Boolean>()
    val updatingState: LiveData<Boolean> = updatingData

    private var lastDeviceId: Long = -1

    /**
     * stop is always called without deletion here, and the directory is removed separately only
     * when deleteCache is true; stop also clears every registered callback.
     */
    fun reset(deleteCache: Boolean = true) {
        dispatchUpdateState(null, false)
        stop(deleteCache = false)
        if (deleteCache) {
            Timber.d("%s 删除缓存包= release", LOG_TAG)
            FileAndDirUtils.deleteRecursively(
                File(deviceDir)
            )
        }
    }

    /**
     * Without a current decorator, currentVersion is empty, channel is 0 and otaRomVersion falls
     * back to currentVersion; this suspends until the repository flow completes.
     */
    suspend fun fetchUpdateInfo(
        did: Long,
        pid: Long,
        currentVersion: String =
            DeviceDecoratorFactory.getCurrentDecorator()?.stateHolder?.state?.deviceInfo?.deviceVersion ?: ""
    ) {
        val channel = DeviceDecoratorFactory.getCurrentDecorator()?.stateHolder?.state?.deviceInfo?.otaChannel ?: 0
        val otaRomVersion =
            DeviceDecoratorFactory.getCurrentDecorator()?.stateHolder?.state?.deviceInfo?.otaRomVersion ?: currentVersion
        repository.getDeviceUpdateInfo(did, pid, currentVersion, otaRomVersion, channel)
            .collect(UpdateCollector(currentVersion, did, pid, channel, otaRomVersion))
    }

    /**
     * Unlike fetchUpdateInfo, this only returns the flow and publishes no state; the query is
     * keyed by the OTA ROM version.
     */
    suspend fun fetchDownloadInfos(deviceId: Long, pid: Long, currentVersion: String): Flow<DataResult<DeviceUpdateInfo>> {
        val channel =
            DeviceDecoratorFactory.getCurrentDecorator()?.stateHolder?.state?.deviceInfo?.otaChannel ?: 0
        val otaVersion =
            DeviceDecoratorFactory.getCurrentDecorator()?.stateHolder?.state?.deviceInfo?.otaRomVersion ?: currentVersion
        return repository.getUpdateInfoByVersion(deviceId, pid, otaVersion, channel)
    }

    private inner class UpdateCollector(
        private val currentVersion: String,
        private val did: Long,
        private val pid: Long,
        private val channel: Int,
        private val otaRomVersion: String
    ) : FlowCollector<DataResult<List<DeviceUpdateInfo>>> {
        /**
         * Loading only logs, and an error leaves the published state unchanged.
         */
        override suspend fun emit(value: DataResult<List<DeviceUpdateInfo>>) {
            when {
                value.isLoading() -> {
                    Timber.d(
                        "$LOG_TAG 获取更新信息 " +
                                "当前版本号：$currentVersion " +
                                "did:$did pid:$pid " +
                                "channel:$channel " +
                                "otaVersion $otaRomVersion"
                    )
                }

                value.isSuccess() -> {
                    lastDeviceId = did
                    val data = value.data
                    Timber.d("获取更新信息成功 data:$data")
                    handleUpdateList(did, data)
                }

                value.isError() -> {
                    Timber.d("获取更新信息失败 code:${value.code} msg:${value.message}")
                }
            }
        }
    }

    fun getFilePath(info: DeviceUpdateInfo?): String {
        // A null info gives an empty path.
        info ?: return ""
        return deviceDir + File.separator + buildFileName(info)
    }

    /**
     * Returns 0 when the package file is absent, otherwise the last progress stored under the file
     * name, e.g. 100 after a verified download.
     */
    fun getDownloadedMarker(info: DeviceUpdateInfo?): Int? {
        if (!File(getFilePath(info)).exists()) {
            return 0
        }
        return MMKVUtils.getInt(buildFileName(info))
    }

    fun removeCallback(callback: (what: Int, transfer: Int, message: String) -> Unit) {
        synchronized(callbacks) {
            callbacks.remove(callback)
        }
    }

    fun addCallback(callback: (what: Int, transfer: Int, message: String) -> Unit) {
        synchronized(callbacks) { callbacks.add(callback) }
    }

    @DelicateCoroutinesApi
    fun submitDownload(info: DeviceUpdateInfo?, autoRequest: Boolean = false) {
        // An automatic request is dropped while a download is still running; a manual request
        // cancels the running one and restarts it. A null info is always ignored.
        if ((downloadFuture?.isDone == false && autoRequest) || info == null) {
            return
        }
        downloadFuture?.cancel(true)
        downloadFuture = normalPool.submit {
            runDownload(this, info, autoRequest)
        }
    }

    /**
     * Cancelling with interruption makes the blocked download raise InterruptedIOException, which
     * downloadFile does not report as a failure. Listeners must register again after this, because
     * the set is cleared.
     */
    fun stop(deleteCache: Boolean = false) {
        synchronized(callbacks) { callbacks.clear() }
        downloadFuture?.cancel(true)
        downloadFuture = null
        launch(Dispatchers.Main) { ProgressNotificationHelper.cancelNotification(NOTIFICATION_ID) }
        if (deleteCache) {
            Timber.d("%s 删除缓存包= stop", LOG_TAG)
            FileAndDirUtils.deleteRecursively(
                File(deviceDir)
            )
        }
    }

    private fun handleUpdateList(did: Long, list: List<DeviceUpdateInfo>?) {
        // An empty list means no update; a null list reaches checkVersion as null, which also
        // clears the state and stops downloads.
        if (list != null && list.isEmpty()) {
            dispatchUpdateState(null, false)
            return
        }
        val updateInfo = list?.firstOrNull()?.apply { deviceId = did }
        checkVersion(updateInfo)
    }

    /**
     * When the device is reported disconnected and the offered version equals the stored
     * UploadSuccessOtaVersion, the update is treated as already delivered. Otherwise an update
     * exists when versions differ, e.g. device 1.2 and server 1.3; a missing decorator gives a
     * null device version, which also counts as different.
     */
    private fun checkVersion(updateInfo: DeviceUpdateInfo?) {
        val uploadSuccessOtaVersion = MMKVUtils.getStringOrNull("UploadSuccessOtaVersion")
        val deviceVersion =  DeviceDecoratorFactory.getCurrentDecorator()?.stateHolder?.state?.deviceInfo?.otaRomVersion
        if (DeviceDecoratorFactory.getCurrentDecorator()?.isConnected() == false && updateInfo?.version == uploadSuccessOtaVersion) {
            dispatchUpdateState(null, false)
            stop(deleteCache = false)
            return
        }
        if (updateInfo != null && deviceVersion != updateInfo.version) {
            dispatchUpdateState(updateInfo, true)
            tryAutoDownload(updateInfo)
        } else {
            dispatchUpdateState(null, false)
            stop(deleteCache = false)
        }
    }

    /**
     * Callbacks run on the caller's thread, the download or IO thread, while the lock is held.
     */
    private fun dispatchCallbacks(what: Int, transfer: Int, message: String) {
        synchronized(callbacks) {
            callbacks.forEach { it(what, transfer, message) }
        }
    }

    /**
     * All observers are updated on the main thread, and the device list page receives "true" or
     * "false".
     */
    private fun dispatchUpdateState(updateInfo: DeviceUpdateInfo?, updating: Boolean) =
        launch(Dispatchers.Main) {
            updateInfoData.value = updateInfo
            updatingData.value = updating
            stateCallbacks.dispatchOnMainThread {
                invoke(updateInfo)
            }
            LiveEvents.getTypedChannel<String>("syncDeviceListPageState").post(updating.toString())
            Timber.tag("SV--update").d("SyncDeviceListPageState--post=%s", updating.toString())
        }

    private fun tryAutoDownload(updateInfo: DeviceUpdateInfo) {
        // Automatic downloads need Wi-Fi and the FireWarreAutoDownload flag, which defaults to
        // true.
        if (!NetWorkUtil.isWifiConnected(LibBaseApplication.instance)) {
            return
        }
        if (MMKVUtils.getBoolean("FireWarreAutoDownload", true)) {
            submitDownload(updateInfo, true)
        }
    }

    private fun runDownload(
        interactor: DeviceUpdateInteractor,
        info: DeviceUpdateInfo?,
        autoRequest: Boolean
    ) {
        interactor.downloadFile(info, autoRequest)
    }

    /**
     * For example, componentId 5, version 1.3 and channel 0 give device_5_1.3_0, which is used
     * both as the file name and as the MMKV key.
     */
    private fun buildFileName(info: DeviceUpdateInfo?): String {
        return if (info == null) ""
        else "device_${info.componentId}_${info.version}_${info.channel}"
    }

    private fun downloadFile(info: DeviceUpdateInfo?, autoRequest: Boolean) {
        info ?: return
        val fileName = buildFileName(info)
        val file = File(getFilePath(info))
        // Keeping the target file lets a download of the same package reuse it while removing
        // older packages.
        FileAndDirUtils.deleteChildrenExcept(
            dir = File(deviceDir),
            targetFile = file
        )
        // bytes -> GiB：1024（KiB） × 1024（MiB） × 1024（GiB）
        val otaSize = (info.sizeByte ?: 0) / (1024f * 1024 * 1024)
        // Both sides are in GiB, e.g. sizeByte 536870912 gives 0.5; a missing size gives 0, so the
        // check passes.
        val fileSpace = FileAndDirUtils.getAvailableStorageGb(LibBaseApplication.instance)
        Timber.d("$LOG_TAG otaSize=%s, fileSpace=%s", otaSize, fileSpace)
        if (fileSpace < otaSize) {
            Timber.d("$LOG_TAG otaDownloadError %s", "空间不足")
            reportFailure("FailReason_SPACE_NOT_ENOUGH_FAIL")
            return
        }

        try {
            // onlineUrl is preferred when it is not blank, otherwise url, or an empty string.
            val sourceUrl =
                info.onlineUrl?.takeIf { it.isNotBlank() } ?: info.url.orEmpty()
            FileDownloader.downloadWithRetry(
                url = sourceUrl,
                destination = file,
                successCallback = { progress, _, _ ->
                    handleDownloadProgress(progress, fileName, info, autoRequest)
                }
            )
        } catch (error: Throwable) {
            Timber.d("$LOG_TAG otaDownloadError %s", error.toString())
            // Interruption comes from cancelling the future and is not reported as a failure.
            if (error is InterruptedIOException) {
                return
            }
            reportFailure("FailReason_DOWNLOAD_FAIL")
        }
    }

    /**
     * Every call refreshes the notification on the main thread. Reaching 100 starts verification
     * instead of saving progress, so a package is marked complete only after its checksum matches.
     */
    private fun handleDownloadProgress(
        progress: Int,
        fileName: String,
        info: DeviceUpdateInfo,
        autoRequest: Boolean
    ) {
        launch(Dispatchers.Main) {
            val notificationTitle = LibBaseApplication.instance.getString(R.string.notificationTitle)
            val message = LibBaseApplication.instance.getString(R.string.downloadingDeviceFirmware)
            ProgressNotificationHelper.showProgressNotification(
                title = notificationTitle,
                text = message,
                notificationId = NOTIFICATION_ID,
                channelId = CHANNEL_ID,
                progress = progress,
                maxProgress = 100
            )
        }
        Timber.d("$LOG_TAG otaDownload=%s", progress)
        if (progress == PROGRESS_COMPLETE) {
            launch(Dispatchers.Main) { ProgressNotificationHelper.cancelNotification(NOTIFICATION_ID) }
            startChecksumCheck(info, autoRequest)
        } else {
            saveProgress(progress, fileName)
        }
    }

    /**
     * The digest uses the algorithm named by the server info. A match stores 100 and cancels the
     * download future; a mismatch deletes the file, resets the marker to 0 and reports a failure.
     */
    internal fun startChecksumCheck(info: DeviceUpdateInfo, autoRequest: Boolean) = launch(Dispatchers.IO) {
        delay(CHECK_DELAY_MS)
        val fileName = buildFileName(info)
        val packageFile = File(getFilePath(info))
        val fileCheckSum = FileAndDirUtils.computeFileDigest(
            file = packageFile,
            algorithm = info.checksumAlgorithm
        )
        Timber.d(
            "$LOG_TAG checkFileByCheckSum fileCheckSum=%s serverCheckSum=%s",
            fileCheckSum,
            info.checksum
        )
        if (info.checksum == fileCheckSum) {
            saveProgress(PROGRESS_COMPLETE, fileName)
            downloadFuture?.cancel(true)
        } else {
            FileAndDirUtils.deleteDirectory(packageFile)
            MMKVUtils.put(fileName, PROGRESS_NONE)
            reportFailure("FailReason_CHECK_PACKAGE_FAIL")
        }
    }

    /**
     * Stores progress so getDownloadedMarker can report it later, then notifies listeners with
     * code 200.
     */
    private fun saveProgress(progress: Int, fileName: String) {
        MMKVUtils.put(fileName, progress)
        dispatchCallbacks(200, progress, "")
    }

    /**
     * Failures use code 0 with a reason key in the message and a transfer value of 0.
     */
    private fun reportFailure(reason: String) {
        dispatchCallbacks(0, 0, reason)
    }

}
