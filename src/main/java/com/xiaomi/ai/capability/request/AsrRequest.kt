/*
 * Runs one audio-file transcription as a single RxJava chain. It uploads the file, or reuses a
 * task id cached in SharedPreferences under the file path. It then polls for the transcription
 * result, optionally polls for the polished text, and reports every step to a tracking callback.
 * Each stage wraps a callback-based IRequest call in Observable.create and maps response codes and
 * statuses to RequestException subclasses, which the retry predicates in getAsrResult select by
 * type. The shared runningTask field holds the id of the request currently in flight so cancel can
 * ask the manager to stop it, and disposables maps each file path to its subscription.
 */
package com.xiaomi.ai.capability.request

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import androidx.core.content.edit
import androidx.core.os.postDelayed
import com.google.gson.Gson
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.request.ext.retryWithDelay
import com.xiaomi.ai.capability.request.model.TransReqResponse
import com.xiaomi.ai.capability.request.model.TransResResponse
import com.xiaomi.ai.capability.request.model.TranscribeStatusType
import com.xiaomi.ai.capability.track.FileTranscribeTrackCallback
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Predicate

internal class AsrRequest(
    private val ctx: Context,
    private val request: IRequest,
    private val manager: IManager,
) : IAsrRequest {

    companion object {
        private const val TAG = "AsrRequest-[AC]"

        private const val CODE_SUCCESS = 200

        private const val CODE_414 = 414

    }

    /**
     * Stage values carried by RequestException.requestStage. onStage calls use 0 at upload start,
     * then literal 1 to 5 for upload end, result fetch start and end, and polish fetch start and
     * end.
     */
    object RequestStage {
        const val UNKNOWN = -1

        const val UPLOAD_FILE = 0

        const val FETCH_TRANSCRIBE_RESULT = 1

        const val FETCH_POLISH_RESULT = 2
    }

    /**
     * 运行中的任务
     */
    private var runningTask = ""

    /**
     * 请求异常
     */
    open class RequestException(
        val requestId: String,
        val requestStage: Int,
        val code: Int,
        val msg: String?,
    ) : Throwable(msg)

    // 未知域名异常
    class UnknownHostError(requestId: String, requestStage: Int, msg: String) :
        RequestException(requestId, requestStage, 4, msg)

    // 内容待生成
    class StatusProcessing(requestId: String, requestStage: Int) :
        RequestException(requestId, requestStage, 0, "processing")

    // 内容润色中
    class StatusPolishing(requestId: String, requestStage: Int) :
        RequestException(requestId, requestStage, 0, "polishing")

    // 任务结果查询不到
    class StatusNotFound(requestId: String, requestStage: Int) :
        RequestException(requestId, requestStage, 0, "not found")

    // 请求任务结果 状态码错误
    class Error414(requestId: String, requestStage: Int, msg: String) :
        RequestException(requestId, requestStage, CODE_414, msg)

    /**
     * Keyed by file path, so a later getAsrResult for the same path replaces the tracked
     * subscription in this map.
     */
    private val disposables = HashMap<String, Disposable>()

    /**
     * Serializes UploadTask to and from the JSON string stored in preferences.
     */
    private val gson = Gson()

    /**
     * Cached outcome of a successful upload; endTime is the wall-clock millisecond time the upload
     * response arrived.
     */
    data class UploadTask(
        val taskId: String,
        val fileId: String,
        val endTime: Long,
    )

    /**
     * Passes TAG as the first argument to the imported four-argument retryWithDelay, so the
     * three-argument calls below need no tag.
     */
    fun <T : Any> Observable<T>.retryWithDelay(
        times: Int,
        delay: Long,
        predicate: Predicate<Throwable>,
    ): Observable<T> {
        return this.retryWithDelay(TAG, times, delay, predicate)
    }

    /**
     * Runs action on the main thread after interval milliseconds, using a new Handler bound to the
     * context's main looper.
     */
    fun delayRetry(interval: Long, action: () -> Unit) {
        // 延时之后执行 action
        Handler(ctx.mainLooper).postDelayed(interval) {
            action.invoke()
        }
    }

    /**
     * Uploads the audio and emits (elapsed milliseconds, response) once on code 200. Any other
     * code becomes a RequestException with the server's code and UPLOAD_FILE stage. Because the
     * Observable is cold, each retry subscription issues a fresh upload.
     */
    fun fastTranscribeRequest(
        asrLangList: List<String>,
        requestOrigin: String,
        isEnableSpeakerRecognition: Boolean,
        audioDuration: Long,
        filePath: String,
        isEnablePolish: Boolean,
        onStage: (requestId: String, stage: Int, msg: String) -> Unit,
    ): Observable<Pair<Long, TransReqResponse>> {
        return Observable.create { emitter ->
            val startTime = System.currentTimeMillis()

            val callback = object : TransRequestCallback {

                override fun onResponse(res: TransReqResponse) {
                    SmartLog.i(TAG, "fastTranscribeRequest response: $res")

                    // The request has answered, so cancel must no longer pass its id to the
                    // manager.
                    runningTask = ""

                    onStage(
                        res.requestId,
                        1,
                        "upload audio end, response: $res"
                    )

                    if (res.code == CODE_SUCCESS) {
                        val endTime = System.currentTimeMillis()

                        // Measured from subscription, not from the overall job start: for example,
                        // startTime 1000 and endTime 1450 give 450, which is reported to
                        // onUploadFileSuccess.
                        val costTime = endTime - startTime
                        // Cached before emitting, so a later run for the same path can skip the
                        // upload even if result fetching fails. A null fileId is stored as an
                        // empty string.
                        cacheTask(filePath, res.taskId, res.fileId.orEmpty(), endTime)

                        emitter.onNext(Pair(costTime, res))
                        emitter.onComplete()
                    } else {
                        val exception = RequestException(
                            res.requestId,
                            RequestStage.UPLOAD_FILE,
                            res.code,
                            res.message
                        )

                        emitter.onError(exception)
                    }
                }
            }

            // The returned request id is kept both for cancellation and as the requestId of the
            // upload-start stage event.
            runningTask = request.fastTranscribeRequestV1(
                asrLangList,
                requestOrigin,
                isEnableSpeakerRecognition,
                filePath,
                audioDuration,
                isEnablePolish,
                callback,
            )

            onStage(runningTask, RequestStage.UPLOAD_FILE, "upload audio start")
        }
    }

    /**
     * Fetches the transcription once per subscription; repeated polling comes from resubscription
     * in getAsrResult.
     */
    fun fetchTranscribeResult(
        taskId: String,
        requestOrigin: String,
        filePath: String,
        onStage: (requestId: String, stage: Int, msg: String) -> Unit
    ): Observable<Pair<Long, TransResResponse>> {
        return Observable.create { emitter ->

            val startTime = System.currentTimeMillis()

            // Only RESULT succeeds. PROCESS raises StatusProcessing, which the caller retries, and
            // the cache is kept. NOT_FOUND and unrecognised statuses drop the cached task first,
            // so any later attempt uploads again. Unrecognised statuses use code 7.
            val onFetchResponse: (res: TransResResponse) -> Unit = { res ->
                when (res.status) {
                    TranscribeStatusType.RESULT -> {
                        val endTime = System.currentTimeMillis()
                        val costTime = endTime - startTime

                        emitter.onNext(Pair(costTime, res))
                        emitter.onComplete()
                    }

                    TranscribeStatusType.PROCESS -> {
                        emitter.onError(StatusProcessing(res.requestId, RequestStage.FETCH_TRANSCRIBE_RESULT))
                    }

                    TranscribeStatusType.NOT_FOUND -> {
                        removeTask(filePath)
                        emitter.onError(StatusNotFound(res.requestId, RequestStage.FETCH_TRANSCRIBE_RESULT))
                    }

                    else -> {
                        removeTask(filePath)
                        emitter.onError(
                            RequestException(
                                res.requestId,
                                RequestStage.FETCH_TRANSCRIBE_RESULT,
                                7,
                                "error status: ${res.status}"
                            )
                        )
                    }
                }
            }

            val callback = object : TransResultCallback {

                override fun onResponse(res: TransResResponse) {
                    SmartLog.i(TAG, "fetchTranscribeResult response: $res")

                    runningTask = ""

                    onStage(
                        res.requestId,
                        3,
                        "fetch result end, response: $res",
                    )

                    // Code 414 drops the cache and raises Error414, which the outer retry(1)
                    // handles. Other non-200 codes keep the cache and surface the server code;
                    // code 4 is turned into UnknownHostError by handleException downstream.
                    when (res.code) {
                        CODE_SUCCESS -> {
                            onFetchResponse.invoke(res)
                        }

                        // 状态码错误
                        CODE_414 -> {
                            removeTask(filePath)
                            emitter.onError(Error414(res.requestId, RequestStage.FETCH_TRANSCRIBE_RESULT, res.message))
                        }

                        else -> {
                            emitter.onError(
                                RequestException(
                                    res.requestId,
                                    RequestStage.FETCH_TRANSCRIBE_RESULT,
                                    res.code,
                                    res.message
                                )
                            )
                        }
                    }
                }
            }

            runningTask = request.fetchTranscribeResult(
                taskId,
                requestOrigin,
                callback,
            )

            onStage(runningTask, 2, "fetch result start, taskId: $taskId")
        }
    }

    /**
     * Same shape as fetchTranscribeResult, but POLISH is the success status and POLISHING the
     * retryable one. There is no NOT_FOUND branch, so that status falls into the code-7 error path
     * and clears the cache.
     */
    fun fetchPolishResult(
        taskId: String,
        requestOrigin: String,
        filePath: String,
        onStage: (requestId: String, stage: Int, msg: String) -> Unit
    ): Observable<Pair<Long, TransResResponse>> {
        return Observable.create { emitter ->

            val startTime = System.currentTimeMillis()

            val onFetchResponse: (res: TransResResponse) -> Unit = { res ->
                when (res.status) {
                    TranscribeStatusType.POLISH -> {
                        val endTime = System.currentTimeMillis()
                        val costTime = endTime - startTime

                        emitter.onNext(Pair(costTime, res))
                        emitter.onComplete()
                    }

                    TranscribeStatusType.POLISHING -> {
                        emitter.onError(StatusPolishing(res.requestId, RequestStage.FETCH_POLISH_RESULT))
                    }

                    else -> {
                        removeTask(filePath)
                        emitter.onError(
                            RequestException(
                                res.requestId,
                                RequestStage.FETCH_POLISH_RESULT,
                                7,
                                "error status: ${res.status}"
                            )
                        )
                    }
                }
            }

            val callback = object : TransResultCallback {

                override fun onResponse(res: TransResResponse) {
                    SmartLog.i(TAG, "fetchPolishResult response: $res")

                    runningTask = ""

                    onStage(
                        res.requestId,
                        5,
                        "fetch polish result end, response: $res"
                    )

                    when (res.code) {
                        CODE_SUCCESS -> {
                            onFetchResponse.invoke(res)
                        }

                        // 状态码错误
                        CODE_414 -> {
                            removeTask(filePath)
                            emitter.onError(
                                Error414(res.requestId, RequestStage.FETCH_POLISH_RESULT, res.message)
                            )
                        }

                        else -> {
                            emitter.onError(
                                RequestException(
                                    res.requestId,
                                    RequestStage.FETCH_POLISH_RESULT,
                                    res.code,
                                    res.message
                                )
                            )
                        }
                    }
                }
            }

            runningTask = request.fetchPolishResult(
                taskId,
                requestOrigin,
                callback,
            )

            onStage(
                runningTask,
                4,
                "fetch polish result start, taskId: $taskId"
            )
        }
    }

    /**
     * Builds and subscribes the full pipeline: optional upload, result polling, optional polish
     * polling, and one restart on not-found or 414. The callback receives either onSuccess or
     * onFail, and the returned Cancelable disposes the chain by file path.
     */
    override fun getAsrResult(
        requestOrigin: String,
        asrLangList: List<String>,
        isEnableSpeakerRecognition: Boolean,
        filePath: String,
        audioDuration: Long,
        isEnablePolish: Boolean,
        maxRetries: Int,
        retryTimeInterval: Long,
        disableCache: Boolean,
        cb: TransCallback
    ): Cancelable {
        SmartLog.i(
            TAG, "getAsrResult, asrLangList: $asrLangList, requestOrigin: $requestOrigin, " +
                    "isEnableSpeakerRecognition: $isEnableSpeakerRecognition, " +
                    "maxRetries: $maxRetries, retryTimeInterval: $retryTimeInterval, filePath: $filePath" +
                    ", isEnablePolish: $isEnablePolish"
        )

        // Wraps the caller's callback so that each lifecycle event also passes through
        // FileTranscribeTrackCallback with the origin, path and duration.
        val mCB = FileTranscribeTrackCallback(requestOrigin, filePath, audioDuration, cb)

        val onStage: (requestId: String, stage: Int, msg: String) -> Unit = { requestId, stage, msg ->
            SmartLog.i(TAG, "getAsrResult stage changed, requestId: $requestId, stage: $stage, msg: $msg")

            mCB.onStage(requestId, stage, msg)
        }

        // Starting from just(Unit) places onStart inside the chain, so the retry(1) resubscription
        // below calls onStart again.
        val disposable = Observable.just(Unit)
            .doOnNext {
                mCB.onStart()
            }
            .flatMap {
                // With disableCache the cached task is ignored but not removed. A successful
                // upload in this run still overwrites it.
                val uploadTask = if (disableCache) {
                    null
                } else {
                    getTask(filePath)
                }
                SmartLog.i(TAG, "disableCache: $disableCache, uploadTask: $uploadTask")

                // A cached non-empty task id skips the upload and its onUploadFileSuccess event
                // entirely; an empty or missing id falls through to upload.
                uploadTask?.taskId.takeIf { !it.isNullOrEmpty() }?.let {
                    Observable.just(it)
                } ?: run {
                    fastTranscribeRequest(
                        asrLangList,
                        requestOrigin,
                        isEnableSpeakerRecognition,
                        audioDuration,
                        filePath,
                        isEnablePolish,
                        onStage,
                    )
                        .onErrorResumeNext { throwable ->
                            Observable.error(handleException(throwable))
                        }
                        // 限制重试次数三次，每次间隔 3000 ms
                        .retryWithDelay(3, 3000L) { it is UnknownHostError }
                        .doOnNext { res ->
                            mCB.onUploadFileSuccess(res.first, res.second)
                        }
                        .map { res ->
                            res.second.taskId
                        }
                }
            }
            .flatMap { taskId ->
                fetchTranscribeResult(taskId, requestOrigin, filePath, onStage)
                    .onErrorResumeNext { throwable ->
                        Observable.error(handleException(throwable))
                    }
                    // AI 无结果直接进行重试
                    .retryWithDelay(
                        times = maxRetries,
                        delay = retryTimeInterval,
                        predicate = { it is StatusProcessing || it is UnknownHostError }
                    )
                    .doOnNext { res ->
                        mCB.onFetchTranscribeResultSuccess(res.first, res.second)
                    }
                    .map { res ->
                        res.second
                    }
            }
            .flatMap { transRes ->
                val observable = if (isEnablePolish) {
                    // Uses the task id from the transcription response rather than the cached or
                    // uploaded one.
                    fetchPolishResult(transRes.taskId, requestOrigin, filePath, onStage)
                        .onErrorResumeNext { throwable ->
                            Observable.error(handleException(throwable))
                        }
                        // 内容待润色/网络异常 进行重试
                        .retryWithDelay(
                            times = maxRetries,
                            delay = retryTimeInterval,
                            predicate = { it is StatusPolishing || it is UnknownHostError }
                        ).doOnNext { res ->
                            mCB.onFetchPolishResultSuccess(res.first, res.second)
                        }
                        .map { res ->
                            res.second
                        }
                } else {
                    // Without polish, the transcription response passes straight through as the
                    // final result.
                    Observable.just(transRes)
                }

                observable
            }
            .retry(1) {
                // 任务结果查询不到 或 状态码 414 时 重新获取一次任务结果
                if (it is StatusNotFound || it is Error414) {
                    SmartLog.i(TAG, "retry get asr result, reason: ${it.message}")

                    true
                } else {
                    false
                }
            }
            .subscribe(
                { result ->
                    SmartLog.i(TAG, "getAsrResult, result: $result")

                    // cancel afterwards removes the map entry and also cancels runningTask if a
                    // request is still marked in flight.
                    mCB.onSuccess(result)

                    cancel(filePath)
                },
                { error ->
                    SmartLog.e(TAG, "getAsrResult error: $error")

                    // RequestException supplies request id, code and stage. Any other throwable is
                    // reported with an empty id, code -1 and UNKNOWN stage.
                    if (error is RequestException) {
                        mCB.onFail(error.requestId, error.code, error.msg, error.requestStage)
                    } else {
                        mCB.onFail("", -1, error.message, RequestStage.UNKNOWN)
                    }

                    cancel(filePath)
                }
            )

        // Registered under the file path so that the returned Cancelable and the terminal handlers
        // can find this subscription.
        disposables[filePath] = disposable

        return object : Cancelable {
            override fun cancel() {
                // Qualified so that it reaches the class's cancel(id), not this object's own
                // cancel().
                this@AsrRequest.cancel(filePath)
            }
        }
    }

    /**
     * Turns code 4 into UnknownHostError so the retry predicates match it by type; a null message
     * becomes an empty string. Every other throwable is returned unchanged.
     */
    fun handleException(e: Throwable): Throwable {
        if (e !is RequestException) {
            return e
        }

        if (e.code == 4) {
            return UnknownHostError(
                e.requestId,
                e.requestStage,
                e.msg ?: ""
            )
        }

        return e
    }

    fun getPref(): SharedPreferences {
        // One private preferences file holds every cached task, using the file path as the key.
        return ctx.getSharedPreferences("pref_ai_capability", Context.MODE_PRIVATE)
    }

    /**
     * Overwrites any earlier entry for the same path.
     */
    fun cacheTask(filePath: String, taskId: String, fileId: String, endTime: Long) {
        val task: (UploadTask) = UploadTask(taskId, fileId, endTime)
        val taskJson = gson.toJson(task)

        getPref().edit { putString(filePath, taskJson) }
    }

    fun removeTask(filePath: String) {
        getPref().edit { remove(filePath) }
    }

    /**
     * Returns null when nothing is stored or the JSON cannot be parsed. A parse failure is logged
     * and swallowed, so callers see it as a cache miss.
     */
    fun getTask(filePath: String): UploadTask? {
        val taskJson = getPref().getString(filePath, "")
        var task: UploadTask? = null

        if (!taskJson.isNullOrEmpty()) {
            try {
                task = gson.fromJson(taskJson, UploadTask::class.java)
            } catch (e: Throwable) {
                SmartLog.e(TAG, "getTask, filePath: $filePath, e: $e")
            }
        }

        return task
    }

    /**
     * An empty id is ignored. runningTask is one field for the whole instance, so this cancels
     * whichever request is currently in flight for any id. The subscription is disposed only if
     * still active, and its entry is removed; an unknown id changes nothing beyond the manager
     * call.
     */
    fun cancel(id: String) {
        if (id.isEmpty()) return

        if (runningTask.isNotEmpty()) {
            manager.cancel(runningTask)
        }

        disposables[id]?.let {
            if (!it.isDisposed) {
                it.dispose()
            }

            disposables.remove(id)
        }
    }

}
