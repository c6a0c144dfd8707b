/*
 * Submits a text for large-model polishing and then polls for the polished result, reporting the
 * outcome once through a PolishCallback on the main thread. polishRequest chains two Observables
 * on the io scheduler: llmPolish turns the submit callback into a task id, and fetchPolishResult
 * turns each status query into a result or an error that drives retries. Every chain is stored
 * under a generated request id so that cancel can dispose it. The handle of the call currently in
 * flight on the underlying IRequest is kept in runningTask and handed to IManager on cancel.
 */
package com.xiaomi.ai.capability.request

import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.request.exception.AppException
import com.xiaomi.ai.capability.request.ext.retryWithDelay
import com.xiaomi.ai.capability.request.model.LlmPolishResponse
import com.xiaomi.ai.capability.request.model.TransResResponse
import com.xiaomi.ai.capability.request.model.TranscribeStatusType
import com.xiaomi.ai.capability.utils.DeviceUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.schedulers.Schedulers

class PolishRequest(
    private val request: IRequest,
    private val manager: IManager
) : IPolishRequest {

    /**
     * Keyed by the id from DeviceUtil.generateRequestId; an entry is added right after subscribing
     * and removed by cancel.
     */
    private val disposables = HashMap<String, Disposable>()

    /**
     * Empty means no call is in flight. A single field serves every request on this instance, so
     * with overlapping polish requests it holds only the most recently started call.
     */
    private var runningTask = ""

    companion object {
        private const val TAG = "PolishRequest-[AC]"

        private const val CODE_SUCCESS = 200

        private const val CODE_414 = 414
    }

    /**
     * Emitted while the result is still being produced; the second retry predicate matches it, so
     * it means poll again rather than fail.
     */
    class StatusPolishing : AppException(0, "polishing")
    /**
     * Matched by neither retry predicate, so a 414 reply ends the chain at once.
     */
    class Error414(msg: String) : AppException(CODE_414, msg)

    override fun polishRequest(
        channel: String,
        data: String,
        maxRetries: Int,
        retryTimeInterval: Long,
        callback: PolishCallback
    ): Cancelable {
        SmartLog.i(
            TAG, "polishRequest, channel: $channel, " +
                "maxRetries: $maxRetries, " +
                "retryTimeInterval: $retryTimeInterval"
        )

        val requestId = DeviceUtil.generateRequestId()
        val disposable = Observable.just(Unit)
            .subscribeOn(Schedulers.io())
            .flatMap {
                // The submit is retried at most 3 times, 3000 ms apart, and only for the codes
                // isNetworkException accepts.
                llmPolish(channel, data)
                    .retryWithDelay(
                        times = 3,
                        delay = 3000,
                        predicate = {
                            it.isNetworkException()
                        }
                    )
            }
            .flatMap {
                // Polling uses the caller's maxRetries and retryTimeInterval; if StatusPolishing
                // outlasts them, it reaches onFail with code 0.
                fetchPolishResult(it, channel)
                    .retryWithDelay(
                        times = maxRetries,
                        delay = retryTimeInterval,
                        predicate = {
                            it is StatusPolishing ||
                                it.isNetworkException()
                        }
                    )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    SmartLog.i(TAG, "polishRequest, result: $result")
                    callback.onSuccess(result)
                    // Runs after the callback so the map entry is dropped once the chain has
                    // finished.
                    cancel(requestId)
                },
                { e ->
                    SmartLog.e(TAG, "polishRequest error: $e")
                    // Codes come from AppException; any other throwable is reported as code 0.
                    val (code, msg) = e.parse()
                    callback.onFail(code, msg)
                    cancel(requestId)
                }
            )
        this.disposables[requestId] = disposable

        /**
         * The returned handle captures only requestId, so cancelling it after completion finds no
         * map entry and does nothing more.
         */
        return object : Cancelable {
            override fun cancel() {
                this@PolishRequest.cancel(requestId)
            }
        }
    }

    /**
     * 大模型纠错
     */
    fun llmPolish(channel: String, data: String): Observable<String> {
        return Observable.create { emitter ->
            val startTime = System.currentTimeMillis()
            val callback = object : LlmPolishCallback {
                override fun onResponse(res: LlmPolishResponse) {
                    val endTime = System.currentTimeMillis()
                    SmartLog.i(TAG, "llmPolish result: $res, span: ${endTime - startTime}")
                    this@PolishRequest.runningTask = ""
                    // Only 200 yields a task id; any other code becomes an AppException carrying
                    // the server code and message.
                    if (res.code == 200) {
                        emitter.onNext(res.taskId)
                        emitter.onComplete()
                    } else {
                        emitter.onError(AppException(res.code, res.message))
                    }
                }
            }
            // The handle returned by the IRequest call is kept so cancel can abort it through
            // IManager.
            this@PolishRequest.runningTask = request.llmPolish(channel, data, callback)
        }
    }

    /**
     * 获取润色结果
     */
    fun fetchPolishResult(
        taskId: String,
        requestOrigin: String
    ): Observable<TransResResponse> {
        return Observable.create { emitter ->
            fun onFetchResponse(res: TransResResponse) {
                // A reply with code 200 can still be unfinished: POLISH is the only terminal
                // success, POLISHING asks for another poll, and any other status fails with code
                // 7.
                when (res.status) {
                    TranscribeStatusType.POLISH -> {
                        emitter.onNext(res)
                        emitter.onComplete()
                    }

                    TranscribeStatusType.POLISHING -> {
                        emitter.onError(StatusPolishing())
                    }

                    else -> {
                        emitter.onError(
                            AppException(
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
                    this@PolishRequest.runningTask = ""
                    // The HTTP-level code is checked before the task status; only 200 goes on to
                    // the status check.
                    when (res.code) {
                        CODE_SUCCESS -> {
                            onFetchResponse(res)
                        }

                        CODE_414 -> {
                            emitter.onError(Error414(res.message))
                        }

                        else -> {
                            emitter.onError(AppException(res.code, res.message))
                        }
                    }
                }
            }
            this@PolishRequest.runningTask = request.fetchPolishResult(
                taskId, requestOrigin, callback
            )
        }
    }

    fun cancel(id: String) {
        // An empty id matches no chain, so nothing is cancelled, not even the in-flight call.
        if (id.isEmpty()) {
            return
        }

        // Aborts the underlying call first, because disposing the Observable alone does not stop a
        // request already handed to IRequest.
        if (runningTask.isNotEmpty()) {
            manager.cancel(runningTask)
        }

        this.disposables[id]?.let {
            if (it.isDisposed.not()) {
                it.dispose()
            }
            this.disposables.remove(id)
        }
    }

    /**
     * Only AppException codes 2 and 4 count as retriable; every other error ends the chain.
     */
    fun Throwable.isNetworkException(): Boolean {
        return this is AppException &&
            (this.code == 2 ||
                this.code == 4)
    }

    fun Throwable.parse(): Pair<Int, String?> {
        return if (this is AppException) {
            this.code to this.message
        } else {
            0 to this.message
        }
    }

    fun <T : Any> Observable<T>.retryWithDelay(
        times: Int,
        delay: Long,
        predicate: Predicate<Throwable>
    ): Observable<T> {
        // Delegates to the shared helper, adding this class's TAG.
        return this.retryWithDelay(
            tag = TAG,
            times = times,
            delay = delay,
            predicate = predicate
        )
    }
}
