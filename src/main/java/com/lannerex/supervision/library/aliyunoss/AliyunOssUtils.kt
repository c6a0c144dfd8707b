/*
 * Uploads a local file to object storage with the OSS SDK's resumable upload and reports progress,
 * failure or completion through a callback the caller supplies. On first access the object clears
 * the cached bucket and endpoint, then fetches an STS token once so the credential provider
 * refills both cache keys. Each uploadFile call reads those cached values and falls back to
 * built-in defaults when they are blank. It then builds a fresh OSS client on the shared lazy
 * configuration and blocks until the asynchronous task ends, with results arriving as UploadState
 * values through onUploadProgress and UploadCallback.
 */
package com.lannerex.supervision.library.aliyunoss

import android.annotation.SuppressLint
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import com.alibaba.sdk.android.oss.model.ResumableUploadResult
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import java.io.File
import timber.log.Timber

object AliyunOssUtils {
    const val BUCKET_NAME_KEY = "bucket_name"
    const val END_POINT_KEY = "end_point"
    private const val DEFAULT_BUCKET_NAME = "lannerex-sv1-log"
    private const val DEFAULT_END_POINT = "https://oss-cn-beijing.aliyuncs.com"
    /**
     * Used for both the connection and socket timeouts; 15 * 1000 gives 15000 ms.
     */
    private const val CONNECT_TIMEOUT_MS: Int = 15 * 1000
    private const val MAX_CONCURRENT_REQUESTS: Int = 5  // 最大并发数
    private const val MAX_ERROR_RETRY: Int = 2
    private const val OSS_PATH_PREFIX = "android/"
    private const val PERCENT_SCALE = 100


    //存放断点记录的根目录
    @get:JvmName("recordDirectoryValue")
    private val recordDirectory: String by lazy {
        // Breakpoint records live in an oss_record folder under the app's external files
        // directory, resolved once on first use.
        LibBaseApplication.instance.getExternalFilesDir("")
            ?.absolutePath + "/oss_record/"
    }

    /**
     * One configuration is shared by every client that createOssClient builds, so the timeouts,
     * concurrency limit and retry count apply to all uploads.
     */
    private val conf: ClientConfiguration by lazy {
        val conf = ClientConfiguration()
        conf.connectionTimeout = CONNECT_TIMEOUT_MS
        conf.socketTimeout = CONNECT_TIMEOUT_MS
        conf.maxConcurrentRequest = MAX_CONCURRENT_REQUESTS
        conf.maxErrorRetry = MAX_ERROR_RETRY
        return@lazy conf
    }

    /**
     * Blanks both cache keys so that only values written by this run's token fetch are read
     * afterwards.
     */
    private fun resetCache() {
        MMKVUtils.put(BUCKET_NAME_KEY, "")
        MMKVUtils.put(END_POINT_KEY, "")
    }

    /**
     * Runs once, on whichever thread first touches the object, and logs that thread. The token
     * call is made only so that it caches bucket and endpoint as a side effect; its return value
     * is dropped.
     */
    init {
        resetCache()
        // 获取token时会把bucket和endPoint写入缓存
        AliyunOssUtils.createCredentialProvider().federationToken
        Timber.i(
            "更新阿里云 BUCKET_NAME 和 END_POINT %s thread %s",
            MMKVUtils.getStringOrNull(BUCKET_NAME_KEY), Thread.currentThread().name
        )
    }

    /**
     * Blocking upload. The name after the last separator, e.g. a.zip from /data/logs/a.zip,
     * becomes android/a.zip when serverRelativePath is blank. When there is no separator,
     * lastIndexOf returns -1 and the whole path is used.
     */
    fun uploadFile(
        localFilepath: String,//本地绝对路径
        serverRelativePath: String,//服务器相对路径
        action : (UploadState) -> Unit
    ) {
        // 要上传的内容
        val tmpName = localFilepath.substring(
            localFilepath.lastIndexOf(File.separatorChar) + 1,
            localFilepath.length
        )
        //ossPath默认服务器获取，获取不到再使用本地的
        val ossPath = serverRelativePath.ifBlank {
            OSS_PATH_PREFIX + tmpName
        }
        // 创建记录断点的目录
        val recordDirectory = File(
            getRecordDirectory()
        )
        // mkdirs also creates any missing parent folders, and its result is not checked.
        if (!recordDirectory.exists()) {
            recordDirectory.mkdirs()
        }

        // Read on every call, so a bucket cached by a later token refresh is picked up; null or
        // blank falls back to DEFAULT_BUCKET_NAME.
        val bucketName = MMKVUtils.getStringOrNull(BUCKET_NAME_KEY)
        Timber.d("FEED_BACK_LOG 开始上传阿里云 读取到缓存bucketName=%s", bucketName)
        val putRequest = ResumableUploadRequest(
            if (bucketName.isNullOrBlank()) DEFAULT_BUCKET_NAME else bucketName,
            ossPath,
            localFilepath,
            getRecordDirectory()
        )
        //// 设置进度回调 OSS SDK提供记录上传的功能
        putRequest.setProgressCallback(OSSProgressCallback<ResumableUploadRequest> { request, currentSize, totalSize ->
            onUploadProgress(action, request, currentSize, totalSize)
        })
        //保留上传临时文件实现 断点上传和 下次上传也是断点上传
        putRequest.setDeleteUploadOnCancelling(false)
        // 异步上传，设置回调
        val task = createOssClient().asyncResumableUpload(putRequest, UploadCallback(action))
        // waitUntilFinished blocks the calling thread until the task ends, and exceptions it
        // raises become UploadFailed carrying the exception's toString.
        try {
            // 等待上传完成或取消
            task.waitUntilFinished()
        } catch (e: ClientException) {
            action.invoke(UploadState.UploadFailed(clientException = e.toString()))
        } catch (e: ServiceException) {
            action.invoke(UploadState.UploadFailed(serviceException = e.toString()))
        }
    }

    /**
     * Adapts the SDK's completion callback to the caller's UploadState lambda.
     */
    class UploadCallback(private val action : (UploadState) -> Unit) :
        OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> {

        @SuppressLint("ThrowableNotAtBeginning")
        override fun onFailure(
            request: ResumableUploadRequest?,
            clientExcepion: ClientException?,
            serviceException: ServiceException?
        ) {
            Timber.d(
                "上传 异常 request %s  clientException %s serviceException %s",
                request,
                clientExcepion?.toStackTraceString(),
                serviceException?.toStackTraceString()
            )
            // Either exception may be null, which leaves the matching UploadFailed field null;
            // full stack traces are sent rather than toString.
            action.invoke(
                UploadState.UploadFailed(
                    clientException = clientExcepion?.toStackTraceString(),
                    serviceException = serviceException?.toStackTraceString()
                )
            )
        }

        override fun onSuccess(
            request: ResumableUploadRequest?,
            result: ResumableUploadResult?
        ) {
            Timber.d("上传 完成 request %s result %s", request, result)
            // A null result yields an empty location string.
            action.invoke(UploadState.UploadCompleted(result?.location ?: ""))
        }
    }

    private fun onUploadProgress(
        action: (UploadState) -> Unit,
        request: ResumableUploadRequest,
        currentSize: Long,
        totalSize: Long
    ) {
        // Multiplying by 100 before dividing keeps integer precision: 250 of 1000 bytes gives
        // 25000 / 1000 = 25, whereas dividing 250 / 1000 first would give 0.
        val progress = (PERCENT_SCALE * currentSize / totalSize).toInt()
        Timber.d(
            "上传中 currentSize: %s totalSize: %s 上传进度:  %s",
            currentSize, totalSize, progress
        )
        action.invoke(UploadState.UploadTransferring(progress))
    }

    private fun createCredentialProvider(): OSSCredentialProvider =
        LannerexOSSAuthCredentialsProvider()

    /**
     * A new client and credential provider are made for each upload; the endpoint is read from the
     * cache each time and falls back to DEFAULT_END_POINT when null or blank.
     */
    private fun createOssClient(): OSS {
        // 云账号AccessKey有所有API访问权限，建议遵循阿里云安全最佳实践，创建并使用STS方式来进行API访问
        val tmpEndPoint = MMKVUtils.getStringOrNull(END_POINT_KEY)
        val client = OSSClient(
            LibBaseApplication.instance,
            if (tmpEndPoint.isNullOrBlank()) DEFAULT_END_POINT else tmpEndPoint,
            createCredentialProvider(),
            clientConfiguration
        )
        return client
    }

    private val clientConfiguration: ClientConfiguration get() = conf

    private fun getRecordDirectory() = recordDirectory
}
