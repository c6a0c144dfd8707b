/*
 * Downloads a file over HTTP into a local file and can resume a partial one. downloadFileByUrl
 * asks for the bytes after the current file length and makes up to five attempts, pausing 500 ms
 * between them. It hands each response to writeResponseToFile, which decides whether to append,
 * overwrite or treat the file as already complete, then streams the body to disk while reporting
 * progress as a percent. The object tracks a single shared currentCall, so a new download cancels
 * the previous one. cancelDownload, run from another thread, stops the stream because both the
 * retry loop and the read loop check that call's cancel flag.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import com.lannerex.supervision.library.net.retrofit.BaseDownloader
import com.lannerex.supervision.library.net.retrofit.HostConfig
import com.lannerex.supervision.library.net.retrofit.download.FileService
import com.lannerex.supervision.library.net.retrofit.interceptor.TimeoutInterceptor

import java.io.File
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSource
import okio.appendingSink
import okio.buffer
import okio.sink

import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

import timber.log.Timber

object MiWearOTAFileDownloader : BaseDownloader() {

    private const val TIMEOUT_SECONDS = 120L // 实际用120
    private const val RETRY_DELAY_MS = 500L
    private const val MAX_PERCENT = 100
    private const val MAX_ATTEMPTS: Int = 5
    private const val HTTP_RANGE_NOT_SATISFIABLE = 416 // 请求范围不符合要求，通常意味着本地已下载的文件大小与请求范围不匹配
    private const val HTTP_PARTIAL_CONTENT = 206 // 返回部分内容
    private const val THIRD = 3

    private const val TAG = "MiWearOTAFileDownloader"

    /**
     * Shared by downloadFileByUrl, writeResponseToFile and cancelDownload; every exit path of
     * downloadFileByUrl resets it to null.
     */
    private var currentCall: Call<ResponseBody>? = null

    /**
     * Lazy, so the OkHttp client and the Retrofit instance are built once, on the first download.
     */
    private val fileService: FileService by lazy {
        buildRetrofit().create(FileService::class.java)
    }

    // 提供可定制 Header 的下载方法
    @Suppress("LongParameterList")
    fun downloadFileByUrl(
        url: String, destinationFile: File, headers: HashMap<String, String> = hashMapOf(),
        onProgress: ((percent: Int, currentBytes: Long, fileSize: Long) -> Unit)? = null,
        onFail: ((exception: Exception) -> Unit)? = null
    ): Boolean {
        // Only one call is tracked, so any call still running from an earlier download is canceled
        // first.
        cancelDownload()
        // The resume point is the existing file's size, and a missing or empty file starts at 0;
        // for example, a 4096-byte partial file leads to Range bytes=4096-.
        val downloadStartPosition: Long = if (destinationFile.exists() && destinationFile.length() > 0L) {
            destinationFile.length()
        } else {
            0L
        }

        // 添加Range头
        if (downloadStartPosition > 0) {
            // This writes into the caller's map, so the Range header is carried into the retries
            // below, which refresh it.
            headers["Range"] = "bytes=$downloadStartPosition-"
        }
        Timber.d("$TAG : Download starting from $downloadStartPosition - headers: $headers")

        Timber.d("$TAG : ---------- downloadFileByUrl: getting response -------------")
        // create a call to download the file
        for (i in 0 until MAX_ATTEMPTS) {
            var response: Response<ResponseBody>? = null
            var call: Call<ResponseBody>? = null
            try {
                Timber.d("$TAG : url => $url")
                // A retry resumes from whatever the earlier attempt already wrote to disk.
                if (i > 0) {
                    val resumePosition = destinationFile.length()
                    if (resumePosition > 0L) {
                        headers["Range"] = "bytes=$resumePosition-"
                    } else {
                        headers.remove("Range")
                    }
                }
                // Passes a copy of the header map, so changes made to the map for a later attempt
                // do not touch this call's headers.
                call = fileService.downloadFile(url, headers = HashMap(headers))
                currentCall = call

                response = call.execute()
                // execute() blocks, and cancelDownload may run on another thread in the meantime;
                // in that case the response is never written.
                if (call.isCanceled) {
                    Timber.d("$TAG : Download canceled before handling response")
                    return false
                }

                // A false result (an invalid Content-Range or a stream canceled mid-way) ends the
                // download without a retry. Error codes other than 416 are thrown as HttpException
                // and reach the retry logic below.
                if (writeResponseToFile(response, destinationFile, onProgress)) {
                    currentCall = null
                    return true
                } else {
                    Timber.e("$TAG : Handle download response failed")
                    currentCall = null
                    return false
                }
            } catch (e: Exception) {
                // An IOException after the call was canceled is the expected effect of
                // cancelDownload, so the loop stops without a retry and without calling onFail.
                if (e is IOException && call?.isCanceled == true) {
                    Timber.d("$TAG : Download was canceled")
                    break
                }
                // A reset stream deletes the partial file and clears Range, so the caller's next
                // download starts from byte 0. This attempt returns false at once instead of
                // retrying.
                if (e is IOException && e.message?.contains("stream was reset: CANCEL") == true) {
                    Timber.e(e, "检测到连接重置，将删除本地文件并重新下载")
                    destinationFile.delete()
                    headers.remove("Range")
                    cancelDownload()
                    return false
                } else {
                    Timber.e(e, "$TAG : Attempt ${i + 1} failed")
                    response?.body()?.close()
                }
                // 最后一次尝试失败时结束下载
                if (i == MAX_ATTEMPTS - 1) {
                    Timber.e(e, "$TAG : Download failed after $MAX_ATTEMPTS attempts")
                    break
                }
                Timber.w("$TAG : Attempt ${i + 1} after exception: ${e.message}")
                onFail?.invoke(e)
                try {
                    Thread.sleep(RETRY_DELAY_MS)
                } catch (ie: InterruptedException) {
                    // sleep clears the interrupt flag, so it is restored here to keep it visible
                    // to the calling thread, and the download then gives up.
                    Thread.currentThread().interrupt()
                    break
                }
            }
        }
        currentCall = null
        return false
    }

    private fun writeResponseToFile(
        response: Response<ResponseBody>, destinationFile: File,
        onProgress: ((percent: Int, currentBytes: Long, fileSize: Long) -> Unit)? = null): Boolean {
        Timber.tag(TAG).d("$TAG : -- downloadFileByUrl: parsing response! $response")
        Timber.tag(TAG).d(buildString {
            append("\n")
            append("response:$response \n")
            append("response.headers:${response.headers()} \n")
            append("response.raw:${response.raw()} \n")
            append("response.body.contentLength:${response.body()?.contentLength()} \n  ")
            append("File Downloaded length:${destinationFile.length()}\n")
        })
        var start: Long = 0 // 开始位置
        var end: Long = 0 // 结束位置
        var totalRead: Long = 0 // 总读取长度
        var totalLength: Long = 0 // 总长度
        var progressPercent = -1 // 进度百分比
        // Captured on entry so that the cancel checks made during streaming refer to the call that
        // produced this response.
        val call = currentCall
        if (!response.isSuccessful) {
            // A 416 means the requested start is at or past the end of the file, so the existing
            // file is reported as complete, with its own length given as both current and total.
            if (response.code() == HTTP_RANGE_NOT_SATISFIABLE) {  //416
                Timber.tag(TAG).d("response.code() == Http_Continue_Error")
                onProgress?.invoke(MAX_PERCENT, destinationFile.length(),  destinationFile.length())
                return true // 文件已完整下载，无需继续
            } else {
                Timber.tag(TAG).d("response is  not  Successful response code %s", response.code())
                throw HttpException(response)
            }
        }

        // For a 206 response this is the length of the remaining part only; the total taken from
        // Content-Range replaces it below.
        totalLength = response.raw().body?.contentLength() ?: 0L // 获取文件总长度
        if (totalLength == 0L) {
            Timber.tag(TAG).d("contentLength==0L")
            onProgress?.invoke(MAX_PERCENT, destinationFile.length(),  destinationFile.length())
            return true // 文件已完整下载，无需继续
        } else {
            end = totalLength // 设置结束位置为文件总长度
        }
        if (response.code() == HTTP_PARTIAL_CONTENT) {

            val contentRange = response.headers()["Content-Range"]
            if (contentRange.isNullOrBlank() || !contentRange.contains("bytes")) {
                Timber.e("无效的Content-Range: $contentRange，放弃续传")
                destinationFile.delete()
                response.body()?.close()
                return false
            }

            Timber.tag(TAG).d("$TAG : - http 206: Continue download")
            // Example: Content-Range "bytes 4096-9999/10000" gives start 4096, end 9999 and
            // totalLength 10000, so the file is appended from byte 4096 and progress is measured
            // against 10000.
            val pattern = Pattern.compile("bytes ([0-9]*)-([0-9]*)/([0-9]*)")
            val range = pattern.matcher(response.headers()["Content-Range"])
            if (range.find()) {
                start = range.group(1).toLong() // 获取开始位置
                end = range.group(2).toLong() // 获取结束位置
                totalLength = range.group(THIRD).toLong() // 获取总长度
            } else {
                // When the header contains "bytes" but doesn't match the pattern, start stays 0.
                // The file is then overwritten, no percent is reported while streaming, and the
                // single 100% callback comes at the end.
                end = 0L
                totalLength = 0L
            }
            Timber.tag(TAG).d("$TAG : Getting range from $start to $end of $totalLength bytes")
        } else {
            Timber.tag(TAG).d("$TAG : - new download")
            // totalRead is still 0 at this point, so totalLength stays equal to the body length.
            totalLength = totalLength + totalRead
            // A full (200) response whose length equals the existing file's size counts as already
            // downloaded. Any other existing file is deleted so the whole body is written from
            // byte 0.
            if (destinationFile.exists() && end == destinationFile.length() && end > 0L) {
                onProgress?.invoke(MAX_PERCENT, destinationFile.length(),  destinationFile.length())
                response.body()?.close()
                return true
            } else if(destinationFile.exists()) {
                destinationFile.delete()
            }
        }
        Timber.tag(TAG).d("$TAG : Getting range from $start to $end of $totalLength bytes")

        // Appends only when the server confirmed a nonzero start offset, so a plain 200 reply to a
        // Range request overwrites the file.
        val okioSink: BufferedSink = if (start > 0)
            destinationFile.appendingSink().buffer()  // 如果文件已存在，则追加到文件末尾
        else {
            destinationFile.sink().buffer()  // 如果文件已存在，则覆盖文件
        }
        // Counting the bytes already on disk makes the percent reflect the whole file rather than
        // just this response.
        totalRead = start
        var canceledCheck = false

        try {
            val body = response.body()
            okioSink.use { sink ->
                sink.writeAll(
                    // 获取下载进度的Monitor对象
                    object : ForwardingSource(body!!.source()) {
                        override fun read(sink: Buffer, byteCount: Long): Long {
                            // Returning -1 ends writeAll as if the stream had finished, so a
                            // canceled download stops without an exception and the method returns
                            // false through canceledCheck.
                            if (call?.isCanceled == true) {
                                return -1L // 取消下载
                            }

                            val bytesRead = super.read(sink, byteCount)
                            if (bytesRead != -1L) {
                                totalRead += bytesRead
                                // Example: totalRead 5000 of 10000 gives 50. When the total is
                                // unknown the percent keeps its last value, so no callback fires.
                                val percent = if (totalLength > 0L) (totalRead * MAX_PERCENT / totalLength).toInt() else progressPercent
                                if (percent > progressPercent) {
                                    progressPercent = percent
                                    // 100% is held back here and sent only after use has closed
                                    // the sink, so the file is completely written before listeners
                                    // are told it is done.
                                    if(percent != MAX_PERCENT){
                                        Timber.tag(TAG).d("$TAG : 进度回调: $percent - totalRead：$totalRead")
                                        onProgress?.invoke(percent, totalRead, totalLength)
                                    }
                                }

                            }
                            return bytesRead
                        }
                    }
                )
            }
            // With an unknown or zero total, the bytes actually read become the total and the
            // download counts as finished.
            if (totalLength <= 0L) {
                totalLength = totalRead
                progressPercent = MAX_PERCENT
            }
            // 只有在下载完成且没有被取消的情况下才调用onProgress
            if (progressPercent == 100) {
                if(call?.isCanceled == false){
                    Timber.tag(TAG).d("$TAG : 进度回调:等待IO流完成，才输出100%")
                    onProgress?.invoke(MAX_PERCENT, totalRead, totalLength)
                }
            }
            // A cancel that arrives mid-stream keeps the partial file and yields false, so a later
            // call resumes from that file's length.
            canceledCheck = call?.isCanceled == true
        } finally {
            response.body()?.close() // Ensure the response body is closed
        }
        Timber.tag(TAG).d("$TAG : --- Download complete!")
        return !canceledCheck
    }

    // 取消当前下载
    fun cancelDownload() {
        Timber.d("cancelDownload called current:$currentCall")
        currentCall?.let {
            if (!it.isCanceled) {
                it.cancel()
                Timber.d("$TAG : Download canceled")
            }
        }
        // Cleared even when the call was already canceled, so the next download begins with no
        // tracked call.
        currentCall = null
    }

    private fun buildRetrofit(): Retrofit {
        val builder = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        // 确保及时关闭连接
        builder.addInterceptor(UserAgentInterceptor())
        builder.addInterceptor(TimeoutInterceptor())

        return Retrofit.Builder()
            .client(builder.build())
            .baseUrl(HostConfig.getBaseUrl())
            .build()
    }
}
