/*
 * Collects the app's log archives and/or logs pulled from the bonded device, packs them into one
 * zip named after the request id, and uploads it with a token to the scene-reproduction endpoint.
 * doWork reads the request from input data, checks that a bonded device, Wi-Fi, no media transfer
 * or alert, and an idle voice session are all present, then picks an upload path by log type. The
 * app-only path is awaited and returns a Boolean, while the device-log paths report through
 * success and fail callbacks. On failure the request is saved in MMKV through recordFirstSceneLog
 * so a later run with is_retry can resume it; a retry more than three days after the saved
 * timestamp clears the record and fails. Every path shares the single zipDir, which is wiped
 * before each zip and after each upload.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.log

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.profile.data.repository.SceneReproductionLogRepository
import com.lannerex.supervision.feature.profile.presentation.feedback.utils.UploadFileUtil
import com.lannerex.supervision.filetrans.handler.MediaSpaceHandler
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.FeedBackUtil
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import com.lannerex.supervision.library.base.log.LogFileCompressor
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import com.tencent.mmkv.MMKV
import com.xiaomi.aivs.AiMiWearObserverImpl
import com.xiaomi.aivs.capability.AiCapabilityWrapper
import com.xiaomi.aivs.track.EventTrack
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * WorkManager runs doWork on a coroutine; input keys are is_retry, request_id,
 * request_has_room_log, request_has_upload_log_type and request_time.
 */
class UploadSceneReproductionLogWorker(context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context, parameters) {

    /**
     * Log type codes compared against request_has_upload_log_type and written back into
     * KEY_REQUEST_TYPE_SCENE_LOG when a request is saved for retry.
     */
    companion object {
        private const val LOG_TYPE_APP = 0
        private const val LOG_TYPE_ROOM = 1
        private const val LOG_TYPE_ROOM_AND_APP = 2
        private const val TAG = "Scene_Reproduction_Worker"
    }

    /**
     * Held as a property so the upload helpers can hand it to LogFileCompressor and NetWorkUtil.
     */
    var context: Context = context
    /**
     * Default MMKV store holding the saved request record and the work start time.
     */
    private val mmkv: MMKV = MMKV.defaultMMKV()
    private val capabilityWrapper = AiCapabilityWrapper.INSTANCE
    /**
     * Lazy, and read only for the network log line on the retry path.
     */
    private val appEnvironment: DeviceInfo2 by lazy { DeviceInfo2(LibBaseApplication.instance) }
    private val repository: SceneReproductionLogRepository = SceneReproductionLogRepository()
    /**
     * One shared directory for every upload path; each path deletes it before zipping, so only the
     * current request's archive lives there.
     */
    private val zipDir =
        "${LibBaseApplication.instance.getExternalFilesDir("")?.absolutePath}${File.separator}SceneZipLog"
    /**
     * One helper per worker instance; after a successful downloadIfSupported its logPathList holds
     * the device log files that the room uploads zip.
     */
    private val uploadFeedBackLogHelper by lazy { UploadFeedBackLogHelper() }

    /**
     * Zips the app log together with the downloaded device logs and uploads the result. The
     * outcome is reported only through the callbacks, because the upload runs in a new IO scope
     * launched from the token callback, which doWork does not await.
     */
    private fun uploadRoomAndAppLog(
        startTime: String,
        requestId: String,
        successCallBack: () -> Unit,
        failCallBack: () -> Unit,
    ) {
        Timber.tag(TAG).d("uploadRoomAndAppLog")
        val feedBackList = ArrayList<String>()
        val appLogData = LogFileCompressor().getZippedLogData(context)
        feedBackList.add(appLogData)
        Timber.tag(TAG).d("uploadRoomAndAppLog appLogPath: $appLogData")
        // When no device logs were collected, the archive holds only the app log.
        if (uploadFeedBackLogHelper.logPathList.isNotEmpty()) feedBackList.addAll(
            uploadFeedBackLogHelper.logPathList
        )
        // Clearing first removes any archive left by an earlier request or a failed upload.
        FileAndDirUtils.deleteDirectory(File(zipDir))
        val filePath = "${zipDir}${File.separator}${requestId}_logs.zip"
        Timber.tag(TAG).d("uploadRoomAndAppLog filePath: $filePath")
        val file = File(filePath)
        FileAndDirUtils.mkdirsRecursive(File(zipDir))
        Timber.tag(TAG).d("uploadRoomAndAppLog 压缩文件开始")
        val isCreated = FeedBackUtil.zipLogFiles(feedBackList, file.absolutePath)
        Timber.tag(TAG).d("uploadRoomAndAppLog 压缩文件是否成功 %s, file path %s", isCreated, file.absolutePath)
        // The source files are deleted whether or not the zip was created, so a failed zip leaves
        // nothing to retry from.
        FeedBackUtil.deleteFilesSafely(feedBackList)
        if (isCreated) {
            capabilityWrapper.getToken { token ->
                val scope = CoroutineScope(Dispatchers.IO)
                // This scope is not tied to the worker, so the upload can still be running after
                // doWork has returned a Result.
                scope.launch {
                    // Both the timestamp and the flag are null here, while the room-only and
                    // app-only uploads send values for them.
                    val result =
                        repository.uploadLogToSceneReproduction(
                            startTime, requestId, file.absolutePath, token, null, null
                        )
                    Timber.tag(TAG).d("uploadRoomAndAppLog result: $result")
                    // The archive is removed after the request whatever the result, so a retry
                    // must rebuild it from fresh logs.
                    FileAndDirUtils.deleteDirectory(File(zipDir))
                    if (result.isSuccess()) {
                        EventTrack.trackFeedBackLogEvent(
                            activityType = "upload_complete_log",
                            requestId = requestId,
                            from = "reproduce_platform_pull"
                        )
                        successCallBack()
                    } else {
                        failCallBack()
                    }
                }
            }
        } else {
            failCallBack()
        }
    }

    /**
     * Same zip, token and upload sequence as uploadRoomAndAppLog, but the archive holds only the
     * device logs from the helper. It sends the current time and the flag 1.
     */
    private fun uploadRoomLog(
        startTime: String,
        requestId: String,
        successCallBack: () -> Unit,
        failCallBack: () -> Unit,
    ) {
        Timber.tag(TAG).d("uploadRoomLog")
        val feedBackList = ArrayList<String>()
        // With an empty logPathList, an empty list is passed to zipLogFiles, and isCreated then
        // decides whether failCallBack runs.
        if (uploadFeedBackLogHelper.logPathList.isNotEmpty()) feedBackList.addAll(
            uploadFeedBackLogHelper.logPathList
        )
        FileAndDirUtils.deleteDirectory(File(zipDir))
        val filePath = "${zipDir}${File.separator}${requestId}_logs.zip"
        Timber.tag(TAG).d("uploadRoomLog filePath: $filePath")
        val file = File(filePath)
        FileAndDirUtils.mkdirsRecursive(File(zipDir))
        Timber.tag(TAG).d("uploadRoomLog 压缩文件开始")
        val isCreated = FeedBackUtil.zipLogFiles(feedBackList, file.absolutePath)
        Timber.tag(TAG).d("uploadRoomLog 压缩文件是否成功 %s, file path %s", isCreated, file.absolutePath)
        FeedBackUtil.deleteFilesSafely(feedBackList)
        if (isCreated) {
            capabilityWrapper.getToken { token ->
                val scope = CoroutineScope(Dispatchers.IO)
                scope.launch {
                    // Epoch milliseconds as a decimal string, taken when the upload starts.
                    val timeStamp = System.currentTimeMillis().toString()
                    val result = repository.uploadLogToSceneReproduction(
                        startTime, requestId, file.absolutePath, token, timeStamp, 1
                    )
                    Timber.tag(TAG).d("uploadRoomLog result: $result")
                    FileAndDirUtils.deleteDirectory(File(zipDir))
                    if (result.isSuccess()) {
                        EventTrack.trackFeedBackLogEvent(
                            activityType = "upload_complete_log",
                            requestId = requestId,
                            from = "reproduce_platform_pull"
                        )
                        successCallBack()
                    } else {
                        failCallBack()
                    }
                }
            }
        } else {
            failCallBack()
        }
    }

    /**
     * Resets every key that recordFirstSceneLog writes. Because the timestamp becomes 0, a later
     * retry run finds isExceedSceneLogDeadline true and fails at once.
     */
    private fun clearFirstSceneLogRecord() {
        Timber.tag(TAG).d("clearFirstSceneLogRecord")
        mmkv.encode("KEY_TIME_STAMP_SCENE_LOG", 0)
        mmkv.encode("KEY_REQUEST_ID_SCENE_LOG", "")
        mmkv.encode("KEY_REQUEST_TIME_SCENE_LOG", 0)
        mmkv.encode("KEY_REQUEST_ROOM_SCENE_LOG", false)
        mmkv.encode("KEY_REQUEST_TYPE_SCENE_LOG", 0)
    }

    /**
     * Pulls the device logs through the helper for the given model. On success it tracks
     * pull_firmware_log and chains into uploadRoomAndAppLog; otherwise it passes failCallBack
     * straight through, so download and upload failures reach the same callback.
     */
    private suspend fun downloadAndUpLoadRoomAndAppLog(
        model: String,
        startTime: String,
        requestId: String,
        successCallBack: () -> Unit,
        failCallBack: () -> Unit,
    ) {
        Timber.tag(TAG).d("downloadAndUpLoadRoomAndAppLog")
        uploadFeedBackLogHelper.downloadIfSupported(model, {
            Timber.tag(TAG).d("downloadRoomLog success")
            EventTrack.trackFeedBackLogEvent(
                activityType = "pull_firmware_log",
                requestId = requestId,
                from = "reproduce_platform_pull"
            )
            uploadRoomAndAppLog(startTime, requestId, successCallBack, failCallBack)
        }, failCallBack)

    }

    /**
     * Mirror of downloadAndUpLoadRoomAndAppLog that chains into the device-log-only upload.
     */
    private suspend fun downloadAndUpLoadRoomLog(
        model: String,
        startTime: String,
        requestId: String,
        successCallBack: () -> Unit,
        failCallBack: () -> Unit,
    ) {
        Timber.tag(TAG).d("downloadAndUpLoadRoomLog")
        uploadFeedBackLogHelper.downloadIfSupported(model, {
            Timber.tag(TAG).d("downloadRoomLog success")
            EventTrack.trackFeedBackLogEvent(
                activityType = "pull_firmware_log",
                requestId = requestId,
                from = "reproduce_platform_pull"
            )
            uploadRoomLog(startTime, requestId, successCallBack, failCallBack)
        }, failCallBack)

    }

    /**
     * Turns the callback-based getToken into a suspension, so uploadAppLogOnly can wait for the
     * token inline. The coroutine stays suspended until the callback fires.
     */
    private suspend fun getTokenSuspended(wrapper: AiCapabilityWrapper): String =
        suspendCoroutine { cont ->
            wrapper.getToken { token ->
                cont.resume(token)
            }
        }

    /**
     * Measures from the saved first-attempt time. If it was saved at T, a retry at T+2 days gives
     * 2 days, not above 3, so it returns false; at T+4 days it returns true. A missing key reads
     * as 0 and always counts as expired.
     */
    private fun isExceedSceneLogDeadline(): Boolean {
        val firstAttempt = mmkv.decodeLong("KEY_TIME_STAMP_SCENE_LOG", 0)
        Timber.tag(TAG).d("isExceedSceneLogDeadline firstAttempt: $firstAttempt")
        return System.currentTimeMillis() - firstAttempt > TimeUnit.DAYS.toMillis(3)
    }

    /**
     * Saves the request so a retry run can rebuild it, and stamps the current time as the start of
     * the three-day window. Each call overwrites the previous record, so only one pending request
     * is kept.
     */
    private fun recordFirstSceneLog(
        requestId: String,
        startTime: String,
        hasRoomLog: Boolean,
        logType: Int,
    ) {
        Timber.tag(TAG).d("recordFirstSceneLog requestId: $requestId")
        mmkv.encode("KEY_TIME_STAMP_SCENE_LOG", System.currentTimeMillis())
        mmkv.encode("KEY_REQUEST_ID_SCENE_LOG", requestId)
        mmkv.encode("KEY_REQUEST_TIME_SCENE_LOG", startTime)
        mmkv.encode("KEY_REQUEST_ROOM_SCENE_LOG", hasRoomLog)
        mmkv.encode("KEY_REQUEST_TYPE_SCENE_LOG", logType)
    }

    // 上传 App 日志（压缩 logs.zip 并上传到服务器），用于 LOG_TYPE_APP 及非 LOG_TYPE_ROOM_AND_APP 的场景
    private suspend fun uploadAppLogOnly(
        hasRoomLog: Boolean,
        startTime: String,
        requestId: String,
    ): Boolean {
        // Any exception from compressing, fetching the token or uploading is logged and ends in
        // false, which the caller treats like a failed upload.
        try {
            Timber.tag(TAG).d("uploadAppLogOnly")
            val feedBackList = ArrayList<String>()
            val appLogData = LogFileCompressor().getZippedLogData(context)
            feedBackList.add(appLogData)
            Timber.tag(TAG).d("uploadAppLogOnly appLogPath: $appLogData")
            // The second archive of other app logs is added only on this path; the room-and-app
            // path zips just getZippedLogData.
            val appOtherLogData = LogFileCompressor().getZippedAppOtherLogData(context)
            feedBackList.add(appOtherLogData)
            Timber.tag(TAG).d("uploadAppLogOnly appOtherLogPath: $appOtherLogData")
            FileAndDirUtils.deleteDirectory(File(zipDir))
            val filePath = "${zipDir}${File.separator}${requestId}_logs.zip"
            Timber.tag(TAG).d("uploadAppLogOnly filePath: $filePath")
            val file = File(filePath)
            FileAndDirUtils.mkdirsRecursive(File(zipDir))
            Timber.tag(TAG).d("uploadAppLogOnly 压缩文件开始")
            val isCreated = FeedBackUtil.zipLogFiles(feedBackList, file.absolutePath)
            Timber.tag(TAG)
                .d("uploadAppLogOnly 压缩文件是否成功 %s, file path %s", isCreated, file.absolutePath)
            FeedBackUtil.deleteFilesSafely(feedBackList)

            // Suspends the worker coroutine, so unlike the two callback-based uploads this one
            // finishes before doWork continues.
            val token = getTokenSuspended(capabilityWrapper)
            val timeStamp = System.currentTimeMillis().toString()
            val hasRoomInt = if (hasRoomLog) { // 有固件日志时传 0，否则传 1
                0
            } else {
                1
            }
            // The flag sent here is 0 or 1 depending on hasRoomLog, while the room-only upload
            // always sends 1.
            val result = repository.uploadLogToSceneReproduction(
                startTime, requestId, file.absolutePath, token, timeStamp, hasRoomInt
            )
            Timber.tag(TAG).d("uploadAppLogOnly result: $result")
            FileAndDirUtils.deleteDirectory(File(zipDir))
            return if (result.isSuccess()) {
                EventTrack.trackFeedBackLogEvent(
                    activityType = "upload_complete_log",
                    requestId = requestId,
                    from = "reproduce_platform_pull"
                )
                true
            } else {
                false
            }
        } catch (e: Exception) {
            Timber.e(e, "uploadAppLogOnly failed")
        }
        return false
    }

    /**
     * Returns failure only when the retry deadline has passed or the upload conditions are not
     * met. In every other case it returns success, and failed uploads are saved for a retry
     * instead of being retried by WorkManager.
     */
    override suspend fun doWork(): Result {
        Timber.tag(TAG).d("doWork")
        // Saved under its own key, separate from the retry record.
        mmkv.encode("KEY_START_SCENE_REPRODUCTION_WORK_TIME", System.currentTimeMillis())
        // -1 marks that there is no bonded device or that it has no model, and it blocks both
        // branches.
        val model = BlueDeviceDbHelper.getDefaultBondDevice()?.model?.toInt() ?: -1
        val isRetry: Boolean = inputData.getBoolean("is_retry", false)
        val requestId: String? = inputData.getString("request_id")
        // Defaults to true, so a request without this key still attempts the device log pull after
        // the app upload.
        val hasRoomLog: Boolean = inputData.getBoolean("request_has_room_log", true)
        val uploadLogType: Int = inputData.getInt("request_has_upload_log_type", LOG_TYPE_APP)
        val startTime: String? = inputData.getString("request_time")
        // True when any of the four transfer or alert checks is active; the log work is then
        // postponed.
        val isDownload: Boolean =
            MediaSpaceHandler.isActive() || UploadFileUtil.isMediaTransferring() || UploadFileUtil.isAlertWithoutTranslate() || UploadFileUtil.isAlertWithTranslate()
        val isVoiceIdle = AiMiWearObserverImpl.INSTANCE.isIdle()
        val isWiFiConnected = NetWorkUtil.isWifiConnected(context)
        Timber.tag(TAG)
            .d("model: $model, isRetry: $isRetry, requestId: $requestId, startTime: $startTime, downloading: $isDownload, hasRoomLog: $hasRoomLog, uploadLogType: $uploadLogType, isVoiceIdle: $isVoiceIdle")
        // Retry runs resume a request saved earlier; failing conditions here return failure
        // without saving the record again.
        if (isRetry) {
            // The deadline check comes before the condition checks, so an expired record is
            // cleared even when the device is busy.
            if (isExceedSceneLogDeadline()) {
                clearFirstSceneLogRecord()
                return Result.failure()
            }
            Timber.tag(TAG).d("isNetworkConnected: ${appEnvironment.isNetworkConnected()} isWifiConnected: $isWiFiConnected")
            if (model == -1 || !isWiFiConnected || isDownload || !isVoiceIdle) {
                Timber.tag(TAG).d("upload conditions not met.")
                return Result.failure()
            }
            // A missing id or time skips all uploads and falls through to Result.success.
            if (requestId != null && startTime != null) {
                // App log first; if the later device pull fails, the record is rewritten as
                // LOG_TYPE_ROOM, so the next retry takes only the room branch and does not resend
                // the app log.
                if (uploadLogType == LOG_TYPE_APP) {
                    val success = uploadAppLogOnly(hasRoomLog, startTime, requestId)
                    if (success) {
                        if (hasRoomLog) {
                            downloadAndUpLoadRoomLog(
                                model.toString(), startTime, requestId, {
                                    Timber.tag(TAG)
                                        .d("downloadAndUpLoadRoomLog 上传固件日志成功 success")
                                }, {
                                    Timber.tag(TAG).d("downloadAndUpLoadRoomLog fail")
                                    recordFirstSceneLog(
                                        requestId, startTime, true, LOG_TYPE_ROOM
                                    )
                                })
                        } else {
                            Timber.tag(TAG).d("uploadAppLogOnly success")
                        }
                    } else {
                        Timber.tag(TAG).d("uploadAppLogOnly fail")
                        recordFirstSceneLog(requestId, startTime, hasRoomLog, LOG_TYPE_APP)
                    }
                } else if (uploadLogType == LOG_TYPE_ROOM_AND_APP) {
                    // Only this branch clears the record on success; on failure the existing
                    // record and its timestamp stay for the next retry.
                    downloadAndUpLoadRoomAndAppLog(
                        model.toString(), startTime, requestId, {
                            Timber.tag(TAG).d("upload success")
                            clearFirstSceneLogRecord()
                        }, {
                            Timber.tag(TAG).d("upload fail")
                        })
                } else {
                    // Reached for LOG_TYPE_ROOM and for any other unknown type value; neither
                    // callback touches the saved record here.
                    downloadAndUpLoadRoomLog(
                        model.toString(), startTime, requestId, {
                            Timber.tag(TAG).d("downloadAndUpLoadRoomLog 上传固件日志成功 success")
                        }, {
                            Timber.tag(TAG).d("downloadAndUpLoadRoomLog fail")
                        })
                }
            }
        } else {
            Timber.tag(TAG).d("prepare scene logs model=$model downloads=$isDownload")
            // First run; if all conditions hold, the request is processed now, otherwise it is
            // saved for a retry.
            if (model != -1 && !isDownload && isWiFiConnected && isVoiceIdle) {
                if (requestId != null && startTime != null) {
                    // 开始拉取日志，打点
                    EventTrack.trackFeedBackLogEvent(
                        activityType = "trigger_feedback",
                        requestId = requestId,
                        from = "reproduce_platform_pull"
                    )
                    // Every type except LOG_TYPE_ROOM_AND_APP, including LOG_TYPE_ROOM, starts
                    // with the app upload, as the LOG_TYPE_APP retry branch does.
                    if (uploadLogType != LOG_TYPE_ROOM_AND_APP) {
                        val success = uploadAppLogOnly(hasRoomLog, startTime, requestId)
                        if (success) {
                            if (hasRoomLog) {
                                downloadAndUpLoadRoomLog(
                                    model.toString(), startTime, requestId, {
                                        Timber.tag(TAG)
                                            .d("downloadAndUpLoadRoomLog 上传固件日志成功 success")
                                    }, {
                                        Timber.tag(TAG).d("downloadAndUpLoadRoomLog fail")
                                        // Saving LOG_TYPE_ROOM with hasRoomLog true means a retry
                                        // will pull only the device logs again.
                                        recordFirstSceneLog(
                                            requestId, startTime, true, LOG_TYPE_ROOM
                                        )
                                    })
                            } else {
                                Timber.tag(TAG).d("uploadAppLogOnly success")
                            }
                        } else {
                            Timber.tag(TAG).d("uploadAppLogOnly fail")
                            recordFirstSceneLog(
                                requestId, startTime, hasRoomLog, LOG_TYPE_APP
                            )
                        }
                    } else { //收集拉固件和应用日志，上传时也需要重传
                        downloadAndUpLoadRoomAndAppLog(model.toString(), startTime, requestId, {
                            Timber.tag(TAG).d("downloadAndUpLoadRoomAndAppLog success")
                        }, {
                            Timber.tag(TAG).d("downloadAndUpLoadRoomAndAppLog fail")
                            // Saved as LOG_TYPE_ROOM_AND_APP so the retry branch rebuilds both
                            // logs together.
                            recordFirstSceneLog(
                                requestId, startTime, true, LOG_TYPE_ROOM_AND_APP
                            )
                        })
                    }
                }
            } else {
                Timber.tag(TAG).d("upload conditions not met.")
                // Saves the request with its original type and room flag, which gives the retry
                // branch everything it needs to repeat the first-run choice.
                if (requestId != null && startTime != null) {
                    recordFirstSceneLog(requestId, startTime, hasRoomLog, uploadLogType)
                }
                return Result.failure()
            }
            // Returned as soon as the app upload finishes, even if it failed, while any device log
            // pull and upload may still be running in the helper and the detached IO scope.
            return Result.success()
        }
        return Result.success()
    }
}
