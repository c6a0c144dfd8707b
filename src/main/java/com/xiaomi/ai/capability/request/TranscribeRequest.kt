/*
 * Uploads an audio file and then requests a fast transcription of it by the uploaded file's URL,
 * delivering exactly one TransReqResponse to the caller's callback on the main thread.
 * fastTranscribeRequest chains uploadFile into fastTranscribeRequestV2, retrying each step on
 * host-lookup failures, and turns any error into a failure response through parse. Each running
 * chain is stored in disposables under its filePath, so cancel can stop it, and a finished chain
 * removes only its own entry. The link node in the response tells where the chain ended: 0 or 1
 * for upload failures, 2 for a transcription response, -1 for other errors.
 */
package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.request.exception.AppException
import com.xiaomi.ai.capability.request.exception.ExceptionHandler
import com.xiaomi.ai.capability.request.exception.ExceptionType
import com.xiaomi.ai.capability.request.ext.retryWithDelay
import com.xiaomi.ai.capability.request.fds.CommitFileChunkResponse
import com.xiaomi.ai.capability.request.fds.FDSUploadCallback
import com.xiaomi.ai.capability.request.fds.FDSUploader
import com.xiaomi.ai.capability.request.model.TransReqResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.functions.Predicate
import java.net.UnknownHostException

class TranscribeRequest(
    private val request: IRequest,
    private val fdsUpload: FDSUploader
) :
    ITranscribeRequest {

    /**
     * Keyed by filePath, so a later request for the same path replaces the entry and cancel then
     * reaches only the newest subscription.
     */
    private val disposables = hashMapOf<String, Disposable>()

    fun cancel(id: String) {
        // Empty ids are ignored and unknown ids do nothing; a known entry is disposed if still
        // live and always removed.
        if (id.isEmpty()) return
        disposables[id]?.run {
            if (!isDisposed) {
                dispose()
            }
            disposables.remove(id)
        }
    }

    override fun fastTranscribeRequest(
        userId: Long,
        asrLangList: List<String>,
        requestOrigin: String,
        isEnableSpeakerRecognition: Boolean,
        filePath: String,
        audioDuration: Long,
        isEnablePolish: Boolean,
        callback: TransRequestCallback
    ): String {
        SmartLog.i(
            TAG,
            "fastTranscribeRequest, asrLangList: $asrLangList, " +
                    "requestOrigin: $requestOrigin, " +
                    "isEnableSpeakerRecognition: $isEnableSpeakerRecognition, filePath: $filePath"
        )
        // Builds the failure response with empty leading fields and a description that falls back
        // to "Unknown error" when the error had no message.
        val errorResponse = { code: Int, desc: String?, linkNode: Int ->
            TransReqResponse(
                "",
                "",
                "",
                code,
                desc ?: "Unknown error",
                filePath,
                linkNode
            )
        }
        // lateinit lets the subscribe callbacks refer to this run's own Disposable, which is only
        // assigned once subscribe returns.
        lateinit var disposable: Disposable
        disposable = Observable.just(Unit)
            .subscribeOn(Schedulers.io())
            .flatMap {
                // Upload failures are wrapped in UploadException so parse() can attribute them to
                // link node 0 or 1; failures from the transcription step fall through with link
                // node -1.
                // FDSUploader reports a failed host lookup as an AppException of type UNKNOWN_HOST.
                uploadFile(userId, filePath).retryWithDelay(
                    times = 3,
                    delay = 3000,
                    predicate = { it is UnknownHostException || (it as? AppException)?.code == ExceptionType.UNKNOWN_HOST }).onErrorResumeNext { t ->
                    Observable.error(UploadException(ExceptionHandler.handleException(t) as AppException))
                }.doOnNext {
                    // first is the upload time in milliseconds and second is the file's httpUrl,
                    // which is passed on as the fileId.
                    SmartLog.i(TAG, "uploadFile cost: ${it.first}ms, fileId: ${it.second}")
                }.map { pair ->
                    pair.second
                }
            }.flatMap { fileId ->
                fastTranscribeRequestV2(
                    asrLangList,
                    requestOrigin,
                    isEnableSpeakerRecognition,
                    filePath,
                    audioDuration,
                    fileId
                ).retryWithDelay(
                    times = 3,
                    delay = 3000,
                    predicate = { it is UnknownHostException }
                ).map {
                    // Drops the elapsed time and keeps only the transcription response.
                    it.second
                }
            }.observeOn(AndroidSchedulers.mainThread()).subscribe({ result ->
                SmartLog.i(TAG, "fastTranscribeRequest, result: $result")
                callback.onResponse(result)
                // The identity check keeps a finished run from cancelling a newer request that
                // replaced the entry for the same filePath.
                if (disposables[filePath] === disposable) cancel(filePath)
            }, { e ->
                SmartLog.e(TAG, "fastTranscribeRequest error: $e")
                // For example, an upload failure with code 4 becomes (4, its message, 0), and a
                // plain IOException becomes (0, its message, -1).
                val (code, desc, linkNode) = e.parse()
                callback.onResponse(errorResponse(code, desc, linkNode))
                if (disposables[filePath] === disposable) cancel(filePath)
            })
        // Registers the chain under filePath so cancel(filePath) can dispose it while the upload
        // or transcription is still running.
        disposables[filePath] = disposable
        // The result is delivered only through the callback, and the return value is always empty.
        return ""
    }

    /**
     * Wraps the callback-based request into an Observable that emits one pair of elapsed
     * milliseconds and the response, with filePath and link node 2 filled in. The callback has
     * only onResponse, so this Observable never errors on its own and failures arrive inside the
     * response.
     */
    fun fastTranscribeRequestV2(
        asrLangList: List<String>,
        requestOrigin: String,
        isEnableSpeakerRecognition: Boolean,
        filePath: String,
        audioDuration: Long,
        fileId: String
    ): Observable<Pair<Long, TransReqResponse>> {
        return Observable.create<Pair<Long, TransReqResponse>> {
            // Timing starts at each subscription, so a retry measures only its own attempt.
            val startTime = System.currentTimeMillis()
            request.fastTranscribeRequestV2(
                asrLangList,
                requestOrigin,
                isEnableSpeakerRecognition,
                fileId,
                audioDuration,
                object : TransRequestCallback {
                    override fun onResponse(response: TransReqResponse) {
                        SmartLog.i(TAG, "fastTranscribeRequestV2 result: $response")
                        val cost = System.currentTimeMillis() - startTime
                        val result = response.copy(
                            filePath = filePath,
                            linkNode = 2
                        )
                        it.onNext(cost to result)
                        it.onComplete()
                    }
                }
            )
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Adapts the FDS upload callback into an Observable that emits the elapsed milliseconds with
     * the file's httpUrl on success, or errors with the uploader's throwable on failure.
     */
    fun uploadFile(userId: Long, filePath: String): Observable<Pair<Long, String>> {
        return Observable.create<Pair<Long, String>> {
            val startTime = System.currentTimeMillis()
            fdsUpload.uploadFile(userId, filePath, object : FDSUploadCallback {
                override fun onUploadFailed(throwable: Throwable) {
                    SmartLog.e(TAG, "uploadFile failed: $throwable")
                    it.onError(throwable)
                }

                override fun onUploadSuccess(fileInfo: CommitFileChunkResponse) {
                    SmartLog.i(TAG, "uploadFile result: $fileInfo")
                    val cost = System.currentTimeMillis() - startTime
                    it.onNext((cost to fileInfo.httpUrl))
                    it.onComplete()
                }
            })
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    // Error codes 2, 4 and 8 are attributed to link node 0, all others to link node 1.
    fun UploadException.linkNode(): Int {
        // The code comes from the wrapped AppException. For example, 8 gives node 0 and 5 gives
        // node 1.
        return when (appException.code) {
            2,
            4,
            8 -> 0
            else -> 1
        }
    }

    /**
     * Reduces any error to (code, message, link node) for errorResponse; errors that are neither
     * UploadException nor AppException get code 0.
     */
    fun Throwable.parse(): Triple<Int, String?, Int> {
        return when (this) {
            is UploadException -> {
                Triple(
                    appException.code,
                    appException.message,
                    linkNode()
                )
            }
            is AppException -> {
                Triple(code, message, -1)
            }
            else -> {
                Triple(0, message, -1)
            }
        }
    }

    fun <T : Any> Observable<T>.retryWithDelay(
        times: Int,
        delay: Long,
        predicate: Predicate<Throwable>
    ): Observable<T> {
        // Forwards to the shared retryWithDelay extension, passing this class's TAG as its first
        // argument.
        return retryWithDelay(TAG, times, delay, predicate)
    }

    /**
     * Its own message is null, so parse reads both the code and the message from appException.
     */
    class UploadException(val appException: AppException) : Throwable()

    companion object {
        private const val TAG = "TranscribeRequest-[AC]"
        private const val CODE_SUCCESS = 200
    }

}
