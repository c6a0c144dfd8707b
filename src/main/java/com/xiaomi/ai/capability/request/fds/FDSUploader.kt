/*
 * Uploads a local file in chunks through RxJava. It checks that the file exists and opens one
 * input stream. It then gets an upload token and one presigned URL per chunk, sends the chunks in
 * order and commits the list of parts. Each network step is wrapped in retryWithDelay(3, 3000) and
 * its errors are mapped through ExceptionHandler. Each upload is keyed by a generated request id
 * whose subscription sits in disposables until cancel removes it, either when called by the user
 * or after the result or error reaches the main thread.
 */
package com.xiaomi.ai.capability.request.fds

import com.xiaomi.ai.capability.AiConfig
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.request.OkHttpFactory
import com.xiaomi.ai.capability.request.exception.ExceptionHandler
import com.xiaomi.ai.capability.request.ext.logLifeCycle
import com.xiaomi.ai.capability.request.ext.retryWithDelay
import com.xiaomi.ai.capability.request.fds.api.FDSApi
import com.xiaomi.ai.capability.utils.DeviceUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.min
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * getToken hands its caller a callback that receives the auth token, so the token can arrive
 * asynchronously. getDeviceId supplies a segment of every object name.
 */
class FDSUploader(
    val config: AiConfig,
    val getToken: ((String) -> Unit) -> Unit,
    val getDeviceId: () -> String,
) {

    /**
     * Maps each request id to its running subscription. uploadFile adds entries and cancel removes
     * them.
     */
    private val disposables = mutableMapOf<String, Disposable>()


    /**
     * Built on first use, with the base URL chosen from config.env.
     */
    private val api: FDSApi by lazy {
        Retrofit.Builder()
            .baseUrl(FDSApi.Url.getBaseUrl(config.env))
            .client(OkHttpFactory.fdsClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
            .create(FDSApi::class.java)
    }

    /**
     * Reduces the callback to one string: on success onFileId gets the committed httpUrl, and on
     * failure it gets an empty string after the error is logged.
     */
    fun uploadFile(
        userId: Long,
        filePath: String,
        onFileId: (String) -> Unit,
    ): String {
        return uploadFile(userId, filePath, object : FDSUploadCallback {
            override fun onUploadSuccess(result: CommitFileChunkResponse) {
                onFileId(result.httpUrl)
            }

            override fun onUploadFailed(error: Throwable) {
                SmartLog.e(TAG, "uploadFile failed: $error")
                onFileId("")
            }
        })
    }

    /**
     * Uses the default PART_SIZE of 5,242,880 bytes.
     */
    fun uploadFile(userId: Long, filePath: String, callback: FDSUploadCallback): String {
        return uploadFile(userId, filePath, PART_SIZE, callback)
    }

    /**
     * Returns the request id at once while the upload runs on the io scheduler. Passing that id to
     * cancel disposes the chain, which also closes the file stream.
     */
    fun uploadFile(
        userId: Long,
        filePath: String,
        partSize: Long,
        callback: FDSUploadCallback,
    ): String {
        val requestId = generateRequestId()
        SmartLog.i(TAG, "uploadFile, rid: $requestId, userId: $userId")


        // Observable.using ties the FileInputStream to this chain, so the stream is opened per
        // subscription and released when the chain ends or is disposed.
        val uploadFileObservable =
            Observable.just(filePath)
                .flatMap { path ->
                    getFile(path)
                }
                .flatMap { file ->
                    Observable.using(
                        { FileInputStream(file) },
                        { fis ->
                            // 获取文件大小和计算分片数
                            val fileSize = file.length()
                            // For example, a 12 MB file with 5 MB parts gives 12/5 = 2.4, rounded
                            // up to 3 parts. An empty file gives 0 parts, so no chunk is sent and
                            // the commit gets an empty list.
                            val totalParts = ceil(fileSize.toDouble() / partSize).toInt()
                            // The object name is built once per upload from the request id, so
                            // every chunk goes under the same path.
                            val objectName = generateObjectName(requestId, file)

                            SmartLog.d(
                                TAG,
                                "fileSize: $fileSize bytes, totalParts $totalParts 个分片"
                            )

                            // The server must return exactly totalParts URLs; this is checked in
                            // initMultipartUpload before any chunk is read.
                            initMultipartUpload(requestId, userId, objectName, totalParts)
                                .retryWithDelay(3, delay = 3_000)
                                .flatMap { (uploadToken, chunkUrls) ->
                                    Observable.range(1, totalParts)
                                        .concatMap { partNumber ->
                                            val partData =
                                                readPartData(fis, fileSize, partNumber, partSize)
                                            // concatMap runs the parts one at a time in order,
                                            // which readPartData needs because every part
                                            // repositions the same shared stream. partData is read
                                            // before uploadPart is built, so a retry resends the
                                            // same bytes without reading the file again.
                                            uploadPart(
                                                partNumber,
                                                chunkUrls[partNumber - 1].presignedUrl,
                                                partData
                                            )
                                                .retryWithDelay(3, delay = 3_000)
                                                .doOnNext {
                                                    // For example, part 2 of 3 gives 2/3 × 100 = 66.67,
                                                    // truncated to 66.
                                                    val progress =
                                                        (partNumber.toFloat() / totalParts * 100).toInt()
                                                    SmartLog.i(
                                                        TAG,
                                                        "upload progress: $progress%"
                                                    )
                                                }
                                        }.toList()
                                        .flatMapObservable { chunkList ->
                                            completeMultipartUpload(
                                                uploadToken,
                                                requestId,
                                                userId,
                                                chunkList
                                            )
                                                .retryWithDelay(3, delay = 3_000)
                                        }
                                }
                        },
                        { fis ->
                            try {
                                // A close failure is only logged, so it cannot replace a result or
                                // error that was already delivered.
                                fis.close()
                                SmartLog.d(TAG, "FileInputStream closed")
                            } catch (e: IOException) {
                                SmartLog.e(TAG, "close FileInputStream failed : $e")
                            }
                        }
                    )
                }

        // Work runs on the io scheduler, while both callbacks run on the Android main thread.
        val disposable =
            uploadFileObservable.logLifeCycle(
                TAG,
                "uploadFile[$filePath]"
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    callback.onUploadSuccess(result)
                    // getAuthObservable never completes, so the chain does not complete on its
                    // own; cancel here disposes it and drops its map entry once the result is in.
                    cancel(requestId)
                }) { error ->
                    callback.onUploadFailed(error)
                    cancel(requestId)
                }
        // Stored after subscribe returns; the callbacks are posted to the main thread, so they
        // normally run after this line.
        disposables[requestId] = disposable
        return requestId
    }

    /**
     * Sends the upload token and the parts gathered in order, under a fresh auth token. The
     * response carries the httpUrl passed on by the short uploadFile overload.
     */
    private fun completeMultipartUpload(
        token: String,
        requestId: String,
        userId: Long,
        parts: List<PartInfo>,
    ): Observable<CommitFileChunkResponse> {
        return getAuthObservable()
            .flatMap { auth ->
                val commitFileChunkObservable = api.commitFileChunk(
                    auth,
                    CommitFileChunkRequest(
                        requestId = requestId,
                        userId = userId,
                        uploadToken = token,
                        parts = parts
                    ))
                    .onErrorResumeNext { error ->
                        Observable.error(ExceptionHandler.handleException(error))
                    }
                    .subscribeOn(Schedulers.io())
                    .logLifeCycle(
                        TAG,
                        "completeMultipartUpload"
                    )

                commitFileChunkObservable
            }
    }

    /**
     * Produces date/deviceId/requestId plus an extension taken from the first dot of the file
     * name. For example, "a.tar.gz" keeps ".tar.gz". "README", ".hidden" and "file." all get
     * ".bin", because the dot must be neither first nor last. The date uses the device's default
     * time zone.
     */
    private fun generateObjectName(requestId: String, file: File): String {
        return "${SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())}/${getDeviceId()}/${requestId}${
            run {
                val fileName = file.name
                val index = fileName.indexOf('.')
                if (index > 0 && index < (fileName.length - 1)) {
                    fileName.substring(fileName.indexOf('.'))
                } else {
                    ".bin"
                }
            }
        }".also { objectName ->
            SmartLog.i(TAG, "generateObjectName: $objectName")
        }
    }

    private fun generateRequestId(): String {
        return DeviceUtil.generateRequestId()
    }

    /**
     * Turns a response with an empty token, or with a URL count other than chunkCount, into an
     * error. That error then passes through ExceptionHandler and the caller's retry.
     */
    private fun initMultipartUpload(
        requestId: String,
        userId: Long,
        path: String,
        chunkCount: Int,
    ): Observable<Pair<String, List<ChunkUrl>>> {
        return getAuthObservable().flatMap { auth ->
            api.initFileChunk(
                auth,
                InitFileChunkRequest(
                    requestId = requestId,
                    userId = userId,
                    chunkCount = chunkCount,
                    path = path
                )
            )
                .flatMap { response ->
                    if (response.uploadToken.isEmpty()) {
                        Observable.error(Throwable("initMultipartUpload failed, uploadToken is empty"))
                    } else if (response.chunkUrls.size != chunkCount) {
                        Observable.error(Throwable("initMultipartUpload failed, chunkUrls size is ${response.chunkUrls.size}, chunkCount: $chunkCount"))
                    } else {
                        Observable.just(response.uploadToken to response.chunkUrls)
                    }
                }
                .onErrorResumeNext { error ->
                    Observable.error(ExceptionHandler.handleException(error))
                }
                .subscribeOn(Schedulers.io())
                .logLifeCycle(
                    TAG,
                    "initMultipartUpload"
                )

        }
    }

    /**
     * Sends the raw bytes to the presigned URL. The part number, etag and size in the returned
     * PartInfo come from the server response, not from the local values.
     */
    private fun uploadPart(
        partNumber: Int,
        url: String,
        partData: ByteArray,
    ): Observable<PartInfo> {
        // A null media type means the body is sent with no Content-Type of its own.
        val requestBody = partData.toRequestBody(null)

        return api.uploadFileChunk(
            url,
            requestBody
        ).map {
            PartInfo(
                partNumber = it.partNumber,
                eTag = it.etag,
                partSize = it.partSize.toLong()
            )
        }
            .onErrorResumeNext { error ->
                Observable.error(ExceptionHandler.handleException(error))
            }
            .subscribeOn(Schedulers.io())
            .logLifeCycle(
                TAG,
                "uploadPart $partNumber"
            )
    }

    /**
     * Does nothing for an unknown id. It disposes only a live subscription but always removes the
     * entry, so calling it again is harmless.
     */
    fun cancel(requestId: String) {
        val disposable = disposables[requestId] ?: return
        if (!disposable.isDisposed) {
            disposable.dispose()
            SmartLog.i(TAG, "cancel upload, requestId: $requestId")
        }
        disposables.remove(requestId)
    }

    /**
     * Emits whatever token getToken passes to its callback and never calls onComplete or onError.
     * Chains built on it with flatMap therefore emit results but never complete.
     */
    fun getAuthObservable(): Observable<String> {
        return Observable.create { emitter ->
            getToken { token ->
                emitter.onNext(token)
            }
        }
    }

    /**
     * The existence check runs when getFile is called inside the chain, so a missing file fails
     * the upload through onUploadFailed.
     */
    fun getFile(filePath: String): Observable<File> {
        val file = File(filePath)
        return if (file.exists()) {
            Observable.just(file)
        } else {
            Observable.error(FileNotFoundException("file not found: $filePath"))
        }
    }

    /**
     * For example, part 3 of a 12 MB file with 5 MB parts starts at 10 MB and reads min(5 MB, 2
     * MB) = 2 MB. The channel position is set before each read, so the parts do not depend on
     * where the last read stopped.
     */
    @Throws(IOException::class)
    fun readPartData(
        fis: FileInputStream,
        fileSize: Long,
        partNumber: Int,
        partSize: Long,
    ): ByteArray {
        // 计算分片起始位置和大小
        val start = (partNumber - 1) * partSize
        // bytesToRead stays at most partSize, so the toInt conversion is exact for any partSize up
        // to Int.MAX_VALUE.
        val bytesToRead = min(partSize, fileSize - start).toInt()

        // 定位到分片起始位置
        fis.channel.position(start)

        // 读取分片数据
        val buffer = ByteArray(bytesToRead)
        // read may return fewer bytes than asked for, so the loop keeps reading until the part's
        // buffer is full.
        var totalRead = 0

        while (totalRead < bytesToRead) {
            val bytesRead = fis.read(buffer, totalRead, bytesToRead - totalRead)
            // -1 means the file ended before the part was complete, for example if it shrank after
            // its length was taken.
            if (bytesRead == -1) {
                throw IOException("Unexpected end of stream when reading part $partNumber")
            }
            totalRead += bytesRead
        }

        // The loop only exits normally once totalRead equals bytesToRead, so this throw is never
        // reached.
        if (totalRead != bytesToRead) {
            throw IOException("read file part failed, partNumber: $partNumber, expected part size: $partSize, 实际大小: $totalRead")
        }
        return buffer
    }

    companion object {
        private const val TAG = "FDSUploader"
        /**
         * 5 × 1024 × 1024 = 5,242,880 bytes per part; the last part holds whatever remains.
         */
        private const val PART_SIZE = 5 * 1 * 1024 * 1024L // 5 MB
    }

    /**
     * As a member extension, it takes precedence inside this class over the imported
     * retryWithDelay and adds TAG to its calls. The default predicate accepts every error.
     */
    fun <T : Any> Observable<T>.retryWithDelay(
        times: Int,
        delay: Long,
        predicate: Predicate<Throwable> = Predicate { true },
    ): Observable<T> {
        return this.retryWithDelay(TAG, times, delay, predicate)
    }
}
