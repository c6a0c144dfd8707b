/*
 * Drives a device firmware update in two phases that share one progress bar. First a download is
 * run through DeviceUpdateInteractor, whose callback maps 0–100 onto 0–70. Then a WorkManager
 * upload to the device's Wi-Fi address maps onto 70–100. Every progress value and outcome is
 * written into a single DeviceUpdateState in stateData and exposed as state. dispatchAction is the
 * only public entry. CheckDownloadStateAction may first raise a cellular-network prompt, then
 * replays cached progress as an animation before resuming the download, and download failures pass
 * through network checks and a bounded retry counter. ConnectAction calls
 * DeviceUtils.orderDeviceOpenWifi, starts the upload on the accepted result and observes its
 * WorkInfo until success or failure; onCleared and Retry remove the download callback and cancel
 * the upload.
 */
package com.lannerex.supervision.feature.device.presentation.update

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.lannerex.lib.channel.presentation.DeviceUpdateInteractor
import com.lannerex.lib.channel.presentation.TaskState
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.lib.channel.tools.DeviceUtils
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SVDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.awaitEnd
import com.lannerex.supervision.library.base.basecommon.extension.updateState
import com.lannerex.supervision.library.base.basecommon.extension.postUpdate
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.lannerex.supervision.library.net.retrofit.upload.UploadUpdateFileWorker
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import com.lannerex.supervision.library.statistic.BuglyPointReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.TimeUnit

@SuppressLint("StaticFieldLeak")
@StabilityInferred(parameters = 0)
/**
 * 设备OTA更新ViewModel
 * 管理设备OTA更新过程的状态流转，处理文件下载、上传、网络状态监控和后台任务管理
 */
class DeviceUpdateViewModel(
    private val deviceUpdateInteractor: DeviceUpdateInteractor,
    private val context: Context
) : BaseViewModel() {

    // ========== 常量定义 ==========
    companion object {
        // 下载相关
        private const val RETRY_DELAY_MS = 500L
        /**
         * Bounds two loops: the retry counter in retryOrFail and the number of 500 ms network
         * polls in reconnectNet.
         */
        private const val MAX_RETRY_COUNT = 5
        private const val DOWNLOAD_PROGRESS_RATIO = 0.7 // 下载占70%
        private const val SUCCESS_CODE = 200
        private const val MAX_PROGRESS = 100
        
        // 上传相关
        private const val UPLOAD_START_DELAY_MS = 2000L
        /**
         * Download and upload split one 0–100 bar: a finished download maps to 100 * 0.7 = 70, and
         * a finished upload maps to 70 + 100 * 0.3 = 100.
         */
        private const val UPLOAD_PROGRESS_BASE = 70 // 上传占30%
        private const val UPLOAD_PROGRESS_RATIO = 0.3f
        private const val DEFAULT_CHECKSUM_ALGORITHM = "MD5"
        
        // 时间单位
        private const val MILLIS_PER_SECOND = 1000L
    }

    /**
     * Each update lambda calls copy on the current state, so fields it does not name keep their
     * values; netChangeState and deviceUpdateFetchState can therefore change independently.
     */
    private val stateData: MutableLiveData<DeviceUpdateState> = MutableLiveData(
        DeviceUpdateState()
    )
    val state: LiveData<DeviceUpdateState> = stateData.asLiveData()

    // Automatic download retries since the last completion or the last reported failure
    private var downloadRetryCount = 0

    // WorkManager 实例（全局单例，用于后台上传任务）
    private val workManager = WorkManager.getInstance(LibBaseApplication.instance)
    
    // 上传任务的唯一工作名称
    private val uploadWorkName = UploadUpdateFileWorker::class.java.name
    
    // 上传任务的输出标签（用于查询任务状态）
    private val outputTag: String = uploadWorkName + "Output"
    
    // 上传任务状态 LiveData（用于观察 Worker 的运行状态）
    private val workInfosLiveData = workManager.getWorkInfosByTagLiveData(outputTag)

    /**
     * 下载回调监听器
     */
    private val downloadCallback: (Int, Int, String) -> Unit = { code: Int, progress: Int, failReason: String ->
        if (code == SUCCESS_CODE) {
            // 下载进度：占总进度的70%
            stateData.updateState {
                // The interactor's raw percentage is scaled to the download's share, e.g. a report
                // of 40 becomes Downloading(28).
                copy(
                    deviceUpdateFetchState = DeviceUpdateFetchState.Downloading(
                        progress = (progress * DOWNLOAD_PROGRESS_RATIO).toInt()
                    )
                )
            }

            // At 100 the Downloading(70) just written is replaced by Idle, and the retry counter
            // is reset so a later failure starts with a full retry budget.
            if (progress == MAX_PROGRESS) {
                downloadRetryCount = 0
                stateData.updateState { copy(deviceUpdateFetchState = DeviceUpdateFetchState.Idle) }
            }
        } else {
            // Only the space-not-enough reason fails at once; every other reason goes through
            // checkNetErrorState, which may retry.
            when (failReason) {
                "FailReason_SPACE_NOT_ENOUGH_FAIL" -> {
                    stateData.updateState {
                        copy(deviceUpdateFetchState = DeviceUpdateFetchState.DownloadFailed(
                            failReason = failReason
                        ))
                    }
                }
                else -> checkNetErrorState(failReason)
            }
        }
    }

    fun dispatchAction(action: DeviceUpdateAction) {
        // Retry only releases the callback and the upload work and leaves the state untouched; a
        // later download re-registers the callback in startDownload.
        when(action) {
            is DeviceUpdateAction.CheckDownloadStateAction -> downloadFile(action.fragment)
            is DeviceUpdateAction.Cancel -> {
                // Cancel clears the prompt and resumes through checkLoadedProgress, replaying the
                // cached-progress animation first.
                stateData.updateState { copy(netChangeState = DeviceUpdateNetChangeState.Idle) }
                checkLoadedProgress()
            }

            is DeviceUpdateAction.Dismiss -> {
                // Dismiss clears the prompt and restarts the download after a 500 ms delay,
                // without the animation.
                stateData.updateState { copy(netChangeState = DeviceUpdateNetChangeState.Idle) }
                retryDownload()
            }

            is DeviceUpdateAction.ConnectAction -> connectDeviceWifi(action.fragment)
            is DeviceUpdateAction.Retry -> release()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the interactor from calling into this cleared ViewModel; cleanupUpload is also
        // needed because the observer was added with observeForever, which LiveData never removes
        // on its own.
        deviceUpdateInteractor.removeCallback(downloadCallback)
        cleanupUpload()
    }

    /**
     * 清理上传任务相关资源
     * 移除观察者并取消 WorkManager 任务
     */
    private fun cleanupUpload() {
        // The observer is removed before the work is cancelled, so the cancelled WorkInfo is not
        // delivered to uploadObserver and cannot be turned into a failure state.
        workInfosLiveData.removeObserver(uploadObserver)
        workManager.cancelUniqueWork(uploadWorkName)
    }

    /**
     * 检查已下载的进度，并决定是否继续下载
     * - 如果未下载（progress == 0），直接开始下载
     * - 如果已下载完成（progress == 100），回到空闲状态
     * - 如果部分下载，使用动画展示已下载进度（0-70%），然后开始下载剩余部分
     */
    @SuppressLint("Recycle")
    private fun checkLoadedProgress() = viewModelScope.launch {
        // A null marker is treated as nothing downloaded.
        val progress = deviceUpdateInteractor.getDownloadedMarker(deviceUpdateInteractor.updateInfo.value) ?: 0
        Timber.d("OTA_LOG 缓存进度%s", progress)
        
        if (progress == 0) {
            // 未开始下载，直接开始下载
            startDownload()
            return@launch
        }
        
        // 已有部分下载进度，计算动画时长（进度百分比 * 1000ms）
        val animatorDuration = progress * MILLIS_PER_SECOND / MAX_PROGRESS
        
        // Example: a cached marker of 40 gives a duration of 40 * 1000 / 100 = 400 ms, and the bar
        // animates from 0 to 28. A marker of 100 runs for 1000 ms up to 70.
        val animator = ValueAnimator.ofInt(0, (progress * DOWNLOAD_PROGRESS_RATIO).toInt()).apply {
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animation ->
                val animatedValue = animation.animatedValue as Int
                stateData.updateState {
                    copy(
                        deviceUpdateFetchState = DeviceUpdateFetchState.Downloading(animatedValue)
                    )
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    Timber.d("OTA_LOG 获取到缓存包")
                }

                override fun onAnimationEnd(animation: Animator) {
                    Timber.d("OTA_LOG onAnimationEnd")
                }

                override fun onAnimationCancel(animation: Animator) {
                    Timber.d("OTA_LOG onAnimationCancel")
                }

                override fun onAnimationRepeat(animation: Animator) {
                    Timber.d("OTA_LOG onAnimationRepeat")
                }

            })
            duration = animatorDuration
        }
        animator.start()
        //这里会一直等到最后 直到Animator结束
        animator.awaitEnd()
        
        // A fully cached file ends at Idle without downloading again; anything partial resumes the
        // download once the animation has finished.
        if (progress == MAX_PROGRESS) {
            // 已下载完成，回到空闲状态
            stateData.updateState {
                copy(deviceUpdateFetchState = DeviceUpdateFetchState.Idle)
            }
        } else {
            // 继续下载剩余部分
            startDownload()
        }
    }

    /**
     * 检查网络错误状态
     * 根据网络连接情况决定是重试下载、切换网络还是下载失败
     * @param failReason 失败原因
     */
    private fun checkNetErrorState(failReason: String) = viewModelScope.launch {
        // Waits for the network to come back before judging the failure. The poll's result is
        // ignored, and a further 500 ms passes before the connection types are read.
        reconnectNet(1)
        delay(RETRY_DELAY_MS)
        val wifiConnect = NetWorkUtil.isWifiConnected(context)
        val cellularConnect = NetWorkUtil.isMobileNetworkConnected(context)
        
        Timber.d(
            "OTA_LOG下载网络异常--wifiConnect=%s cellularConnect=%s",
            wifiConnect,
            cellularConnect
        )
        
        when {
            // Cellular only: if the "NetChangeConfig" flag is set the download is retried.
            // Otherwise netChangeState becomes Connected and no retry is scheduled here; the
            // Cancel and Dismiss actions clear it and restart.
            cellularConnect && !wifiConnect -> {
                val checkFlagReference =
                    MMKVUtils.getBoolean("NetChangeConfig")
                if (checkFlagReference) {
                    retryOrFail(failReason)
                } else {
                    stateData.updateState {
                        copy(netChangeState = DeviceUpdateNetChangeState.Connected)
                    }
                }
            }
            // With no connection at all the download fails at once without using the retry budget,
            // and any upload work is cancelled.
            !wifiConnect && !cellularConnect -> {
                stateData.updateState {
                    copy(deviceUpdateFetchState = DeviceUpdateFetchState.DownloadFailed(failReason))
                }
                cleanupUpload()
            }
            else -> retryOrFail(failReason)
        }
    }

    private fun retryOrFail(failReason: String) {
        // The counter is post-incremented. Values 0 through 4 each schedule a retry, so five
        // retries happen; on the sixth consecutive failure the check sees 5, and the failure is
        // reported.
        if (downloadRetryCount++ < MAX_RETRY_COUNT) {
            retryDownload()
        } else {
            // Reset so that a fresh download attempt after a reported failure again gets five
            // retries.
            downloadRetryCount = 0
            stateData.updateState {
                copy(deviceUpdateFetchState = DeviceUpdateFetchState.DownloadFailed(failReason))
            }
        }
    }

    private fun getSvDecorator(): SVDeviceDecorator? {
        return DeviceDecoratorFactory.getCurrentDecorator()
    }

    /**
     * 下载文件入口
     * 根据已下载进度决定是否需要显示网络切换提示
     * @param fragment 用于获取Context的Fragment
     */
    private fun downloadFile(fragment: Fragment) = viewModelScope.launch {
        val progress = deviceUpdateInteractor.getDownloadedMarker(deviceUpdateInteractor.updateInfo.value) ?: 0
        val checkFlagReference =
            MMKVUtils.getBoolean("NetChangeConfig")
        val cellularConnect = fragment.requireContext().run {
            NetWorkUtil.isMobileNetworkConnected(this) && !NetWorkUtil.isWifiConnected(this)
        }
        
        // The prompt appears only when the file is incomplete, the device is on cellular without
        // Wi-Fi, and the flag is unset. A marker of 100 skips the prompt even on cellular, since
        // nothing remains to fetch.
        if (progress < MAX_PROGRESS && cellularConnect && !checkFlagReference) {
            // 未下载完成且使用移动网络，显示网络切换提示
            stateData.postUpdate {
                copy(netChangeState = DeviceUpdateNetChangeState.Disconnected)
            }
        } else {
            // 检查已下载进度并继续下载
            checkLoadedProgress()
        }
    }

    private fun release() {
        deviceUpdateInteractor.removeCallback(downloadCallback)
        cleanupUpload()
    }

    /**
     * 将 TaskState 转换为失败原因字符串
     * 用于将 Wi-Fi 连接状态转换为对应的错误原因
     * @return 失败原因字符串
     */
    private fun TaskState.toFailReason(): String {
        // Only FailedPreStartWifi gets its own reason; any other state passed in maps to the
        // generic connect failure.
        return when (this) {
            is TaskState.FailedPreStartWifi -> "FailReason_WIFI_START_FAIL"
            else -> "FailReason_CONNECT_WIFI_FAIL"
        }
    }

    /**
     * 上传任务状态观察者（懒加载）
     * 监听 WorkManager 的 Worker 状态变化，更新上传进度和处理上传结果
     * - 进度更新：根据 Worker 的进度数据更新 UI（已下载70% + 上传进度 * 30%）
     * - 成功回调：清空设备解码器状态，更新成功OTA版本号，停止下载器，更新状态为完成
     * - 失败回调：停止下载器，更新失败状态，取消上传工作
     */
    private val uploadObserver: Observer<List<WorkInfo>> by lazy {
        Observer<List<WorkInfo>> { workInfoList ->
            if (workInfoList.isNullOrEmpty()) return@Observer
            // Only the first WorkInfo carrying the tag is read.
            val workInfo = workInfoList[0]
            
            // 更新上传进度：70%（已下载）+ 上传进度 * 30%
            workInfo.progress.getInt("Progress", -1).apply {
                if (this >= 0) {
                    // Example: a worker progress of 50 gives 70 + 50 * 0.3 = 85.
                    val progress = UPLOAD_PROGRESS_BASE + this * UPLOAD_PROGRESS_RATIO
                    stateData.updateState {
                        // A computed 100 is shown as 99, so the bar reaches 100 only when the
                        // result "true" arrives.
                        copy(
                            deviceUpdateFetchState = DeviceUpdateFetchState.Uploading(
                                progress = if (progress == 100f) (progress - 1) else progress
                            )
                        )
                    }
                    Timber.d("OTA_LOG uploadProgress %s", this)
                }

            }

            // 处理上传结果
            workInfo.outputData.getString("UploadResult").apply {
                Timber.d(
                    "uploadResult %s  outputData %s",
                    this,
                    workInfo.outputData
                )
                // A blank or missing result means the work has not finished; only the progress
                // above applies.
                if (isNullOrBlank()) return@apply
                // "true" is success and "error" is an upload failure. Three specific codes get
                // their own fail reasons, and any other non-blank value is reported as a device
                // check failure.
                when (this) {
                    "true" -> {
                        stateData.updateState {
                            copy(deviceUpdateFetchState = DeviceUpdateFetchState.Uploading(progress = 100f))
                        }
                        onUploadSuccess()
                    }
                    "error" -> {
                        BuglyPointReporter.reportError("OTA失败_OTA包上传失败")
                        onUploadFailed("FailReason_UPLOAD_FAIL")
                    }
                    "600100001" -> {
                        BuglyPointReporter.reportError("OTA失败_设备状态检查失败")
                        onUploadFailed("FailReason_DEVICE_Updating")
                    }
                    "600100002" -> {
                        BuglyPointReporter.reportError("OTA失败_设备状态检查失败")
                        onUploadFailed("FailReason_DEVICE_Baseversion_Error")
                    }
                    "600100004" -> {
                        BuglyPointReporter.reportError("OTA失败_设备状态检查失败")
                        onUploadFailed("FailReason_DEVICE_SPACE_NOT_ENOUGH")
                    }
                    else -> {
                        BuglyPointReporter.reportError("OTA失败_设备状态检查失败")
                        onUploadFailed("FailReason_DEVICE_CHECK_FAIL")
                    }

                }
            }
        }
    }

    /**
     * 创建并启动上传Worker任务
     * 使用 WorkManager 在后台执行文件上传，支持自动重试
     * @param ip 设备IP地址
     * @param checksum 文件校验和
     * @param checkSumWay 校验算法（如MD5）
     * @param version 固件版本号
     * @param filePath 升级文件完整路径
     */
    private fun createWorkRequest(
        ip: String,
        checksum: String,
        checkSumWay: String,
        version: String,
        filePath: String
    ) {
        // 构建输入数据
        val inputData = Data.Builder().apply {
            putString("HostIP", ip)
            putString("ChecksumStr", checksum)
            putString("ChecksumWay", checkSumWay)
            // This is null when there is no current decorator, state or device info; the key is
            // then written with a null value.
            val deviceBaseVersion = getSvDecorator()?.stateHolder?.state?.run {
                deviceInfo?.deviceVersion
            }
            putString("BaseWareVersion", deviceBaseVersion)
            putString("FirmWareVersion", version)
            putString("FilePath", filePath)
        }.build()

        // 构建约束条件
        val constraint = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // 创建一次性工作任务
        val uploadWorker = OneTimeWorkRequest.Builder(UploadUpdateFileWorker::class.java)
            .setInputData(inputData)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10 * 1000, TimeUnit.MILLISECONDS)
            .addTag(outputTag)
            .build()

        // 取消旧的上传任务并启动新任务
        workManager.apply {
            // The old unique work is cancelled first and the new request is enqueued with REPLACE.
            // If the worker asks for a retry, WorkManager backs off exponentially from 10 seconds.
            cancelUniqueWork(uploadWorkName)
            enqueueUniqueWork(uploadWorkName, ExistingWorkPolicy.REPLACE, uploadWorker)
        }
    }

    /**
     * 上传失败回调处理
     * - 停止下载器
     * - 更新状态为上传失败
     * - 清理上传相关资源
     * @param failReason 失败原因
     */
    private fun onUploadFailed(failReason: String) {
        // This stops the interactor with true, unlike the success path, which calls stop() with no
        // argument.
        deviceUpdateInteractor.stop(true)
        stateData.updateState {
            copy(deviceUpdateFetchState = DeviceUpdateFetchState.UploadFailed(failReason))
        }
        cleanupUpload()
        Timber.d("OTA_LOG 上传失败")
    }

    /**
     * 上传成功回调处理
     * - 清空设备解码器状态
     * - 保存成功OTA版本号到 MMKV
     * - 停止下载器，更新状态为完成
     */
    private fun onUploadSuccess() {
        // 清空设备解码器状态
        getSvDecorator()?.clearState()
        
        // 保存成功OTA版本号
        deviceUpdateInteractor.updateInfo.value.let { updateInfo ->
            MMKVUtils.put("UploadSuccessOtaVersion", updateInfo?.version)
        }
        
        // 停止下载并更新状态
        deviceUpdateInteractor.stop()
        stateData.updateState {
            copy(deviceUpdateFetchState = DeviceUpdateFetchState.Completed)
        }
        
        Timber.d("OTA_LOG 上传成功")
    }

    /**
     * 等待网络恢复
     * 递归重试机制，最多重试5次，每次间隔500ms
     * @param currentCount 当前重试次数
     * @return 始终返回 false
     */
    private suspend fun reconnectNet(currentCount: Int): Boolean {
        // Example: called with 1 while offline, it delays before each check. It recurses through
        // counts 2 to 5 and stops at 5, for at most five delays (2500 ms). It takes at least 500
        // ms even when online and always returns false.
        delay(RETRY_DELAY_MS)
        return if (currentCount < MAX_RETRY_COUNT && !NetWorkUtil.isNetworkAvailable(context)) {
            reconnectNet(currentCount + 1)
        } else {
            false
        }
    }

    /**
     * 延迟后重新开始下载
     */
    private fun retryDownload() = viewModelScope.launch {
        delay(RETRY_DELAY_MS)
        startDownload()
    }

    private fun startDownload() {
        // The callback is registered before the download is submitted, so the progress the
        // download reports reaches downloadCallback; the work runs on Dispatchers.IO.
        launch(Dispatchers.IO) {
            deviceUpdateInteractor.addCallback(downloadCallback)
            deviceUpdateInteractor.submitDownload(
                info = deviceUpdateInteractor.updateInfo.value
            )
        }
    }

    /**
     * 开始上传固件文件
     * 在Wi-Fi连接成功后调用，启动后台上传任务
     * - 延迟启动上传Worker（2秒），确保Wi-Fi连接稳定
     * - 构建上传任务，包含文件路径、校验和、设备版本等信息
     * - 开始观察上传任务状态
     */
    private fun startUpload() {
        Timber.d("OTA_LOG 连接Wi-Fi成功  startUpload")
        val updateInfo = deviceUpdateInteractor.updateInfo.value
        val filePath = deviceUpdateInteractor.getFilePath(updateInfo)
        val fileList = BlueDeviceDbHelper.getWifiData()
        
        // Returns without changing state if the update info, the stored Wi-Fi data or the file
        // path is missing, so no failure is shown in that case.
        if (updateInfo == null || fileList == null || filePath.isBlank()) {
            return
        }

        // 延迟2秒启动上传，确保Wi-Fi连接稳定
        launch {
            delay(UPLOAD_START_DELAY_MS)
            Timber.d("延迟启动  UploadUpdateFileWorker")
            // A missing checksum or version is sent as an empty string. A missing or blank
            // algorithm falls back to "MD5".
            createWorkRequest(
                fileList.ip,
                checksum = updateInfo.checksum ?: "",
                checkSumWay = updateInfo.checksumAlgorithm?.takeIf { it.isNotBlank() }
                    ?: DEFAULT_CHECKSUM_ALGORITHM,
                updateInfo.version ?: "",
                filePath
            )
            // The observer is attached only after the work has been enqueued. It is not tied to
            // any lifecycle and is removed only through cleanupUpload.
            workInfosLiveData.observeForever(uploadObserver)
        }
    }

    /**
     * 连接设备Wi-Fi热点
     * 连接Wi-Fi成功后自动开始上传，失败时更新为连接失败状态
     * @param fragment 当前Fragment
     */
    private fun connectDeviceWifi(fragment: Fragment) {
        Timber.d("OTA_LOG 开始连接Wi-Fi")
        // The Cancelled result starts the upload. FailedPreStartWifi, FailedAfterStartWifi and
        // Finished become ConnectFailed. Any other result leaves the state unchanged.
        DeviceUtils.orderDeviceOpenWifi(fragment) { result ->
            if (result == TaskState.Cancelled) {
                Timber.d("OTA_LOG 连接Wi-Fi成功  开始上传")
                startUpload()
            } else if (result is TaskState.FailedPreStartWifi || result is TaskState.FailedAfterStartWifi || result is TaskState.Finished) {
                BuglyPointReporter.reportError("OTA失败_打开设备热点失败")
                stateData.updateState {
                    copy(
                        deviceUpdateFetchState = DeviceUpdateFetchState.ConnectFailed(
                            result.toFailReason()
                        )
                    )
                }
                Timber.d("OTA_LOG 连接Wi-Fi失败")
            }
        }
    }

}
