/*
 * Pulls raw images from a pair of glasses over Wi-Fi P2P and uploads them, or uploads raw images
 * already on disk, as a WorkManager coroutine worker. doWork reads two lists from the chat-history
 * database, both limited by a cutoff five days before the worker was built. If any local pending
 * tasks exist, it uploads only those and stops. Otherwise it opens a P2P link, downloads up to 100
 * images one at a time, and each successful download starts its own upload. A shared timeout job
 * closes the Wi-Fi link after 30 seconds unless a download cancels it first.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.photo

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.wifi.MiWearWiFiConfigHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.wifi.MiWearWiFiP2PConfigHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.profile.data.repository.UploadOriginalImageRepository
import com.lannerex.supervision.feature.profile.presentation.feedback.utils.UploadFileUtil
import com.lannerex.supervision.feature.selteto.presentation.chat.ChatHistoryDbHelper
import com.lannerex.supervision.filetrans.handler.MediaSpaceHandler
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.tools.FeedBackUtil
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.db.bean.waitingUploadImage
import com.xiaomi.aivs.capability.AiCapabilityWrapper
import devicecontrol.DeviceOperatorFactory
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.coroutines.resume

/**
 * Uploads locally pending raw images, or pulls raw images from the glasses over Wi-Fi P2P and uploads them.
 */
class UploadRawImageWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {
    companion object {
        private const val TAG = "UploadRawImageWorker"
        private const val DEFAULT_FLAG = 0
        /**
         * Delay before the timeout job calls configureWifi to tear the link down.
         */
        private const val TIMEOUT_MS = 30000L
        /**
         * Held in the companion, so it is shared by every worker instance; a new timeout replaces
         * the previous one.
         */
        private val timeOutJob = AtomicReference<Job?>()
        fun cancelTimeOut() {
            // getAndSet(null) clears the slot and cancels the old job in one step, so the same job
            // is not cancelled twice by concurrent callers.
            timeOutJob.getAndSet(null)?.cancel()
        }
    }
    private val chatHistoryDbHelper = ChatHistoryDbHelper()
    private val aiCapabilityWrapper = AiCapabilityWrapper.INSTANCE
    private val uploadOriginalImageRepository = UploadOriginalImageRepository()
    private val multimodalPrefix = "multimodal_"
    private val rawImageDir = LibBaseApplication.instance
        .getExternalFilesDir("")?.absolutePath + File.separator + "o95_device_raw_image"
    /**
     * Built on first use, which is the first download attempt.
     */
    private val downloadRawImageHelper: DownloadRawImageHelper by lazy {
        DownloadRawImageHelper()
    }
    /**
     * Built on first use in doWork, after the pending-upload branch has already returned, so that
     * branch never touches the device; the bond device passed in may be null.
     */
    private val deviceOperator by lazy {
        DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(getBondDevice())
    }
    /**
     * Fixed when the worker is constructed, not when doWork runs; both database queries take it as
     * their age limit.
     */
    private val cutoffMillis = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(5)

    /**
     * Closes the link used for pulling: when the device code is always allowed and a "wifi_p2p"
     * config is stored, the P2P group is removed; otherwise the Wi-Fi AP connection is dropped.
     * Both the timeout job and the end of the batch call it.
     */
    private suspend fun configureWifi(operator: IDeviceOperator<O95StateLiveData>) {
        val wifiP2PConfigStr = MMKVUtils.getString("wifi_p2p")
        if (DeviceCodeChecker.isAlwaysAllowed() && wifiP2PConfigStr.isNotNullOrEmpty()) {
            MiWearWiFiP2PConfigHandler.removeGroupIfNeed()
        } else {
            MiWearWiFiConfigHandler().setOperator(operator).tryDisconnectWifiAp()
        }
    }

    /**
     * A null name returns without throwing, so the caller counts it as a success and tries no
     * other variant.
     */
    private suspend fun downloadRawImage(image: waitingUploadImage) {
        val imageName = image.imageName ?: return
        val rawImageDirPath = rawImageDir + File.separator + image.imageName
        Timber.tag(TAG).d(
            "try download to $rawImageDirPath"
        )
        // Suspends until the helper calls back: the first callback resumes with the saved path,
        // the third with null, and the second is ignored.
        val savePath = suspendCancellableCoroutine<String?> { cont ->
            downloadRawImageHelper.getRawImageDownloadPath(
                imageName,
                {
                    cont.resume(it)
                },
                {

                },
                {
                    cont.resume(null)
                }
            )
        }
        Timber.tag(TAG).d("downloaded img path is $savePath")
        // Throwing makes the caller's loop try the next name variant.
        if (savePath.isNullOrBlank()) {
            Timber.tag(TAG).d("download failed, throw")
            throw Exception()
        }
        withContext(Dispatchers.IO) {
            // Any successful download cancels the shared timeout, so the link stays open until the
            // batch ends.
            cancelTimeOut()
            //源文件是不是存在，确保拷贝上传完成
            val file = File(rawImageDirPath)
            // The upload runs only if the file exists at rawImageDir/imageName; the database
            // record is marked as pulled from the glasses first.
            if (file.exists()) {
                chatHistoryDbHelper.updateWaitingUploadImageGlassesStatue(imageName, true, System.currentTimeMillis())
                uploadImageToOnline(image)
            }
        }

    }

    private fun getBondDevice(): BondDevice? {
        return BlueDeviceDbHelper.getDefaultBondDevice()
    }

    /**
     * Example: "IMG_1.heic" becomes "IMG_1.jpg", "IMG_1" with no dot becomes "IMG_1.jpg", and null
     * or blank gives "".
     */
    fun replaceExtension(fileName: String?, newExtension: String = "jpg"): String {
        if (fileName.isNullOrBlank()) {
            return ""
        }
        val basePart = fileName.substringBeforeLast('.', fileName)
        return "$basePart.$newExtension"
    }

    /**
     * Example: fileId "abc" is uploaded under id "abc_ori".
     */
    private fun oriFileId(fileId: String) = "${fileId}_ori"


    /**
     * The upload runs in a new scope with nothing waiting on it, so the download loop does not
     * wait for uploads to finish.
     */
    private fun uploadImageToOnline(image: waitingUploadImage) {
        aiCapabilityWrapper.getToken {
            val imageName = image.imageName
            val fileId = image.fileId
            Timber.tag(TAG).d("uploadImageToOnline imageName: $imageName,fileId: $fileId")
            if (imageName != null && fileId != null) {
                CoroutineScope(Dispatchers.IO).launch {
                    uploadRawImage(imageName, multimodalPrefix, fileId, it)
                }
            }
        }
    }

    private suspend fun awaitToken(): String = suspendCancellableCoroutine { cont ->
        aiCapabilityWrapper.getToken {
            // Resumes only while the coroutine is still active, so a token that arrives after
            // cancellation is dropped.
            if (cont.isActive) cont.resume(it)
        }
    }

    private suspend fun uploadRawImage(
        imageName: String,
        prefix: String,
        fileId: String,
        token: String
    ) {
        val path = rawImageDir + File.separator + imageName
        // The file is read from rawImageDir by name; the result is only logged and never retried
        // here.
        val resultUploadRaw = uploadOriginalImageRepository.uploadOriginalImage(
            imageName,
            path,
            prefix,
            oriFileId(fileId),
            token,
        )
        Timber.tag(TAG).d(
            "uploadRawImage isSuccess: ${resultUploadRaw.isSuccess()},$fileId"
        )
    }

    override suspend fun doWork(): Result {
        Timber.tag(TAG).d("doWork")
        reportProgress("开始执行拉取")
        val waitingUploadImages = chatHistoryDbHelper.getNotPulledImages(cutoffMillis).toMutableList()
        val pendingImages = chatHistoryDbHelper.getPendingUploadTasks(cutoffMillis).toMutableList()
        Timber.tag(TAG).d("waitingImages:$waitingUploadImages,pendingImages:$pendingImages")

        // Local pending uploads take priority: when there are any, the worker uploads them and
        // returns success without pulling from the glasses.
        if (pendingImages.isEmpty()) {
            reportProgress("开始拉取原图")
        } else {
            reportProgress("处理本地图片 ${pendingImages.size}")
            Timber.tag(TAG).d("upload existing local file")
            var uploadedCnt = 0
            pendingImages.forEach {
                val imageName = it.imageName
                val fileId = it.fileId
                Timber.tag(TAG).d("upload pending imageName: $imageName,fileId: $fileId")
                if (imageName != null && fileId != null) {
                    // A fresh token is fetched for each image, one upload after another.
                    uploadRawImage(imageName, multimodalPrefix, fileId, awaitToken())
                }
                reportProgress("处理本地图片成功")
                uploadedCnt++
            }
            reportProgress("结束上传")
            return Result.success()
        }

        val fileImporting = MediaSpaceHandler.isActive() || UploadFileUtil.isAlertWithoutTranslate()
        Timber.tag(TAG).d("download raw image from glass，fileImporting：$fileImporting, waitingUploadImages.isNotEmpty(): ${waitingUploadImages.isNotEmpty()}")
        // Returns failure when there is nothing to pull or a media import is active.
        if (waitingUploadImages.isEmpty() || fileImporting) {
            reportProgress("没有原图，直接退出")
            return Result.failure()
        }
        if (!deviceOperator.isConnected()) {
            reportProgress("createWifi 设备未连接")
            Timber.tag(TAG).d("createWifi 设备未连接")
            FeedBackUtil.resetLastSendTime();
            return Result.failure()
        }
        // If auto GO cannot be started the worker fails at once; otherwise P2P is enabled with
        // flag 5.
        val flagTag = if (!MiWearWiFiP2PConfigHandler.startAutoGO()) {
            return Result.failure()
        } else {
            5
        }
        val result = MiWearWiFiP2PConfigHandler.enableWiFiP2P(deviceOperator,flagTag)
        // The link counts as up only when code is 0 and an IP address is present.
        if (result != null && result.code == 0 && result.ipAddress.isNotNullOrEmpty()) {
            reportProgress("开启p2p")
            val taskIdSupport = result.taskId
            Timber.tag(TAG).d("taskIdSupport ：{$taskIdSupport}")
            // A taskId of 5 means several images can be pulled in one run; any other value stops
            // the run after the first success.
            val multiDownloadEnabled = taskIdSupport == 5
            // 获取前100个元素（如果不足100个则取全部）
            val batchSize = minOf(100, waitingUploadImages.size)
            Timber.tag(TAG).d("batchSize is $batchSize")
            val imagesToUpload = mutableListOf<waitingUploadImage>()
            // Takes at most 100 from the front; e.g. 250 waiting gives a batch of 100.
            repeat(batchSize) { waitingUploadImages.removeFirstOrNull()?.let { imagesToUpload.add(it) } }
            reportProgress("开始拉取原图 $batchSize 张")
            if (imagesToUpload.isNotEmpty()) {
                withContext(Dispatchers.IO) {
                    // Cancels a timeout left from an earlier run before starting a new one.
                    UploadRawImageWorker.cancelTimeOut()

                    // 创建新的 timeout job
                    val timeOutStopJob = CoroutineScope(Dispatchers.IO).launch {
                        delay(UploadRawImageWorker.TIMEOUT_MS)
                        // If no download cancels the timeout within 30 seconds, the link is closed
                        // while downloads may still be running.
                        configureWifi(deviceOperator)
                    }

                    // 安全地设置新的 timeout job
                    UploadRawImageWorker.timeOutJob.set(timeOutStopJob)

                    // Plain counters are shared by the jobs; updates are in order because each job
                    // is joined before the next is launched.
                    var succeededCnt = 0;
                    val totalCnt = imagesToUpload.size
                    val failedImages = mutableListOf<String>()
                    val variantFileList = mutableListOf<waitingUploadImage>()
                    val downloadJobs = imagesToUpload.map { image ->
                        if (!multiDownloadEnabled && succeededCnt >= 1) {
                            Timber.tag(TAG)
                                .d("当前下载模式为单张下载，本次循环跳过，successCnt = $succeededCnt")
                            // In single mode, once one image has succeeded, each remaining image
                            // gets an already-completed Job so the map still returns one Job per
                            // image.
                            Job().also { it.complete() }
                        } else {
                            // One shared list is cleared and refilled for each image; this depends
                            // on the previous job having been joined.
                            variantFileList.clear()
                            variantFileList.add(image)
                            variantFileList.add(
                                image.copy(
                                    imageName = replaceExtension(image.imageName)
                                )
                            )
                            // Variants are tried in order until one downloads; each job is awaited before the next
                            val job = launch {
                                // Each image waits one second before its first attempt, so a batch
                                // of 100 adds at least 100 seconds.
                                delay(1000)
                                for (toDownLoad in variantFileList) {
                                    Timber.tag(TAG).d("开始下载原图: ${toDownLoad.imageName}")
                                    try {
                                        downloadRawImage(toDownLoad)
                                        Timber.tag(TAG).d("下载原图成功: ${toDownLoad.imageName}")
                                        succeededCnt++
                                        reportProgress("拉取原图成功 $succeededCnt/$totalCnt 张")
                                        break
                                    } catch (e: Exception) {
                                        Timber.tag(TAG).d("下载图片失败: ${toDownLoad.imageName}")
                                        // A failed first variant is recorded even when the .jpg
                                        // variant then succeeds.
                                        toDownLoad.imageName?.let { failedImages.add(it) }
                                    }
                                }
                            }
                            // Joining here makes the downloads run one after another, so joinAll
                            // below only sees finished jobs.
                            job.join()
                            job
                        }
                    }
                    downloadJobs.joinAll()
                    reportProgress("拉取所有原图成功，流程结束")
                    Timber.tag(TAG).d("下载图片成功 $succeededCnt / $totalCnt")
                    // Closes the link once the batch is done, whatever the success count.
                    configureWifi(deviceOperator)
                }
            } else {
                configureWifi(deviceOperator)
                cancelTimeOut()
                reportProgress("关闭p2p")
            }
        } else {
            reportProgress("开启Wi-Fi-P2P 失败")
            Timber.tag(TAG).d("开启Wi-Fi-P2P 失败")
            // On a failed P2P start the group is removed and the last send time reset before
            // failing.
            MiWearWiFiP2PConfigHandler.removeGroupIfNeed()
            FeedBackUtil.resetLastSendTime();
            return Result.failure()
        }
        reportProgress("拉取结束")
        return Result.success()
    }

    // Progress hook; does nothing at present.
    suspend fun reportProgress(msg: String) {
    }
}
