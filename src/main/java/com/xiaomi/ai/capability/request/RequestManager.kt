/*
 * Sends this module's AI requests (text check, fast transcription, sharing, result fetching, LLM
 * polishing) to two HTTP backends through Retrofit with RxJava, and reports each outcome through a
 * caller-supplied callback. Each public request method makes a request id, may validate its input,
 * asks getToken for a token and only then builds and subscribes the call: work is on the io
 * scheduler, results arrive on the Android main thread. The Disposable is stored under the request
 * id so cancel and release can stop it, and every completion path goes through a local onResponse
 * that drops that entry before calling back. A response counts as success only when its code is
 * 200; anything else, or any thrown error, becomes a locally built error response carrying the
 * request id.
 */
package com.xiaomi.ai.capability.request

import com.google.gson.Gson
import com.xiaomi.ai.capability.AiConfig
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.ai.capability.request.api.Api1
import com.xiaomi.ai.capability.request.api.Api2
import com.xiaomi.ai.capability.request.exception.AppException
import com.xiaomi.ai.capability.request.exception.ExceptionHandler
import com.xiaomi.ai.capability.request.model.CheckTextInputParams
import com.xiaomi.ai.capability.request.model.CheckTextInputRequest
import com.xiaomi.ai.capability.request.model.CheckTextInputResponse
import com.xiaomi.ai.capability.request.model.LlmPolishRequest
import com.xiaomi.ai.capability.request.model.LlmPolishResponse
import com.xiaomi.ai.capability.request.model.PolishReqParams
import com.xiaomi.ai.capability.request.model.ShareReqParams
import com.xiaomi.ai.capability.request.model.ShareResponse
import com.xiaomi.ai.capability.request.model.TransReqParams
import com.xiaomi.ai.capability.request.model.TransReqResponse
import com.xiaomi.ai.capability.request.model.TransResParams
import com.xiaomi.ai.capability.request.model.TransResResponse
import com.xiaomi.ai.capability.request.model.TranscribeShareRequest
import com.xiaomi.ai.capability.utils.DeviceUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * getToken is handed a callback and must invoke it with a token before any network call is built;
 * if it never does, the request silently does nothing and has no entry to cancel. getDeviceId is
 * read once, at construction.
 */
internal class RequestManager(
    val config: AiConfig,
    val getToken: (((String) -> Unit) -> Unit),
    val getDeviceId: () -> String

): IRequestManager {

    /**
     * Created on first use; serves only checkTextInput. Its base URL depends only on config.env.
     */
    private val api2: Api2 by lazy {
        createApi(
            Api2.Url.getBaseUrl(config.env),
            OkHttpFactory.normalClient,
            Api2::class.java
        )
    }

    /**
     * Created on first use and used by every request except checkTextInput; the base URL is picked
     * from config.isGlobal, config.env and config.useInnerHost.
     */
    private val api1: Api1 by lazy {
        createApi(
            Api1.Url.getBaseUrl(config.isGlobal, config.env, config.useInnerHost),
            OkHttpFactory.largeFileTransferClient,
            Api1::class.java
        )
    }



    companion object {
        private const val TAG = "RequestManager-[AC]"

        /**
         * Compared with the code field of each response body, not the HTTP status; e.g. a body
         * with code 500 is turned into an error response holding 500 and the server message.
         */
        private const val CODE_SUCCESS = 200
    }

    /**
     * Captured at construction, so later changes to config.clientId are not seen by requests.
     */
    private val appId = config.clientId

    private val deviceId = getDeviceId()

    /**
     * Keyed by request id and read by cancel. Cancel removes an entry, a finished request removes
     * its own, and release disposes and clears the rest.
     */
    private val disposables = mutableMapOf<String, Disposable>()


    /**
     * Adds each map entry as a plain text form field and returns the same builder so calls can be
     * chained.
     */
    private fun MultipartBody.Builder.addFromMap(params: Map<String, String>):MultipartBody.Builder {
        params.forEach { (key, value) ->
            addFormDataPart(key, value)
        }
        return this
    }

    /**
     * Skips the part, only logging a warning, when the path is null, empty or names no existing
     * file, so a request can still be sent without a file part.
     */
    private fun MultipartBody.Builder.addFromFile(paramKey: String, filePath: String?): MultipartBody.Builder {
        if (filePath.isNullOrEmpty()) {
            SmartLog.w(TAG, "addFile, path is empty")
            return this
        }
        val file = File(filePath)
        if (!file.exists()) {
            SmartLog.w(TAG, "addFile, file is not exist")
            return this
        }
        val body = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        addFormDataPart(paramKey, file.name, body)
        return this
    }

    /**
     * Returns an empty string when the request may proceed, otherwise a message that
     * fastTranscribeRequest reports with code 10. Example: with fileId empty and filePath empty,
     * File("") does not exist, so "audio file not exist" is returned before any multipart work.
     */
    private fun checkTransReqParams(req: TransReqParams): String {
        if (req.requestOrigin.isEmpty()) {
            return "request_origin empty"
        }
        // 使用fileId方式时，不做文件存在和长度检查
        if (req.fileId.isNotEmpty()) {
            return ""
        }
        val file = File(req.filePath)
        if (!file.exists()) {
            return "audio file not exist"
        }
        // The limit is 200 * 1024 * 1024 = 209,715,200 bytes; a file of exactly that size passes.
        if (file.length() > 200 * 1024 * 1024) {
            return "audio file limit 200m"
        }
        return ""
    }

    /**
     * Rejects the request when requestOrigin or taskId is empty; an empty return means valid, and
     * callers turn a non-empty return into an error with code 10.
     */
    private fun checkTransResParams(req: TransResParams): String {
        if (req.requestOrigin.isEmpty()) {
            return "request_origin empty"
        }

        if (req.taskId.isEmpty()) {
            return "request_origin empty"
        }
        return ""
    }

    /**
     * Builds a Retrofit service that parses JSON with Gson and returns RxJava3 Observables, which
     * every request method chains into.
     */
    private fun <T> createApi(
        baseUrl: String,
        client: OkHttpClient,
        apiService: Class<T>
    ): T {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
            .create(apiService)
    }

    /**
     * Each id keys one entry in disposables and is returned to the caller as the handle for
     * cancel.
     */
    private fun generateRequestId(): String {
        return DeviceUtil.generateRequestId()
    }

    /**
     * No local validation happens here; the request id is returned at once while the response
     * arrives later on the main thread.
     */
    override fun checkTextInput(req: CheckTextInputParams, callback: CheckTextInputCallback): String {
        val requestId = generateRequestId()
        SmartLog.i(TAG, "checkTextInput start: $requestId")
        // Runs on every completion path, so the disposables entry is removed before the caller is
        // notified.
        fun onResponse(res: CheckTextInputResponse) {
            SmartLog.i(TAG, "checkTextInput end, res: $res, requestId: $requestId")
            disposables.remove(requestId)
            callback.onResponse(res)
        }

        // A null message becomes an empty string, so callers always get a non-null message on
        // failure.
        fun errorResponse(code: Int, message: String?): CheckTextInputResponse {
            return CheckTextInputResponse(requestId, code, message ?: "", null)
        }

        // The request is built inside the token callback, so cancel before the token arrives finds
        // nothing to dispose.
        getToken {
            val disposable = api2.checkTextInput(it, CheckTextInputRequest(
                requestId,
                req.domain,
                req.query,
                req.isLlm,
                req.toSpeak,
            ))
                .onErrorResumeNext { error -> Observable.error(ExceptionHandler.handleException(error)) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code == CODE_SUCCESS) {
                        // copy(requestId) replaces the first constructor field, the request id,
                        // with the locally generated one, so the caller sees the id it was given.
                        onResponse(response.copy(requestId))
                    } else {
                        onResponse(errorResponse(response.code, response.msg))
                    }
                }, { error ->
                    val (code, msg) = error.parse()
                    // parse gives the AppException code and message, or code 0 and the raw
                    // throwable message for any other error.
                    onResponse(errorResponse(code, msg))
                })
            disposables[requestId] = disposable
        }
        return requestId
    }

    /**
     * An empty id or an id with no stored entry is ignored. Disposing stops delivery, so the
     * request's callback is then never invoked.
     */
    override fun cancel(id: String) {
        if (id.isEmpty()) {
            return
        }
        val disposable = disposables[id]
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
            disposables.remove(id)
        }
    }

    /**
     * Validation failures call the callback synchronously, before the request id is returned to
     * the caller.
     */
    override fun fastTranscribeRequest(req: TransReqParams, callback: TransRequestCallback): String {
        val requestId = generateRequestId()
        SmartLog.i(TAG, "fastTranscribeRequest start: $requestId")
        fun onResponse(res: TransReqResponse) {
            SmartLog.i(TAG, "fastTranscribeRequest end, res: $res, requestId: $requestId")
            disposables.remove(requestId)
            callback.onResponse(res)
        }

        // Echoes req.filePath so callers can match a failure to the audio they submitted; fileId
        // and taskId are empty.
        fun errorResponse(
            code: Int,
            message: String?
        ) = TransReqResponse(
            requestId = requestId,
            fileId = "",
            taskId = "",
            code = code,
            message = message,
            filePath = req.filePath
        )

        val checkRes = checkTransReqParams(req)
        if (checkRes.isNotEmpty()) {
            // Code 10 marks a local parameter failure, distinct from server codes and from the 0
            // that parse uses for non-AppException errors.
            onResponse(errorResponse(10, checkRes))
            return requestId
        }

        val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)

        // 使用fileId方式
        val useFileId = req.fileId.isNotEmpty()


        val requestParams = mapOf(
            "request_id" to requestId,
            "device_id" to deviceId,
            "app_id" to appId,
            "asr_language_list" to Gson().toJson(req.asrLangList),
            "request_origin" to req.requestOrigin,
            "is_enable_speaker_recognition" to req.isEnableSpeakerRecognition.toString(),
            "audio_duration" to req.audioDuration.toString()
        )


        val multipartBuilder = multipart
            .addFromMap(requestParams)

        // With a fileId only the file_id field is added. Otherwise the audio file and
        // is_enable_polish are added, so the polish flag is not sent in the fileId case.
        if (useFileId) {
            multipartBuilder.addFormDataPart("file_id", req.fileId)
        } else {
            multipartBuilder
                .addFromFile("file", req.filePath)
                .addFormDataPart("is_enable_polish", req.isEnablePolish.toString())
        }

        // The body is built once, before the token is requested, and only sent after getToken
        // calls back.
        val multipartBody = multipartBuilder.build()

        // fileId requests go to fastTranscribeRequestV2, file uploads to fastTranscribeRequest,
        // both on the Api1 service.
        val requestFunc: (String) -> Observable<TransReqResponse> = { token ->
            if (useFileId) {
                api1.fastTranscribeRequestV2(token, multipartBody)
            } else {
                api1.fastTranscribeRequest(token, multipartBody)
            }
        }

        getToken {
            val disposable = requestFunc(it)
                .onErrorResumeNext { error -> Observable.error(ExceptionHandler.handleException(error)) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code == CODE_SUCCESS) {
                        // filePath is stamped from the request, so callers get back the path they
                        // passed in, even when fileId was used.
                        onResponse(response.copy(filePath = req.filePath))
                    } else {
                        // Server-side failures keep the server code and message but lose any
                        // fileId or taskId the server returned.
                        onResponse(errorResponse(response.code, response.message))
                    }
                }, { error ->
                    val (code, msg) = error.parse()
                    // A null message from parse is turned into an empty string here, although
                    // TransReqResponse accepts a null message.
                    onResponse(errorResponse(code, msg ?: ""))
                })
            disposables[requestId] = disposable
        }
        return requestId
    }


    /**
     * Has no local validation; every field of req is forwarded unchanged together with the
     * manager's deviceId and appId.
     */
    override fun transcribeShareRequest(req: ShareReqParams, callback: ShareRequestCallback): String {
        val requestId = generateRequestId()
        SmartLog.i(TAG, "transcribeShareRequest start: $requestId")
        fun onResponse(res: ShareResponse) {
            SmartLog.i(TAG, "transcribeShareRequest end, res: $res, requestId: $requestId")
            disposables.remove(requestId)
            // Every response, success or error, is copied so its first field is the local request
            // id before reaching the caller.
            callback.onResponse(res.copy(requestId))
        }

        // The last field is left empty for errors.
        fun errorResponse(code: Int, msg: String?): ShareResponse = ShareResponse(requestId, code, msg ?: "", "")

        getToken {
            val disposable = api1.transcribeShareRequest(it, TranscribeShareRequest(
                    requestId,
                    deviceId,
                    appId,
                    req.transcribeText,
                    req.summaryText,
                    req.picUrls,
                    req.fileId,
                    req.audioDuration
            ))
                    .onErrorResumeNext { error -> Observable.error(ExceptionHandler.handleException(error)) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        if (response.code == CODE_SUCCESS) {
                            onResponse(response)
                        } else {
                            onResponse(errorResponse(response.code, response.message))
                        }
                    }, { error ->
                        val (code, msg) = error.parse()
                        onResponse(errorResponse(code, msg))
                    })
            disposables[requestId] = disposable
        }
        return requestId
    }




    /**
     * The taskId normally comes from a successful fastTranscribeRequest; an empty taskId or
     * requestOrigin is rejected with code 10 before any token is requested.
     */
    override fun fetchTranscribeResult(req: TransResParams, callback: TransResultCallback): String {
        val requestId = generateRequestId()
        SmartLog.i(TAG, "fetchTranscribeResult start: $requestId")
        val checkRes = checkTransResParams(req)

        // Keeps req.taskId so the caller can tell which task failed; the other result fields are
        // empty or null.
        fun errorResponse(
            code: Int,
            msg: String?
        ) = TransResResponse(
            requestId,
            req.taskId,
            "",
            code,
            null,
            msg ?: "",
            null
        )

        fun onResponse(res: TransResResponse) {
            SmartLog.i(TAG, "fetchTranscribeResult end, res: $res, requestId: $requestId")
            disposables.remove(requestId)
            callback.onResponse(res)
        }

        // The error is delivered synchronously, before requestId is returned, and nothing is
        // stored in disposables.
        if (checkRes.isNotEmpty()) {
            onResponse(errorResponse(10 , checkRes))
            return requestId
        }

        getToken {
            val disposable = api1.fetchTranscribeResult(
                    it,
                    requestId = requestId,
                    deviceId = deviceId,
                    taskId = req.taskId,
                    appId = appId,
                    requestOrigin = req.requestOrigin,
            )
                    .onErrorResumeNext { error -> Observable.error(ExceptionHandler.handleException(error)) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        if (response.code == CODE_SUCCESS) {
                            // Successful responses are passed through unchanged, so their request
                            // id is whatever the server sent, not the one this method returned.
                            onResponse(response)
                        } else {
                            onResponse(errorResponse(response.code, response.message))
                        }
                    }, { error ->
                        val (code, msg) = error.parse()
                        onResponse(errorResponse(code, msg))
                    })
            disposables[requestId] = disposable
        }
        return requestId
    }


    /**
     * Takes the same parameters, validation and error shape as fetchTranscribeResult but calls the
     * polish-result endpoint.
     */
    override fun fetchPolishResult(req: TransResParams, callback: TransResultCallback): String {
        val requestId = generateRequestId()
        SmartLog.i(TAG, "fetchPolishResult start: $requestId")
        val checkRes = checkTransResParams(req)

        fun errorResponse(
            code: Int,
            msg: String?
        ) = TransResResponse(
            requestId,
            req.taskId,
            "",
            code,
            null,
            msg ?: "",
            null
        )

        fun onResponse(res: TransResResponse) {
            SmartLog.i(TAG, "fetchPolishResult end, res: $res, requestId: $requestId")
            disposables.remove(requestId)
            callback.onResponse(res)
        }
        // Failed validation reports code 10 synchronously and never requests a token.
        if (checkRes.isNotEmpty()) {
            onResponse(errorResponse(10 , checkRes))
            return requestId
        }

        getToken {
            val disposable = api1.fetchPolishResult(
                    it,
                    requestId = requestId,
                    deviceId = deviceId,
                    taskId = req.taskId,
                    appId = appId,
                    requestOrigin = req.requestOrigin,
            )
                    .onErrorResumeNext { error -> Observable.error(ExceptionHandler.handleException(error)) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        if (response.code == CODE_SUCCESS) {
                            // Passed through as returned; no field is replaced with local values.
                            onResponse(response)
                        } else {
                            onResponse(errorResponse(response.code, response.message))
                        }
                    }, { error ->
                        val (code, msg) = error.parse()
                        onResponse(errorResponse(code, msg))
                    })
            disposables[requestId] = disposable
        }
        return requestId
    }

    /**
     * No local validation; the request carries req.channel and req.data along with the manager's
     * ids.
     */
    override fun llmPolish(req: PolishReqParams, callback: LlmPolishCallback): String {
        val requestId = generateRequestId()
        SmartLog.i(TAG, "llmPolish start: $requestId")

        // Unlike the other error builders, a null message is kept as null here.
        fun errorResponse(code: Int, message: String?) = LlmPolishResponse(requestId, code, message, "", "")

        fun onResponse(response: LlmPolishResponse) {
            SmartLog.i(TAG, "llmPolish end, res: $response, requestId: $requestId")
            disposables.remove(requestId)
            callback.onResponse(response)
        }

        getToken {
            val disposable = api1.llmPolish(it, LlmPolishRequest(
                    requestId,
                    deviceId,
                    appId,
                    req.channel,
                    req.data
            ))
                    .onErrorResumeNext { error -> Observable.error(ExceptionHandler.handleException(error)) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        if (response.code == CODE_SUCCESS) {
                            // The server's response is delivered unchanged on success.
                            onResponse(response)
                        } else {
                            onResponse(errorResponse(response.code, response.message))
                        }
                    }, { error ->
                        val (code, msg) = error.parse()
                        onResponse(errorResponse(code, msg))
                    })
            disposables[requestId] = disposable
        }
        return requestId
    }

    /**
     * Maps any error to a code and message pair: AppException supplies its own code, every other
     * throwable gets code 0 and its possibly null message.
     */
    fun Throwable.parse(): Pair<Int, String?> {
        return (this as? AppException)?.let { Pair(it.code, it.message) } ?: Pair( 0, this.message)
    }

    /**
     * Disposes every pending request, so none of their callbacks run afterwards, then empties the
     * map; calling dispose on an already disposed entry has no effect.
     */
    override fun release() {
        disposables.forEach { (_, disposable) -> disposable.dispose() }
        disposables.clear()
    }

}
