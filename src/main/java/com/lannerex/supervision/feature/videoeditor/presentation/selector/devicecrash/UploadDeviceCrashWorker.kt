/*
 * Uploads leftover crash-log zip files from the crash directory as a background job, then reports
 * each one to a stack-trace API. doWork first deletes zips that have no cached DeviceCrashResponse
 * with a matching zipPath, or that are empty. It then runs doUploadLogic in a coroutine and waits
 * for it to finish. doUploadLogic passes each file through a flow: the file goes to FDS or Aliyun
 * OSS, the upload is wrapped in a TempDeviceCrashBean, and the cached record with the remote path
 * is posted. A zip and its cache entry are removed only on a confirmed post, so failed files
 * remain for the next run.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.devicecrash

import account.AccountManager2
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import api.DownloadMediaApi
import com.lannerex.supervision.library.aliyunoss.AliyunOssUtils
import com.lannerex.supervision.library.aliyunoss.UploadState
import com.lannerex.supervision.library.base.basecommon.config.DirConstants
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.basecommon.extension.isNotEmptyCollection
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.base.data.model.DeviceCrashResponse
import com.lannerex.supervision.library.base.data.model.TempDeviceCrashBean
import com.lannerex.supervision.library.fds.FdsUtils
import com.lannerex.supervision.library.fds.UploadResult
import com.lannerex.supervision.library.fds.respository.FdsRepository
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance
import timber.log.Timber
import java.io.File
import java.util.Date
import kotlin.coroutines.resumeWithException

/**
 * The worker is its own CoroutineScope, so launch and async in the methods below start coroutines
 * in the worker's scope.
 */
class UploadDeviceCrashWorker(val context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params), CoroutineScope {

    /**
     * Resolved from the application's Kodein container and used only on the FDS upload path.
     */
    private val fdsRepository by (LibBaseApplication.instance as KodeinAware).kodein
        .instance<FdsRepository>()


    /**
     * Created on the first stack-trace post, so runs that return early never build the service.
     */
    private val api by lazy { RetrofitFactory.createService(DownloadMediaApi::class.java) }

    override suspend fun doWork(): Result {
        //首先移除已经不在里面的zip 文件，或者 文件zip大小为0
        val directoryDirFile = File(DirConstants.crashFilesDir)
        // listFiles gives null when the directory is missing or not a directory, which is why the
        // lists below are nullable and why the check at the return handles null.
        val deviceCrashFiles = directoryDirFile.listFiles()
        val deviceFileLists = deviceCrashFiles?.toMutableList()
        //读取缓存的json
        val oldCacheList = DeviceCrashLogManager.loadFromFile()
        val removeItems = deviceFileLists?.let {
            val list = ArrayList<File>()
            it.forEach { file ->
                val find = oldCacheList.firstOrNull {
                    file.absolutePath == it.zipPath
                }
                // A file is pruned when no cached record's zipPath equals its absolute path, or
                // when it is zero bytes long. A 0-byte zip is deleted even if it has a cache
                // record, and that record is left in the cache.
                if (find == null || (file.exists() && file.length() == 0L)) {
                    list.add(file)
                }
            }
            list
        }
        removeItems?.forEach {
            it.delete()
        }
        // Pruned files are taken out of the working list so they are never uploaded.
        if (removeItems.isNotEmptyCollection() && deviceFileLists != null) {
            deviceFileLists.removeAll(removeItems!!)
        }

        // With nothing left to send the job reports success instead of failure.
        if (!directoryDirFile.exists() || deviceFileLists.isNullOrEmpty()) {
            return Result.success()
        }

        //执行上次存在的文件
        var ret = Result.failure()
        // Joined at once, so doWork returns only after every file has gone through the flow.
        launch{
            val fileLists = deviceFileLists.toTypedArray()
            doUploadLogic(fileLists, oldCacheList) {
                ret = it
            }
        }.join()

        return ret
    }

    private suspend fun doUploadLogic(
        fileLists: Array<File>,
        cache: ArrayList<DeviceCrashResponse>,
        action: (Result) -> Unit
    ) {
        // asFlow emits the files one at a time, so uploads run sequentially rather than in
        // parallel.
        fileLists.asFlow()
            .map { deviceFile ->
                try {
                    // The device brand string decides the upload backend: FDS when it matches,
                    // Aliyun OSS otherwise.
                    if (DeviceInfo2.brand == "XIAOMI") {
                        Timber.d("uploadFds start")
                        uploadFds(fdsRepository, cache, deviceFile)
                    } else {
                        uploadAliyun(cache, deviceFile)
                    }
                } catch (e: Exception) {
                    // Cancellation is rethrown so that stopping the worker ends the flow. Any
                    // other upload error becomes null, which the next stage records as a failure.
                    if (e is CancellationException) throw e
                    Timber.e("设备崩溃日志 上传异常 %s", e.toLogString())
                    null
                }
            }
            .map { tempBean ->
                var isUploadSuccess = false
                try {
                // error throws IllegalStateException, caught below, so a failed upload or a
                // missing cache record yields false for this file.
                val cacheItem = (tempBean ?: error("设备崩溃日志 上传失败")).cacheItem
                Timber.d("设备崩溃日志 缓存的 json %s", cacheItem)
                (cacheItem ?: error("设备崩溃日志 提交的json为空")).let {
                    // The cached record is sent with the remote path from this upload filled in.
                    val stackTraces = it.copy(aliyunFilePath = tempBean.aliyunFilePath)
                    try {
                        Timber.d("设备崩溃日志 上传stackTraces接口 的 json %s", stackTraces)
                        val deferred1 = async() {
                            api.uploadStackTraces(stackTraces)
                        }
                        // Awaited right away. An exception from the API call surfaces here and is
                        // logged by the inner catch, leaving the result false.
                        val stackTracesReq = deferred1.await()
                        Timber.d("设备崩溃日志 stackTraces接口结果 %s", stackTracesReq)
                        // Only code 200 with data true counts as success. Any other answer keeps
                        // both the zip and its cache entry for a later run.
                        if (stackTracesReq.code == 200 && stackTracesReq.data == true) {
                            tempBean.deviceFile.delete()
                            DeviceCrashLogManager.removeItem(it)
                            isUploadSuccess = true
                        }
                    } catch (e: Exception) {
                        Timber.e("设备崩溃日志 stackTraces接口异常 %s", e.toLogString())
                    }
                }
                } catch (e: IllegalStateException) {
                    // CancellationException is a subclass of IllegalStateException, so this check
                    // lets cancellation escape instead of being logged as a failure.
                    if (e is CancellationException) throw e
                    Timber.e("设备崩溃日志 %s", e.toLogString())
                }
                isUploadSuccess
            }
            .catch { cause ->
                Timber.d(
                    "设备崩溃日志 workManger cause %s currentTime %s",
                    cause.toLogString(),
                    TimeUtils2.formatTimeOfDay(Date().time)
                )
            }
            .collect {
                // Each file's boolean is passed to action, which updates the value doWork returns.
                Timber.d("设备崩溃日志 协程 collect 结果 %s", it)
                if (it) {
                    action.invoke(Result.success())
                } else {
                    action.invoke(Result.failure())
                }
            }
    }

    private suspend fun uploadAliyun(
        cache: ArrayList<DeviceCrashResponse>,
        deviceFile: File
    ): TempDeviceCrashBean {
        // Null when no cached record matches the file. The bean then carries a null cacheItem,
        // which the flow treats as a failure.
        val filterCache = cache.find { cache ->
            cache.zipPath == deviceFile.absolutePath
        }
        //阿里云对象路径：stacktrace/时间_android__用户id_文件名
        val nowStr = TimeUtils2.formatDateTimeDashed(System.currentTimeMillis())
        val prefix = StringBuilder()
            .append("stacktrace/")
            .append(nowStr)
            .append("_android_")
            .append("_")
            .append(AccountManager2.getUserId())
            .append("_")
            .append(deviceFile.name)
            .toString()

        // Suspends until the OSS callback reports a final state. Progress events only log and do
        // not resume.
        val aliyunFilePath = suspendCancellableCoroutine<String> { cancellableContinuation ->
            cancellableContinuation.invokeOnCancellation {
                cancellableContinuation.cancel()
            }
            AliyunOssUtils.uploadFile(deviceFile.absolutePath, prefix) {
                when (it) {
                    is UploadState.UploadTransferring -> {
                        Timber.i("设备崩溃日志 上传阿里云 开始 %s", it.progress)
                    }
                    is UploadState.UploadFailed -> {
                        Timber.i(
                            "设备崩溃日志 上传阿里云 失败 %s %s",
                            it.clientException, it.serviceException
                        )
                        // A failure resumes with an empty string, which the check below turns into
                        // an IllegalStateException.
                        cancellableContinuation.resumeSafely("", null)
                    }
                    is UploadState.UploadCompleted -> {
                        Timber.i("设备崩溃日志 上传阿里云 成功 %s ", it.location)
                        cancellableContinuation.resumeSafely(
                            it.location,
                            null
                        )
                    }
                }
            }
        }
        // An empty location also counts as failure, so callers receive either a usable path or an
        // exception.
        if (aliyunFilePath.isNotNullOrEmpty()) {
            return TempDeviceCrashBean(aliyunFilePath, deviceFile, filterCache)
        } else {
            error("设备崩溃日志 上传阿里云 失败")
        }
    }

    /**
     * Follows the same steps as uploadAliyun, but a failed FDS upload resumes with an exception
     * instead of an empty string.
     */
    private suspend fun uploadFds(
        fdsRepository: FdsRepository,
        cache: ArrayList<DeviceCrashResponse>,
        deviceFile: File
    ): TempDeviceCrashBean {
        val filterCache = cache.find { cache ->
            cache.zipPath == deviceFile.absolutePath
        }
        val prefix = StringBuilder()
            .append("stacktrace/")
            .append(TimeUtils2.formatDateTimeDashed(System.currentTimeMillis()))
            .append("_android_")
            .append("_")
            .append(AccountManager2.getUserId())
            .append("_")
            .append(deviceFile.name)
            .toString()

        val aliyunFilePath = suspendCancellableCoroutine<String> { cancellableContinuation ->
            cancellableContinuation.invokeOnCancellation {
                cancellableContinuation.cancel()
            }
            // The FDS upload starts in a new coroutine in the worker's scope while this one stays
            // suspended, waiting for the result callback.
            launch {
                FdsUtils.asyncFdsUpload(fdsRepository, deviceFile.absolutePath) {
                    when (it) {
                        is UploadResult.Success -> {
                            // The success message is used as the remote file path stored in the
                            // bean.
                            cancellableContinuation.resumeSafely(
                                it.msg,
                                null
                            )
                        }
                        is UploadResult.Failed -> {
                            val exception = IllegalStateException( "FDS文件上传失败了，code=${it.code}")
                            // An FDS failure resumes with an exception, and the caller
                            // catches it.
                            cancellableContinuation.resumeWithException(exception)
                        }
                    }
                }
            }
        }
        // A success with an empty message still ends in an IllegalStateException, just like a
        // failed upload.
        if (aliyunFilePath.isNotNullOrEmpty()) {
            return TempDeviceCrashBean(aliyunFilePath, deviceFile, filterCache)
        } else {
            error("设备崩溃日志 上传阿里云 失败")
        }
    }
}
