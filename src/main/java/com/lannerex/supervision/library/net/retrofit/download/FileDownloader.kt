/*
 * FileDownloader is a singleton that downloads files over HTTP, resumes partial files with Range
 * headers, retries failed attempts, and also sends plain text requests and file uploads through
 * the same Retrofit service. A download flows from downloadWithRetry or downloadWithTimeout, which
 * derive the Range header from the bytes already on disk and execute the call synchronously, into
 * saveResponse, which reads the status code and streams the body to the file, appending when
 * resuming. All downloads share the single call field, so each new download first cancels the
 * previous one and cancelDownload can stop whichever call is stored. Every request here blocks the
 * calling thread.
 */
package com.lannerex.supervision.library.net.retrofit.download

import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.net.retrofit.BaseDownloader
import com.lannerex.supervision.library.net.retrofit.HostConfig
import com.lannerex.supervision.library.net.retrofit.interceptor.TimeoutInterceptor
import com.lannerex.supervision.library.net.retrofit.upload.ProgressCallback
import com.lannerex.supervision.library.net.retrofit.upload.ProgressRequestBody
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import okio.ForwardingSource
import okio.appendingSink
import okio.buffer
import okio.sink
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Retrofit
import timber.log.Timber

object FileDownloader : BaseDownloader() {

    private const val TAG = "FileDownloader"
    /**
     * The in-flight download call. The retry loops and saveResponse's read loop both check it for
     * cancellation, and it is set back to null whenever a download ends or is cancelled.
     */
    private var call: Call<ResponseBody>? = null

    private const val TIMEOUT_SECONDS = 120L
    private const val RETRY_DELAY_MS = 500L
    /**
     * Counts failed attempts, including the first, so there are at most five requests and four 500
     * ms pauses between them.
     */
    private const val MAX_RETRIES = 5

    /**
     * The first call runs the lazy initializer, so createRetrofit runs once and
     * HostConfig.getBaseUrl() is read only at that moment.
     */
    private fun getFileService(): FileService = fileService

    //  ---- method start ----
    private fun createRetrofit(): Retrofit {
        // The 120-second timeouts apply only to this shared client. downloadWithTimeout obtains
        // its service from FileServiceFactory instead.
        val clientBuilder = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        // Adds keep-alive and the downloader User-Agent to every request
        clientBuilder.addInterceptor(Interceptor { chain ->
            chain.proceed(
                chain.request().newBuilder()
                    .addHeader("Connection", "keep-alive")
                    .header("User-Agent", "downloader")
                    .build()
            )
        })
        val loggingInterceptor = HttpLoggingInterceptor()
        // At level NONE the logging interceptor passes requests through without logging anything.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        clientBuilder.addInterceptor(loggingInterceptor)
        clientBuilder.addInterceptor(TimeoutInterceptor())
        return Retrofit
            .Builder()
            .client(clientBuilder.build())
            .baseUrl(HostConfig.getBaseUrl())
            .build()
    }


    /**
     * Without this rename, the property's JVM getter would be named getFileService and would clash
     * with the private function of the same name.
     */
    @get:JvmName("lazyFileService")
    private val fileService: FileService by lazy {
        createRetrofit().create(FileService::class.java)
    }

    private const val PROGRESS_COMPLETE = 100

    private const val HTTP_RANGE_NOT_SATISFIABLE = 416
    private const  val HTTP_PARTIAL_CONTENT = 206
    /**
     * Returns true when the file ends up complete and false when the stream stops because the call
     * was cancelled or cleared. It throws HttpException for any non-2xx status except 416, which
     * the retry loops then retry.
     */
    private fun saveResponse(
            response: retrofit2.Response<ResponseBody>,
            file: File,
            progressCallback: ((Int, Long, Long) -> Unit)? = null
        ): Boolean {
            Timber.tag(TAG).d("$TAG : -- downloadFileByUrl: parsing response! $response")
            val response_str = StringBuilder()
            response_str.
            append("\n")
            .append("response:$response \n")
                .append("response.headers:${response.headers()} \n")
                .append("response.raw:${response.raw()} \n")
                .append("response.body.contentLength:${response.body()?.contentLength()} \n  ")
                .append("File Downloaded length:${file.length()}\n")
            Timber.tag(TAG).d(response_str.toString())
            if (!response.isSuccessful) {
                // A 416 answers a Range that starts at or past the end of the file, for example
                // "bytes=1000-" on a 1000-byte file. The bytes on disk are therefore taken as the
                // whole file and reported as 100%.
                if (response.code() == HTTP_RANGE_NOT_SATISFIABLE) {
                    Timber.tag(TAG).d("response.code() == Http_Continue_Error")
                    progressCallback?.invoke(PROGRESS_COMPLETE, file.length(), file.length())
                    return true
                }
                Timber.tag(TAG).d("response is  not  Successful response code %s", response.code())
                throw HttpException(response)
            }
            var total: Long = 0
            // Only an exact zero short-circuits here. OkHttp reports an unknown length as -1, and
            // that case goes on to streaming.
            var contentLength = response.raw().body?.contentLength() ?: 0L
            if (contentLength == 0L) {
                Timber.tag(TAG).d("contentLength==0L")
                progressCallback?.invoke(PROGRESS_COMPLETE, file.length(), file.length())
                response.body()?.close()
                return true
            }
            var downloadedLength: Long
            if (response.code() == HTTP_PARTIAL_CONTENT) {
                // Convert will return Http_Partial_Content When response Header has "Content-Range"
                Timber.tag(TAG).d("$TAG : - http 206: Continue download")
                // Get Range, Example: Content-Range → `bytes 13800266-6155802029/6155802030`
                val matcher = ("bytes ([0-9]*)-([0-9]*)/([0-9]*)")
                    .toPattern()
                    .matcher(response.headers()["Content-Range"])
                //matcher start from 1, not 0.
                if (matcher.find()) {
                    // For "bytes 13800266-6155802029/6155802030" the three groups give 13800266
                    // bytes already on disk, 6155802029 (the last byte index, which lands in
                    // contentLength), and a total of 6155802030. Progress is later measured
                    // against that total.
                    downloadedLength = matcher.group(1).toLong()
                    contentLength = matcher.group(2).toLong()
                    total = matcher.group(3).toLong()
                } else {
                    // If the Content-Range cannot be parsed, the download counts from zero. The
                    // sink below then truncates the file instead of appending, while total comes
                    // from the body length.
                    downloadedLength = 0
                    contentLength = 0
                    total = response.body()?.contentLength() ?: 0L
                }
                Timber.tag(TAG).d("$TAG : Getting range from $downloadedLength to $contentLength of $total bytes")
            } else {
                // Convert will return Http_OK when response Header has no "Content-Range"
                // @example "Content-Range": "bytes 0-1000000/1000001"
                // Content-Length 设置了文件大小，同时服务器会把文件大小放在 Content-Range 的 total 中，
                // contentLength 还是文件大小
                Timber.tag(TAG).d("$TAG : - new download")
                // With a 200 response the body is the whole file, so stale bytes cannot be
                // appended. For example, if 500 bytes are on disk and the server ignores Range and
                // sends 1000, the file is deleted and rewritten. An equal, non-zero size counts as
                // already complete.
                total = contentLength
                downloadedLength = 0
                if (file.exists()) {
                    if (contentLength == file.length() && contentLength > 0L) {
                        // 如果总大小 等于 已下载的大小，说明下载已经完成了
                        progressCallback?.invoke(PROGRESS_COMPLETE, file.length(), file.length())
                        response.body()?.close()
                        return true
                    } else {
                        file.delete()
                    }
                }
            }
            Timber.tag(TAG).d("$TAG : Getting range from $downloadedLength to $contentLength of $total bytes")
            // A positive offset means a 206 resume, so the existing bytes are kept by appending.
            // Otherwise sink() overwrites the file from the start.
            val sink = if (downloadedLength > 0) {
                file.appendingSink().buffer()
            } else {
                file.sink().buffer()
            }

            // Starting below zero makes a first computed progress of 0 trigger a callback.
            var lastProgress = -1
            var totalBytesRead = downloadedLength
            val completed = try {
                val originalSource = response.body()!!.source()
                sink.use { bufferedSink ->
                    bufferedSink.writeAll(object : ForwardingSource(originalSource) {
                        override fun read(sink: Buffer, byteCount: Long): Long {
                            // Returning -1 makes writeAll treat a cancelled call as end of stream,
                            // so the sink closes normally and completed evaluates to false.
                            if (this@FileDownloader.call?.isCanceled == true) {
                                return  -1
                            }
                            val bytesRead = super.read(sink, byteCount)
                            if (bytesRead != -1L) {
                                totalBytesRead += bytesRead
                                // long转int字符,避免科学计数
                                val progress = (totalBytesRead * 100 / total).toInt()
                                // Callbacks fire only when the percent rises, so at most one
                                // callback per percent. The value 100 is held back until writeAll
                                // returns and the sink has been closed.
                                if (progress > lastProgress) {
                                    lastProgress = progress
                                    //只有满足精度才回调，优化，减少主线程被调函数
                                    if (progress != 100) {
                                        Timber.tag(TAG).d("$TAG : 进度回调: $progress - totalRead：$totalBytesRead")
                                        progressCallback?.invoke(
                                            progress,
                                            totalBytesRead,
                                            total
                                        )
                                    }
                                }
                            }
                            return bytesRead
                        }
                    })
                }
                // If cancelDownload has already cleared call, the null comparison is false too, so
                // no 100 is reported.
                if (lastProgress == PROGRESS_COMPLETE && this.call?.isCanceled ==false) {
                    // 正好等待IO流完成，才返回100%
                    Timber.tag(TAG).d("$TAG : 进度回调:等待IO流完成，才输出100%")
                    progressCallback?.invoke(100, totalBytesRead, total)
                }
                // The result is true only while call is still set and not cancelled.
                this.call?.isCanceled ==false
            } finally {
                // Runs even when reading or writing throws, so the connection is released before
                // the retry loop decides what to do.
                response.body()?.close() // 确保关闭响应体
            }
            Timber.tag(TAG).d("$TAG : --- Download complete!")
            return completed
        }

    private const val RESERVED_COUNT = 3

    /**
     * Rethrows when the message contains ENOSPC, the POSIX "no space left on device" text. A full
     * disk therefore escapes the retry loop to the caller instead of being retried.
     */
    private fun rethrowIfNoSpace(e: Exception) {
        if (e.message != null && e.message!!.contains("ENOSPC")) {
            throw e  // Propagate storage issues
        }
    }

    // 创建 Multipart.Part 分块
    private fun createFilePart(
        name: String,
        file: File,
        listener: ProgressCallback?
    ): MultipartBody.Part? {
        // Wraps the file body in ProgressRequestBody with the listener. It returns null if
        // building the part throws.
        var part: MultipartBody.Part? = null
        try {
            val original_request =
                file.asRequestBody("application/octet-stream".toMediaType())
            //在这里进行请求包装，使得HTTP请求体拥有文件上传过程监听
            part = MultipartBody.Part.createFormData(
                name,
                file.name,
                ProgressRequestBody(original_request, listener)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return part
    }
    //  ---- method end ----

    //  ---- public method start ----
    fun cancelDownload() {
        // Cancels the stored call and clears it. If the cancelled call makes a pending read throw
        // IOException, the retry loop's catch sees call as null, treats that as cancelled and
        // returns false without retrying.
        call?.let {
            if (!it.isCanceled) {
                it.cancel()
                Timber.d("$TAG : Download canceled")
            }
        }
        call = null
    }

    /**
     * Sends the map as headers through postRequest on the shared client. Any non-2xx response
     * becomes IllegalStateException, otherwise the body is returned as a string.
     */
    fun fetchText(url: String, map: Map<String, String>): String {
        val response = getFileService()
            .postRequest(
                url = url,
                headers = map
            )
            .execute()
        if (!response.isSuccessful) {
            throw IllegalStateException("response error")
        }
        val res = (response.body() as ResponseBody).string()
        Timber.d("response %s", res)
        return res
    }

    /**
     * @description: 下载或恢复下载文件，失败自动重试
     */
    fun downloadWithRetry(
        url: String,
        destination: File,
        headers: HashMap<String, String> = HashMap(),
        successCallback: ((Int, Long, Long) -> Unit)? = null,
        failureCallback: ((Exception) -> Unit)? = null
    ): Boolean {
        var downloadedLength: Long = 0
        var currentRetry = 0 // 当前重试次数

        // Only one download can own call, so starting a new one stops any earlier download still
        // running.
        this.cancelDownload()

        // 检查文件是否存在，如果存在则设置断点续传
        if (destination.exists() && destination.length() > 0) {
            downloadedLength = destination.length()
            // This only affects the log line below, because the loop recomputes Range before every
            // attempt. The caller's HashMap is changed in place.
            headers["Range"] = "bytes=$downloadedLength-"  // Resume from where we left off
        }
        Timber.d("$TAG : Download starting from $downloadedLength - headers: $headers")

        // 开始下载过程
        Timber.d("$TAG : ---------- downloadFileByUrl: getting response -------------")

        // 使用循环进行重试下载
        while (currentRetry < MAX_RETRIES) {
            // Declared outside the try so the catch can close the body of a response that failed
            // after execute.
            var _response: retrofit2.Response<ResponseBody>? = null
            try {
                // 打印下载URL以供调试
                Timber.d("$TAG : url => $url")

                // Resume each attempt from the bytes currently on disk.
                if (destination.exists() && destination.length() > 0) {
                    // Each attempt resumes from the current file length. For example, if an
                    // attempt writes 4194304 bytes and then throws, the next request carries
                    // "bytes=4194304-".
                    headers["Range"] = "bytes=${destination.length()}-"
                } else {
                    // Drops a Range left by an earlier attempt when the file has since been
                    // deleted or is empty, for example by saveResponse's 200 path.
                    headers.remove("Range")
                }
                val downloadCall = getFileService().downloadFile(url, headers)
                // Stored before execute so cancelDownload on another thread can cancel this
                // attempt while it blocks.
                call = downloadCall
                val response = downloadCall.execute()  // 使用 execute() 代替 enqueue()
                _response = response
                // 检查调用是否被取消，如果取消则提前返回
                this.call?.let {
                    if (it.isCanceled) {
                        Timber.d("$TAG : Download canceled before handling response")
                        return false  // 返回 false 表示请求被取消
                    }
                }
                // 处理请求结果并返回
                if (saveResponse(response, destination, successCallback)) {
                    call = null
                    return true
                } else {
                    Timber.e("$TAG :[downloadOrResume] Handle download response failed ")
                    call = null
                    // A false result from saveResponse means the stream was stopped by
                    // cancellation, so there is no retry.
                    return false
                }
            } catch (e: Exception) {
                // An IOException while call is cancelled or already cleared is taken as a user
                // cancel. Other failures, including HttpException for a 404 (not an IOException),
                // are counted and retried.
                if ((e is IOException) && this.call?.isCanceled != false) {
                    // 打印错误信息
                    Timber.d("$TAG : Download was canceled")
                    call = null
                    return false
                }
                currentRetry++  // 增加重试次数
                Timber.tag(TAG).d("Attempt $currentRetry failed :${e.message}")
                _response?.body()?.close()
                // Called after the body is closed, so a disk-full exception leaves no open
                // connection as it propagates.
                rethrowIfNoSpace(e)
                if (currentRetry >= MAX_RETRIES) {
                    Timber.tag(TAG).d("Download failed after 5 attempts: ${e.message}")
                    call = null
                    return false
                }

                Timber.d("$TAG : Attempt $currentRetry after exception: ${e.message}")
                // Runs only for failures that will be retried. The final failure returns before
                // reaching this.
                failureCallback?.invoke(e)

                try {
                    Thread.sleep(RETRY_DELAY_MS)
                } catch (ie: InterruptedException) {
                    // Restores the interrupt flag so the caller can still see the interruption,
                    // then gives up without retrying.
                    Thread.currentThread().interrupt()
                    call = null
                    return false
                }

            }
        }
        // 如果所有重试都失败，返回 false
        call = null
        return false
    }

    /**
     * @description: 下载或恢复下载文件，可指定超时时间，失败自动重试
     */
    fun downloadWithTimeout(
        url: String,
        destination: File,
        headers: HashMap<String, String> = HashMap(),
        timeOutSec: Long,
        successCallback: ((Int, Long, Long) -> Unit)? = null
    ): Boolean {
        var downloadedLength: Long = 0
        var currentRetry = 0 // 当前重试次数

        this.cancelDownload()

        // 检查文件是否存在，如果存在则设置断点续传
        if (destination.exists() && destination.length() > 0) {
            downloadedLength = destination.length()
            headers["Range"] = "bytes=$downloadedLength-"  // Resume from where we left off
        }
        Timber.d("$TAG : Download starting from $downloadedLength - headers: $headers")

        // 开始下载过程
        Timber.d("$TAG : ---------- downloadFileByUrl: getting response -------------")

        // 使用循环进行重试下载
        while (currentRetry < MAX_RETRIES) {
            var _response: retrofit2.Response<ResponseBody>? = null
            try {
                if (destination.exists() && destination.length() > 0) {
                    headers["Range"] = "bytes=${destination.length()}-"
                } else {
                    headers.remove("Range")
                }
                // Same loop as downloadWithRetry, but each attempt gets its service from
                // FileServiceFactory with timeOutSec instead of the lazy 120-second client, and
                // there is no failure callback.
                val downloadCall = FileServiceFactory.getFileService(timeOutSec).downloadFile(url, headers)
                call = downloadCall
                val response = downloadCall.execute()  // 使用 execute() 代替 enqueue()
                _response = response
                // 检查调用是否被取消，如果取消则提前返回
                this.call?.let {
                    if (it.isCanceled) {
                        Timber.d("$TAG : Download canceled before handling response")
                        return false  // 返回 false 表示请求被取消
                    }
                }
                // 处理请求结果并返回
                if (saveResponse(response, destination, successCallback)) {
                    call = null
                    return true
                } else {
                    Timber.e("$TAG :[downloadOrResumeWithTimeOut] Handle download response failed ")
                    call = null
                    return false
                }
            } catch (e: Exception) {
                // Uses the same cancellation rule as downloadWithRetry: an IOException with call
                // cancelled or cleared returns false immediately.
                if ((e is IOException) && this.call?.isCanceled != false) {
                    // 打印错误信息
                    Timber.d("$TAG : Download was canceled")
                    call = null
                    return false
                }

                currentRetry++  // 增加重试次数
                Timber.e(e, "$TAG : Attempt $currentRetry failed")
                _response?.body()?.close()
                // Disk-full errors escape to the caller here too, rather than using up the
                // remaining attempts.
                rethrowIfNoSpace(e)
                if (currentRetry >= MAX_RETRIES) {
                    Timber.e(e, "$TAG : Download failed after 5 attempts")
                    call = null
                    return false
                }
                Timber.d("$TAG : Attempt $currentRetry after exception: ${e.message}")

                try {
                    Thread.sleep(RETRY_DELAY_MS)
                } catch (ie: InterruptedException) {
                    Thread.currentThread().interrupt()
                    call = null
                    return false
                }
            }
        }
        // 如果所有重试都失败，返回 false
        call = null
        return false
    }


    @Suppress("unused")
    fun getWithTimeoutHeaders(url: String): String {
        try {
            val headers = mutableMapOf<String,String>()
            // These values travel as ordinary request headers through the shared client's
            // interceptor chain, which includes TimeoutInterceptor, and Connection: close is sent
            // alongside them.
            headers["ConnectTimeout"]="600"
            headers["ReadTimeout"]="600"
            headers["WriteTimeout"]="600"
            headers["Connection"]="close"

            val response = getFileService()
                .getRequest(
                    url,
                    headers
                )
                .execute()
            if (!response.isSuccessful) {
                Timber.d("response error, isNotSuccessful")
                throw IllegalStateException("response error")
            }
            val res = (response.body() as ResponseBody).string()
            Timber.d("response %s", res)
            return res
        } catch (e: Exception) {
            Timber.d("response error:" + e.message)
            // Every failure, including a non-2xx status and network errors, ends as the same
            // IllegalStateException, and the original exception is not attached.
            throw IllegalStateException("response error")
        }

    }

    // 创建RequestBody对象，并监听上传进度
    fun createRequestBody(file: File, listener: ProgressCallback?): RequestBody {
        val requestBody = file.asRequestBody("application/octet-stream".toMediaType())
        // The octet-stream body is wrapped in ProgressRequestBody, which receives the listener.
        return ProgressRequestBody(requestBody, listener)
    }

    @Throws(IOException::class)
    fun uploadFile(
        url: String,
        map: Map<String, String>,
        file: File,
        progressCallback: ProgressCallback? = null
    ): String {

        // The map and the wrapped file body go through postRequestWithBody. Network errors surface
        // from execute, while a non-2xx status becomes IllegalStateException.
        val response = getFileService()
            .postRequestWithBody(
                url,
                map,
                body = createRequestBody(file, progressCallback)
            )
            .execute()
        if (!response.isSuccessful) {
            throw IllegalStateException("response error")
        }
        val res = (response.body() as ResponseBody).string()
        Timber.d("response %s", res)
        return res
    }

    /** Downloads [url] to [destination], reporting the MediaBean download state and progress to [listener]. */
    fun download(
        url: String,
        destination: File,
        headers: Map<String, String> = emptyMap(),
        listener: (status: Int, progress: Int) -> Unit
    ): Boolean {
        // The headers are copied into a new HashMap so the Range entries added by
        // downloadWithRetry never change the caller's map. Any progress of 100 or more maps to
        // Complete, and saveResponse only reports 100 once the file is fully written or already
        // complete.
        val done = downloadWithRetry(url, destination, HashMap(headers), { progress, _, _ ->
            listener(if (progress >= 100) MediaBean.Complete else MediaBean.Downloading, progress)
        })
        // Error with progress 0 is reported only for a false result. An exception such as ENOSPC
        // propagates without calling the listener.
        if (!done) listener(MediaBean.Error, 0)
        return done
    }

    //  ---- public method end ----


}
