/*
 * Runs a background feedback job that uploads phone-side logs and then device-side logs tied to
 * one request id, and retries the device-side part in a later run when it can't run now. doWork
 * first zips and uploads the app log, ASR text and voice recording. That upload's response
 * supplies a feedbackId, which is saved in MMKV and handed to a CompletableDeferred. The
 * device-side path downloads logs through UploadFeedBackLogHelper, zips them and uploads them
 * under that feedbackId, waiting up to 10 seconds for it. MMKV keys keep the request id, failure
 * timestamp and feedbackId across runs so a retry run can finish within 5 days, and an
 * AtomicBoolean stops a second device-side chain while one is in progress.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.log

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.profile.data.model.VoiceFeedBackResponse
import com.lannerex.supervision.feature.profile.data.repository.VoiceFeedBackRepository
import com.lannerex.supervision.feature.profile.presentation.feedback.utils.UploadFileUtil
import com.lannerex.supervision.filetrans.handler.MediaSpaceHandler
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.FeedBackUtil
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import com.lannerex.supervision.library.base.log.LogFileCompressor
import com.tencent.mmkv.MMKV
import com.xiaomi.aivs.AiMiWearIntegrator
import com.xiaomi.aivs.capability.AiCapabilityWrapper
import com.xiaomi.aivs.track.EventTrack
import com.xiaomi.aivs.utils.PcmToWavConverter
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import timber.log.Timber

/**
 * Input data carries either request_id for a new feedback or is_retry=true for a follow-up run
 * that only retries the device-side logs.
 */
class UploadFeedBackLogWorker(var context: Context, parameters: WorkerParameters) : CoroutineWorker(context, parameters) {

    companion object {
        private const val TAG = "Feed_Back_Worker"
    }

    /**
     * Store for the keys that link runs: KEY_TIME_STAMP, KEY_REQUEST_ID, KEY_FEED_BACK_ID and
     * KEY_START_FEED_BACK_WORK_TIME.
     */
    private val kvStore: MMKV = MMKV.defaultMMKV()

    private val aiCapabilityWrapper: AiCapabilityWrapper = AiCapabilityWrapper.INSTANCE

    private val appEnvironment: DeviceInfo2 by lazy { DeviceInfo2(LibBaseApplication.instance) }

    private val voiceFeedBackRepository: VoiceFeedBackRepository = VoiceFeedBackRepository()

    /**
     * Working directory for the device log zip; uploadRoomLog deletes and recreates it on every
     * call, so only the newest archive remains.
     */
    private val roomLogDir = LibBaseApplication.instance.getExternalFilesDir("")?.absolutePath + File.separator + "roomZipLog"

    /**
     * Working directory for the app log zip, wiped and recreated by each uploadAppLog call.
     */
    private val appLogDir = LibBaseApplication.instance.getExternalFilesDir("")?.absolutePath + File.separator + "appZipLog"

    private val uploadFeedBackLogHelper: UploadFeedBackLogHelper by lazy { UploadFeedBackLogHelper() }

    /** 同一进程内仅允许一条房间日志下载/打包链路。 */
    private val roomLogRunning = AtomicBoolean(false)

    /**
     * Completed at most once per worker instance, by the first feedbackId seen; uploadRoomLog
     * suspends on it when MMKV has no id yet.
     */
    private var feedBackIdDeferred = CompletableDeferred<String>()

    /**
     * Every call overwrites the id in MMKV, but only the first call completes the deferred.
     */
    private fun recordFirstFeedBackId(feedBackId: String) {
        Timber.tag(TAG).d("recordFirstFeedBackId $feedBackId")
        kvStore.encode("KEY_FEED_BACK_ID", feedBackId)
        if (!feedBackIdDeferred.isCompleted) {
            feedBackIdDeferred.complete(feedBackId)
        }
    }

    /**
     * Zips four source paths into log_<requestId>_app.zip and starts the upload. It returns once
     * the upload coroutine is launched, not when the upload ends, so doWork moves on to the device
     * logs while this upload is still in flight.
     */
    private suspend fun uploadAppLog(requestId: String) = withContext(Dispatchers.IO) {
        val list = mutableListOf<String>()
        // 压缩并返回目标文件的绝对路径
        val appLogPath = LogFileCompressor().getZippedLogData(context)
        list.add(appLogPath)
        Timber.tag(TAG).d("uploadAppLog appLogPath: $appLogPath")
        // The ASR text in this file becomes the feedback text of the upload, so a null read stops
        // the upload further down.
        val asrLogPath = context.cacheDir.path + "/FeedBack_${requestId}.txt"
        list.add(asrLogPath)
        val asrContent = FeedBackUtil.readFileText(asrLogPath)
        Timber.tag(TAG).d("uploadAppLog asrLogPath: $asrLogPath, asrContent: $asrContent")
        val voicePcmLogPath = context.cacheDir.path + "/VoiceFeedBack_${requestId}.pcm"
        val voiceWavLogPath = context.cacheDir.path + "/VoiceFeedBack_${requestId}.wav"
        // The WAV is built from the same request's PCM before zipping, and both files go into the
        // archive.
        PcmToWavConverter.convert(voicePcmLogPath, voiceWavLogPath)
        list.add(voicePcmLogPath)
        list.add(voiceWavLogPath)
        Timber.tag(TAG).d("uploadAppLog voicePcmLogPath: $voicePcmLogPath voiceWavLogPath：$voiceWavLogPath")
        // 先删除原文件
        FileAndDirUtils.deleteDirectory(File(appLogDir))
        // 自定义文件名
        val filePath = appLogDir + File.separator + "log_${requestId}_app.zip"
        Timber.tag(TAG).d("uploadAppLog filePath: $filePath")
        val file = File(filePath)
        // 创建目录
        val dir = File(appLogDir)
        FileAndDirUtils.mkdirsRecursive(dir)
        Timber.tag(TAG).d("uploadAppLog 压缩文件开始")
        val zipped = FeedBackUtil.zipLogFiles(list, file.absolutePath)
        Timber.tag(TAG).d("uploadAppLog 压缩文件是否成功 %s, file path %s", zipped, file.absolutePath)
        // If zipping fails or the ASR text is missing, this returns without deleting the sources
        // or playing any TTS. doWork still goes on to the device logs, whose wait for a feedbackId
        // then ends by timeout unless MMKV already holds one.
        if (!zipped || asrContent == null) return@withContext
        // 压缩完成删除原始文件
        FeedBackUtil.deleteFilesSafely(list)
        // 上传应用侧日志
        aiCapabilityWrapper.getToken {
            // A new scope with no parent job, so this upload outlives the withContext block and
            // isn't cancelled with the worker.
            CoroutineScope(Dispatchers.IO).launch {
                val result = voiceFeedBackRepository.uploadFeedback(asrContent, null, file.absolutePath, it)
                // The delay runs after the response arrives, so either TTS prompt plays at least 5
                // s after the upload returns.
                delay(5000L)
                // Success needs both a successful result and a non-null result map; a successful
                // call with no map plays the failure prompt.
                if (result.isSuccess() && (result.data as? VoiceFeedBackResponse)?.result != null) {
                    // AIVS 上报
                    EventTrack.trackFeedBackLogEvent(
                        activityType = "upload_app_log",
                        requestId = requestId,
                        from = "query"
                    )
                    Timber.tag(TAG).d("uploadAppLog Success 播放反馈成功TTS")
                    AiMiWearIntegrator.playTts("反馈成功，我们会尽快帮您解决", null)
                    (result.data as? VoiceFeedBackResponse)?.result?.get("feedbackId")?.let {
                        recordFirstFeedBackId(it)
                    }
                } else {
                    Timber.tag(TAG).d("uploadAppLog fail 播放反馈失败TTS, result: $result")
                    AiMiWearIntegrator.playTts("上传失败，请重新反馈一下吧", null)
                }
            }
        }
    }

    /**
     * Zips the files listed in the helper's logPathList, obtains a feedbackId and uploads the
     * archive under that id, reporting the outcome through successCallBack or failCallBack.
     */
    private suspend fun uploadRoomLog(
        requestId: String,
        successCallBack: () -> Unit,
        failCallBack: () -> Unit
    ) = withContext(Dispatchers.IO) {
        Timber.tag(TAG).d("uploadRoomLog")
        val list = mutableListOf<String>()
        if (uploadFeedBackLogHelper.logPathList.isNotEmpty()) {
            list.addAll(uploadFeedBackLogHelper.logPathList)
        }
        // 先删除原文件
        FileAndDirUtils.deleteDirectory(File(roomLogDir))
        // 自定义文件名
        val filePath = roomLogDir + File.separator + "log_${requestId}_room.zip"
        Timber.tag(TAG).d("uploadRoomLog filePath: $filePath")
        val file = File(filePath)
        // 创建目录
        val dir = File(roomLogDir)
        FileAndDirUtils.mkdirsRecursive(dir)
        Timber.tag(TAG).d("uploadRoomLog 压缩文件开始")
        val zipped = FeedBackUtil.zipLogFiles(list, file.absolutePath)
        // 从 MMKV 读取 feedbackId
        var feedbackId = kvStore.decodeString("KEY_FEED_BACK_ID").orEmpty()
        Timber.tag(TAG).d("uploadRoomLog 从 MMKV 读取 feedbackId: $feedbackId")
        if (feedbackId.isEmpty()) {
            // MMKV 中没有 feedbackId，可能是正在等待 recordFirstFeedBackId 完成
            // 使用 CompletableDeferred 等待，最多等 10 秒
            Timber.tag(TAG).d("uploadRoomLog feedbackId 为空，等待 recordFirstFeedBackId 完成")
            // On the retry path uploadAppLog is never called in this worker, so nothing completes
            // the deferred, and an empty MMKV id makes this wait run the full 10 s.
            try {
                feedbackId = withTimeout(TimeUnit.SECONDS.toMillis(10)) {
                    feedBackIdDeferred.await()
                }
            } catch (_: TimeoutCancellationException) {
                Timber.tag(TAG).e("等待 feedbackId 超时")
            }
        }
        Timber.tag(TAG).d("uploadRoomLog 压缩文件是否成功 %s, file path %s, feedbackId %s", zipped, file.absolutePath, feedbackId)
        // The source files are deleted whether or not zipping succeeded, so a failed zip can't be
        // rebuilt from them in this run.
        FeedBackUtil.deleteFilesSafely(list)
        if (zipped && feedbackId.isNotNullOrEmpty()) {
            aiCapabilityWrapper.getToken {
                CoroutineScope(Dispatchers.IO).launch {
                    // Device logs are sent with no ASR text, only the feedbackId that links them
                    // to the app-side upload.
                    val result = voiceFeedBackRepository.uploadFeedback(null, feedbackId, file.absolutePath, it)
                    if (result.isSuccess()) {
                        // AIVS 上报
                        EventTrack.trackFeedBackLogEvent(
                            activityType = "upload_firmware_log",
                            requestId = requestId,
                            from = "query"
                        )
                        successCallBack.invoke()
                    } else {
                        failCallBack.invoke()
                    }
                }
            }
        } else {
            Timber.tag(TAG).d("uploadRoomLog zip fail or feedbackId empty")
            failCallBack.invoke()
        }
    }

    /**
     * failCallBack goes straight to the helper, while the success lambda records the pull event
     * and starts uploadRoomLog in a new scope. The Throwable catch turns any error inside
     * uploadRoomLog into failCallBack, so the caller's roomLogRunning flag is still released.
     */
    private suspend fun downloadAndUpLoadRoomLog(
        model: String,
        requestId: String,
        successCallBack: () -> Unit,
        failCallBack: () -> Unit
    ) = withContext(Dispatchers.IO) {
        Timber.tag(TAG).d("downloadAndUpLoadRoomLog")
        uploadFeedBackLogHelper.downloadIfSupported(model, {
            Timber.tag(TAG).d("downloadRoomLog success")
            // AIVS 上报
            EventTrack.trackFeedBackLogEvent(
                activityType = "pull_firmware_log",
                requestId = requestId,
                from = "query"
            )
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    uploadRoomLog(requestId, successCallBack, failCallBack)
                } catch (t: Throwable) {
                    Timber.tag(TAG).e(t, "uploadRoomLog error")
                    failCallBack.invoke()
                }
            }
        }, failCallBack)
    }

    /**
     * Setting the timestamp back to 0 makes isExceedDeadline return true on the next retry, so a
     * retry run with no pending feedback fails at once.
     */
    private fun clearFirstFeedBackRecord() {
        Timber.tag(TAG).d("clearFirstFeedBackRecord")
        kvStore.encode("KEY_TIME_STAMP", 0)
        kvStore.encode("KEY_REQUEST_ID", "")
        kvStore.encode("KEY_FEED_BACK_ID", "")
    }

    /**
     * 检查是否超过截止时限
     */
    private fun isExceedDeadline(): Boolean {
        val firstAttempt = kvStore.decodeLong("KEY_TIME_STAMP", 0L)
        Timber.tag(TAG).d("isExceedDeadline firstAttempt: $firstAttempt")
        // Example: a failure recorded on day 0 and a retry on day 6 give 6 days > 5 days, so true.
        // With no stored timestamp (0), the difference is the whole epoch time, so the result is
        // always true.
        return System.currentTimeMillis() - firstAttempt > TimeUnit.DAYS.toMillis(5)
    }

    /**
     * Overwrites the timestamp on every call, so the 5-day window restarts from the latest
     * failure; KEY_FEED_BACK_ID is left as is so a retry can reuse it.
     */
    private fun recordFirstFeedBack(requestId: String) {
        Timber.tag(TAG).d("recordFirstFeedBack requestId: $requestId")
        kvStore.encode("KEY_TIME_STAMP", System.currentTimeMillis())
        kvStore.encode("KEY_REQUEST_ID", requestId)
    }

    /**
     * Returns success as soon as a device-side chain has started, not when it finishes; the
     * chain's outcome shows only through the callbacks' MMKV writes.
     */
    override suspend fun doWork(): Result {
        Timber.tag(TAG).d("doWork")
        kvStore.encode("KEY_START_FEED_BACK_WORK_TIME", System.currentTimeMillis())
        // -1 means there is no bonded default device, and device-side logs are then skipped.
        val model = BlueDeviceDbHelper.getDefaultBondDevice()?.model?.toInt() ?: -1
        
        val isRetry = inputData.getBoolean("is_retry", false)
        
        // Any one of these busy states blocks the device-side log chain for this run.
        val downloading =
            MediaSpaceHandler.isActive()
                    || UploadFileUtil.isMediaTransferring()
                    || UploadFileUtil.isAlertWithoutTranslate()

        Timber.tag(TAG).d("model: $model, isRetry: $isRetry, downloading: $downloading")

        // 重试
        if (isRetry) {
            // A retry run gives up 5 days after the recorded failure and clears the record.
            if (isExceedDeadline()) {
                clearFirstFeedBackRecord()
                return Result.failure()
            }
            Timber.tag(TAG).d("isNetworkConnected: ${appEnvironment.isNetworkConnected()}")
            // Without a device or network the retry fails now. With both present but a busy state
            // or no stored request id, it still returns success without doing anything.
            if (model != -1 && appEnvironment.isNetworkConnected()) {
                val requestId = kvStore.decodeString("KEY_REQUEST_ID")
                if (requestId != null && !downloading) {
                    // 重试
                    if (!roomLogRunning.compareAndSet(false, true)) {
                        Timber.tag(TAG).d("downloadAndUpLoadRoomLog already running, skip retry once")
                        return Result.failure()
                    }
                    fun releaseRoomLogFlag() { roomLogRunning.set(false) }
                    // On retry success the pending record is cleared. On failure it is left as is,
                    // so the old timestamp keeps counting toward the 5-day limit.
                    downloadAndUpLoadRoomLog(model.toString(), requestId, {
                        try {
                            clearFirstFeedBackRecord()
                        } finally {
                            releaseRoomLogFlag()
                        }
                    }, {
                        try {
                            Timber.tag(TAG).d("downloadAndUpLoadRoomLog fail")
                        } finally {
                            releaseRoomLogFlag()
                        }
                    })
                }
            } else {
                return Result.failure()
            }
            return Result.success()
        }

        // A new feedback run needs request_id; without it nothing is uploaded.
        val requestId = inputData.getString("request_id")
        Timber.tag(TAG).d("requestId: $requestId")
        if (requestId == null) {
            return Result.failure()
        }
        // AIVS 上报
        EventTrack.trackFeedBackLogEvent(
            activityType = "trigger_feedback",
            requestId = requestId,
            from = "query"
        )
        // 上传安卓端日志
        uploadAppLog(requestId)
        // 上传设备侧日志
        Timber.tag(TAG).d("prepare room model=$model downloads=$downloading")
        // The device-side part runs only when a device is bonded and nothing blocking is active;
        // otherwise the request is recorded for a later retry run and this run fails.
        val canUpload = model != -1 && !downloading
        if (canUpload) {
            // Even when another chain holds the flag, the request is recorded so that a retry run
            // can pick it up.
            if (!roomLogRunning.compareAndSet(false, true)) {
                Timber.tag(TAG).d("downloadAndUpLoadRoomLog already running, skip once")
                recordFirstFeedBack(requestId)
                return Result.failure()
            }
            fun releaseRoomLogFlag() { roomLogRunning.set(false) }
            // Success clears the pending record; failure records this request with a new
            // timestamp, which restarts the 5-day window.
            downloadAndUpLoadRoomLog(model.toString(), requestId, {
                try {
                    Timber.tag(TAG).d("downloadAndUpLoadRoomLog success")
                    clearFirstFeedBackRecord()
                } finally {
                    releaseRoomLogFlag()
                }
            }, {
                try {
                    Timber.tag(TAG).d("downloadAndUpLoadRoomLog fail")
                    recordFirstFeedBack(requestId)
                } finally {
                    releaseRoomLogFlag()
                }
            })
        } else {
            Timber.tag(TAG).d("upload conditions not met.")
            recordFirstFeedBack(requestId)
            return Result.failure()
        }
        // Reached right after the chain starts, before either callback has run.
        return Result.success()
    }

}
