/*
 * Uploads feedback attachments (photos, log files and an app-log zip built by LogFileCompressor)
 * and reports their remote locations as strings through cold flows. Each single-file upload wraps
 * a callback API in suspendCancellableCoroutine. It resumes with a location or object name on
 * success, and most failures resume with an empty string instead of throwing. Dispatchers check
 * DeviceInfo2.brand: they send files to the FDS routes when it equals "XIAOMI" and to
 * AliyunOssUtils otherwise. The public flows either zip everything into zipLogDir and upload one
 * archive, or upload files concurrently with flatMapMerge and join the results with commas once
 * the FINISH_TYPE marker arrives.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.handler

import android.app.Application
import com.lannerex.supervision.feature.profile.presentation.feedback.utils.UploadFileUtil
import com.lannerex.supervision.library.aliyunoss.AliyunOssUtils
import com.lannerex.supervision.library.aliyunoss.UploadState
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.TextUtils2
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.base.log.LogFileCompressor
import com.lannerex.supervision.library.base.tools.AppCoroutineScope
import com.lannerex.supervision.library.fds.FdsUtils
import com.lannerex.supervision.library.fds.UploadResult
import com.lannerex.supervision.library.fds.respository.FdsRepository
import account.AccountManager2
import repository.MiWearBindRepository
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The launch calls inside the upload lambdas are not members of the continuation, so they resolve
 * against this AppCoroutineScope, and the upload jobs run in the handler's own scope.
 */
class UploadFilesHandler(
    private val context: Application,
    private val fdsRepository: FdsRepository,
    private val accountManager: AccountManager2,
    private val miWearBindRepository: MiWearBindRepository,
) : AppCoroutineScope() {
    /**
     * If getExternalFilesDir returns null, the safe call gives null and string concatenation turns
     * it into the text "null" in front of the separator and "zipLog".
     */
    private val zipLogDir = LibBaseApplication.instance.getExternalFilesDir("")?.absolutePath + File.separator + "zipLog"

    //fds上传文件
    private suspend fun uploadFileToFds(path: String, tag: String) = suspendCancellableCoroutine<String> { continuation ->
        Timber.d("%s 提交反馈--->$tag 上传FDS--->start", LOG_TAG)
        continuation.invokeOnCancellation {
            continuation.cancel()
        }
        // A blank path resumes at once with "", so no FDS request is made and the caller sees the
        // same value as a failed upload.
        if (path.isBlank()) {
            Timber.e("---------$tag getFds path is : %s", path)
            continuation.resumeSafely("", null)
        } else {
            launch(Dispatchers.IO) {
                // The result arrives through the callback: Success carries the remote value in
                // state.msg, and Failed only logs its code before resuming with "".
                FdsUtils.asyncFdsUpload(fdsRepository, path) { state ->
                    when (state) {
                        is UploadResult.Success -> {
                            continuation.resumeSafely(state.msg, null)
                        }

                        is UploadResult.Failed -> {
                            Timber.d("$tag asyncFdsUpload State is Failed,path is : %s", path)
                            Timber.d("FDS $tag 上传失败了，code= %s", state.code)
                            continuation.resumeSafely("", null)
                        }
                    }
                }
            }
        }
    }

    private suspend fun uploadFileToMiWearFds(path: String) = suspendCancellableCoroutine<String> { continuation ->
        Timber.d("%s 提交反馈--->日志 上传FDS--->start", LOG_TAG)
        // This marker is written before the blank-path check, so it is stored even when nothing is
        // uploaded.
        MMKVUtils.put("uploadStatus", "start")

        continuation.invokeOnCancellation {
            continuation.cancel()
        }
        if (path.isBlank()) {
            Timber.e("---------getFds path is : %s", path)
            continuation.resumeSafely("", null)
        } else {
            launch(Dispatchers.IO) {
                // The first callback receives the upload target: the file is sent to its url
                // through UploadFileUtil, and the coroutine resumes with obj_name, or "" when the
                // response is null.
                miWearBindRepository.getFdsUrl("lannerexApp", "zip", accountManager.getUserId(), {
                    UploadFileUtil.uploadFile(it?.url, path)
                    val objName = it?.obj_name ?: ""
                    continuation.resumeSafely(objName, null)
                }, {
                    continuation.resumeSafely("获取fds url fail", null)
                })
            }
        }
    }

    /**
     * Used for the app-log zip. On the matching brand it takes the MiWear FDS route;
     * uploadLogEntry below sends single log entries through the plain FDS upload instead.
     * String.equals is case-sensitive, so "Xiaomi" would take the other branch.
     */
    private suspend fun uploadAppLogZip(path: String) = if (DeviceInfo2.brand.equals("XIAOMI")) {
        uploadFileToMiWearFds(path)
    } else {
        uploadRoomLogToAli(path)
    }

    private suspend fun uploadLogEntry(path: String) = if (DeviceInfo2.brand.equals("XIAOMI")) {
        uploadFileToFds(path, "日志")
    } else {
        uploadRoomLogToAli(path)
    }

    //将图片上传阿里云
    private suspend fun uploadPhotosToAli(path: String) = suspendCancellableCoroutine<String> { continuation ->
        Timber.d("%s 提交反馈--->图片上传阿里云--->start", LOG_TAG)
        continuation.invokeOnCancellation {
            continuation.cancel()
        }
        if (path.isBlank()) {
            continuation.resumeSafely("", null)
        } else {
            // Builds the object key "images/<dashed time>_<userId>_<fileName>". For example, a.jpg
            // sent by user 42 becomes "images/<time>_42_a.jpg".
            val fileName = FileAndDirUtils.getFileName(path)
            val dirName = "images"
            val dataStr = TimeUtils2.formatDateTimeDashed(System.currentTimeMillis()) + "_"
            try {
                AliyunOssUtils.uploadFile(path, "$dirName/$dataStr${accountManager.getUserId()}_$fileName") { state ->
                    when (state) {
                        is UploadState.UploadTransferring -> {
                            Timber.d("%s 提交反馈--->图片上传阿里云 %s", LOG_TAG, state.progress)
                        }

                        is UploadState.UploadCompleted -> {
                            Timber.d("%s 提交反馈--->图片上传阿里云成功", LOG_TAG)
                            continuation.resumeSafely(state.location, null)
                        }

                        is UploadState.UploadFailed -> {
                            Timber.d(
                                "%s 提交反馈--->图片上传阿里云失败 %s---%s",
                                LOG_TAG,
                                state.clientException,
                                state.serviceException,
                            )
                            continuation.resumeSafely("", null)
                        }
                    }
                }
            } catch (e: Throwable) {
                continuation.resumeSafely("", null)
            }
        }
    }

    private suspend fun uploadPhoto(path: String) = if (DeviceInfo2.brand.equals("XIAOMI")) {
        uploadFileToFds(path, "图片")
    } else {
        uploadPhotosToAli(path)
    }

    //将日志上传阿里云
    private suspend fun uploadRoomLogToAli(path: String) = suspendCancellableCoroutine<String> { continuation ->
        Timber.d("%s 提交反馈--->日志上传阿里云--->start", LOG_TAG)
        continuation.invokeOnCancellation {
            continuation.cancel()
        }
        if (path.isBlank()) {
            continuation.resumeSafely("", null)
        } else {
            val fileName = FileAndDirUtils.getFileName(path)
            val dataStr = TimeUtils2.formatDateTimeDashed(System.currentTimeMillis())
            // The folder depends on the file name. "androidlog_1.txt" maps to
            // "androidlog/<time>_<userId>_androidlog_1.txt", and any other name goes under
            // "devicelog/".
            val dirName = if (fileName.contains("androidlog")) {
                "androidlog/$dataStr" + "_"
            } else {
                "devicelog/$dataStr" + "_"
            }
            try {
                AliyunOssUtils.uploadFile(path, "$dirName${accountManager.getUserId()}_$fileName") { state ->
                    when (state) {
                        is UploadState.UploadTransferring -> {
                            Timber.d("%s 提交反馈--->日志上传阿里云 %s", LOG_TAG, state.progress)
                        }

                        is UploadState.UploadCompleted -> {
                            Timber.d("%s 提交反馈--->日志上传阿里云成功", LOG_TAG)
                            // The isCompleted guard stops a later terminal callback from resuming
                            // a continuation that has already finished.
                            if (!continuation.isCompleted) {
                                continuation.resumeSafely(state.location, null)
                            }
                        }

                        is UploadState.UploadFailed -> {
                            Timber.d(
                                "%s 提交反馈--->日志上传阿里云失败 %s---%s",
                                LOG_TAG,
                                state.clientException,
                                state.serviceException,
                            )
                            if (!continuation.isCompleted) {
                                continuation.resumeSafely("", null)
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                continuation.resumeSafely("", null)
            }
        }
    }

    //压缩文件
    private fun zipFiles(
        filePaths: List<String>?,
        logPaths: List<String>?,
        outputPath: String,
    ): Boolean {
        try {
            // Photos go under "photos/" and logs under "logs/", keyed only by file name, and paths
            // that do not exist are skipped. If two files in one folder share a name, putNextEntry
            // throws ZipException, which is caught below and returns false. The use block closes
            // the stream before true is returned, so the archive is complete by the time it is
            // uploaded.
            ZipOutputStream(FileOutputStream(File(outputPath))).use { zos ->
                filePaths?.forEach { path ->
                    val file = File(path)
                    if (file.exists()) {

                        val entry = ZipEntry("photos/${file.name}")
                        zos.putNextEntry(entry)
                        FileInputStream(file).use { fis ->
                            fis.copyTo(zos)
                        }
                        zos.closeEntry()
                    }
                }
                logPaths?.forEach { path ->
                    val file = File(path)
                    if (file.exists()) {
                        val entry = ZipEntry("logs/${file.name}")
                        zos.putNextEntry(entry)
                        FileInputStream(file).use { fis ->
                            fis.copyTo(zos)
                        }
                        zos.closeEntry()
                    }
                }
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.d("%s 提交反馈--->压缩文件异常 %s", LOG_TAG, e.toLogString())

            return false
        }
    }

    /**
     * Always builds the app-log zip first and emits exactly one string. With no photos and no logs
     * it uploads only that zip. Otherwise it archives the photos, the selected logs (only when
     * isSelectLog is true) and the app-log zip into logs.zip and uploads that archive. If zipping
     * fails, it falls back to uploading the app-log zip alone.
     */
    fun doUploadFilesToMiWear(isSelectLog: Boolean, photoList: List<String>?, logList: List<String>?) = flow {
        val zipPath = LogFileCompressor().getZippedLogData(context)
        if (photoList.isNullOrEmpty() && logList.isNullOrEmpty()) {
            Timber.d("%s 提交反馈--->只上传app日志 %s", LOG_TAG, zipPath)
            val path = uploadAppLogZip(zipPath)
            emit(path)
        } else {
            val zipLogPathList = ArrayList<String>()
            if (isSelectLog && !logList.isNullOrEmpty()) {
                zipLogPathList.addAll(logList ?: emptyList())
            }
            zipLogPathList.add(zipPath)

            // Deleting and recreating zipLogDir first removes any logs.zip left by an earlier
            // submission, so the archive holds only this run's files.
            FileAndDirUtils.deleteDirectory(File(zipLogDir))
            val zipFilePath = zipLogDir + File.separator + "logs.zip"
            Timber.d("%s 提交反馈--->zipPath %s", LOG_TAG, zipFilePath)
            val zipFile = File(zipFilePath)
            FileAndDirUtils.mkdirsRecursive(File(zipLogDir))

            Timber.d("%s 提交反馈--->压缩文件开始", LOG_TAG)

            val result = zipFiles(photoList, zipLogPathList, zipFile.absolutePath)
            Timber.d("%s 提交反馈--->压缩文件是否成功 %s", LOG_TAG, result)
            if (result) {
                //如果成功就上传压缩文件
                val path = uploadAppLogZip(zipFilePath)
                emit(path)
            } else {
                //否则只上传app日志
                val path = uploadAppLogZip(zipPath)
                emit(path)
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Appends the app-log zip path to the caller's list, which changes that list. Entries upload
     * concurrently, so results are joined in completion order, not list order.
     */
    fun doUploadLogs(logList: MutableList<String>) = flow {
        val zipPath = LogFileCompressor().getZippedLogData(context)
        logList.add(zipPath)
        val stringBuffer = StringBuffer()
        // onCompletion emits FINISH_TYPE after every upload has finished, and the collector then
        // emits the joined buffer once. Blank results are skipped. For example, "a", "", "b" gives
        // "a,b,", keeping the trailing comma.
        logList.asFlow().flatMapMerge {
            flow {
                emit(uploadLogEntry(it))
            }
        }.flowOn(Dispatchers.IO).onCompletion { cause ->
            emit(FINISH_TYPE)
        }.collect { itemValue ->
            if (itemValue == FINISH_TYPE) {
                emit(stringBuffer.toString())
            } else if (TextUtils2.hasText(itemValue)) {
                stringBuffer.append(itemValue)
                stringBuffer.append(",")
            }
        }
    }

    fun doUploadPhotos(photoList: List<String>?) = flow {
        // When "empty" appears anywhere in the list, the last element is dropped. For example,
        // ["p1","p2","empty"] becomes ["p1","p2"].
        val realList = if (photoList?.contains("empty") == true) {
            photoList.subList(0, photoList.lastIndex)
        } else {
            photoList
        }

        if (!realList.isNullOrEmpty()) {
            val stringBuffer = StringBuffer()
            // Unlike doUploadLogs, empty results are appended too, so a failed upload leaves an
            // empty slot. For example, "u1" and "" give "u1,,".
            realList.asFlow().flatMapMerge {
                flow {
                    emit(uploadPhoto(it))
                }
            }.flowOn(Dispatchers.IO).onCompletion { cause ->

                emit(FINISH_TYPE)
            }.collect { itemValue ->
                if (itemValue == FINISH_TYPE) {
                    emit(stringBuffer.toString())
                } else {
                    stringBuffer.append(itemValue)
                    stringBuffer.append(",")
                }
            }
        } else {
            // A null or empty list emits one empty string, so collectors always receive a value.
            emit("")
        }
    }.flowOn(Dispatchers.IO)

    companion object {
        private const val LOG_TAG = "FEED_BACK_LOG"

        // This marker is emitted by onCompletion and tells the collectors in doUploadLogs and
        // doUploadPhotos to emit their joined results.
        private const val FINISH_TYPE = "finish_type"
    }
}
