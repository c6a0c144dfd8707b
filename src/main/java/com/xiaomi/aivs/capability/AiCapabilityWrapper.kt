/*
 * A lazily created singleton around one AiCapability instance, used for text moderation, fast
 * audio transcription, polling for transcription results, refreshing file URLs and share requests.
 * Construction sets the SDK log level and builds AiCapability with an environment read from
 * ConfigCache. The request factory is created on first use in getReqManager and cached in req,
 * with its authorization source chosen by device series. Each request method wraps the caller's
 * Kotlin callback in an SDK callback and mostly reports back as a Result. uploadingFileMap marks a
 * file path as uploading from the start of a transcribe request until its response or an early
 * failure.
 */
package com.xiaomi.aivs.capability

import android.content.Context

import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.xiaomi.ai.capability.AiCapability
import com.xiaomi.ai.capability.AiConfig
import com.xiaomi.ai.capability.request.CheckTextInputCallback
import com.xiaomi.ai.capability.request.IRequestFactory
import com.xiaomi.ai.capability.request.ShareRequestCallback
import com.xiaomi.ai.capability.request.TransRequestCallback
import com.xiaomi.ai.capability.request.TransResultCallback
import com.xiaomi.ai.capability.request.model.CheckTextInputResponse
import com.xiaomi.ai.capability.request.model.ShareResponse
import com.xiaomi.ai.capability.request.model.TransReqResponse
import com.xiaomi.ai.capability.request.model.TransResResponse
import com.xiaomi.ai.capability.request.model.TranscribeStatusType
import com.xiaomi.ai.internal.auth.OAuthHelper
import com.xiaomi.ai.log.Logger
import com.xiaomi.aivs.capability.auth.SuperhexaTokenProvider
import com.xiaomi.aivs.config.ConfigCache
import com.xiaomi.aimiwear.sdk.aivs.utils.CommonUtils

import timber.log.Timber

import java.util.concurrent.ConcurrentHashMap

class AiCapabilityWrapper private constructor() {
    companion object {
        /**
         * The synchronized lazy makes sure only one instance is built even when threads race, and
         * the init block runs on that first access.
         */
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AiCapabilityWrapper() }

        // filePath->upload state
        val uploadingFileMap = ConcurrentHashMap<String, Boolean>()
    }

    /**
     * Stays null until getReqManager succeeds; if aiCapability is null, every request method
     * quietly does nothing.
     */
    private var aiCapability: AiCapability? = null
    private var req: IRequestFactory? = null
    /**
     * Holds only the id of the latest fastTranscribeRequest; each new call overwrites it.
     */
    private var reqId: String? = null
    private val requestOk: Int = 200

    /**
     * Read during construction, so LibBaseApplication.instance must exist before INSTANCE is first
     * touched.
     */
    private var appContext: Context = LibBaseApplication.instance
    /**
     * When set, this takes the place of the per-call onResult in fastTranscribeRequest.
     */
    private var transcribeListener: ((Result<TransReqResponse>) -> Unit)? = null
    /**
     * The init block runs before requestOrigin below is initialized, so nothing called from here
     * may read requestOrigin.
     */
    init {
        setLogLevel()
        initAiCapability(appContext)
    }

    private val requestOrigin: String = "glasses"
    private fun buildConfig(context: Context) = AiConfig(
        false, getEnv(),
        false, "YOUR_APP_ID", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET",
        CommonUtils.getUserAgent(context)
    )

    /**
     * Called only from buildConfig during construction, so later changes to
     * ConfigCache.envDomain() do not reach the running instance. For example, a cached 2 becomes
     * 1.
     */
    private fun getEnv(): Int {
        val envCache = ConfigCache.envDomain()
        // 0 and 3 are passed through, any other domain maps to 1
        var env = 0
        if (envCache != 0) {
            env = if (envCache == 3) 3 else 1
        }
        Timber.i("getEnv envCache $envCache,env $env")
        return env
    }

    /**
     * Once req is set it never changes, so the device-series choice is fixed by the first call
     * that succeeds. If aiCapability is null, req stays null and the next call tries again.
     */
    private fun getReqManager(): IRequestFactory? {
        if (req == null) {
            // O95-series devices load authorization through the SDK's OAuthHelper,
            // all other models through SuperhexaTokenProvider.
            val useLegacyOAuth = SuperhexaTokenProvider.isO95SeriesDevice()
            if (useLegacyOAuth) {
                Timber.i("getReqManager: O95 series device, using SDK OAuthHelper (legacy path)")
                req = aiCapability?.getRequestManager(OAuthHelper::loadAuthorizationAsync)
            } else {
                Timber.i("getReqManager: non-O95 device, using SuperhexaTokenProvider (new path)")
                req = aiCapability?.getRequestManager(SuperhexaTokenProvider::loadAuthorizationAsync)
            }
        }
        Timber.i("getReqManager $req")
        return req
    }

    /**
     * The two lambdas only log capability events and errors at debug level; nothing here reacts to
     * them.
     */
    private fun initAiCapability(context: Context) {
        aiCapability =
            AiCapability(
                context, buildConfig(context), null,
                { event: Int, message: String -> Timber.d("onCapabilityEvent:$event,$message") },
                { error: Int, message: String -> Timber.d("onCapabilityError:$error,$message") })
    }

    private fun setLogLevel() {
        Logger.setLogLevel(2)
    }

    /**
     * onResult gets true only for code 200 and false for any other code. If no request manager is
     * available, onResult is never called.
     */
    fun checkInputText(inputText: String, onResult: (Boolean, CheckTextInputResponse?) -> Unit) {
        val callback: CheckTextInputCallback = object : CheckTextInputCallback {
            override fun onResponse(res: CheckTextInputResponse) {
                Timber.i("checkInputText inputText -> $inputText, res -> $res")
                if (res.code == requestOk) { // 审核通过
                    onResult.invoke(true, res)
                } else if (res.code != requestOk) { // 不和谐文字
                    onResult.invoke(false, res)
                }
            }
        }
        val requestId =
            getReqManager()?.checkTextInput("audioEdit", inputText, false, "", callback)
        Timber.i("checkInputText requestId -> $requestId")
    }

    /**
     * The path is marked as uploading before validation, which is why each early return sets it
     * back to false before reporting the failure.
     */
    fun fastTranscribeRequest(asrLanguageList: List<String> = listOf("zh-CN", "en-US"),
                              isEnableSpeakerRecognition: Boolean = false, filePath: String,
                              audioDuration: Long, userId: String?,
                              onResult: (Result<TransReqResponse>) -> Unit = {}) {
        Timber.i("fastTranscribeRequest: isEnableSpeaker $isEnableSpeakerRecognition,asrLanguageList ${asrLanguageList},audioDuration: $audioDuration")
        uploadingFileMap[filePath] = true
        // For example, null, "  ", "abc", "0" or "-3" all give null here and the call fails with
        // "empty mi user id".
        val miUserId = parseUserId(userId)
        if (miUserId == null) {
            uploadingFileMap[filePath] = false
            onResult.invoke(Result.failure(IllegalStateException("empty mi user id")))
            return
        }
        val manager = getReqManager()
        if (manager == null) {
            uploadingFileMap[filePath] = false
            onResult.invoke(Result.failure(IllegalStateException("transcribe request manager unavailable")))
            return
        }
        val callback = object : TransRequestCallback {
            override fun onResponse(resp: TransReqResponse) {
                uploadingFileMap[filePath] = false
                Timber.i("fastTranscribeRequest response $resp")
                Timber.i("fastTranscribeRequest response.code: " + resp.code)
                // When the listener is set, invoke returns Unit, which is not null, so onResult is
                // skipped. Without a listener, the safe call gives null and onResult runs. A
                // response with a code other than 200 is still passed on as success.
                transcribeListener?.invoke(Result.success(resp))?:onResult.invoke(Result.success(resp))
            }
        }
        reqId = manager.fastTranscribeRequest(miUserId, asrLanguageList, requestOrigin,
            isEnableSpeakerRecognition, filePath, audioDuration, false, callback)
        Timber.i("fastTranscribeRequest request $reqId")
    }

    /**
     * 获取请求语音返回的任务状态taskId的结果并处理
     *
     */
    fun fetchTranscribeResult(taskId: String, token: String, onResult: (Result<TransResResponse>) -> Unit = {}) {
        // Code 200 with status RESULT gives success, and any other code gives a RequestException.
        // Code 200 with any other status is only logged and onResult is not called, so the caller
        // has to ask again later.
        val callback: TransResultCallback = object : TransResultCallback {
            override fun onResponse(res: TransResResponse) {
                Timber.i("fetchTranscribeResult: " + res.code + " " + res)
                if (res.code == requestOk && res.status === TranscribeStatusType.RESULT) { // 结果已出
                    onResult.invoke(Result.success(res))
                } else {
                    if (res.code != requestOk) { // 请求出错处理
                        onResult.invoke(Result.failure(RequestException(res.code, res.message)))
                    } else {
                        Timber.i("fetchTranscribeResult status: " + res.status)
                    }
                }
            }
        }
        Timber.i("fetchTranscribeResult req $req, $taskId")
        getReqManager()?.fetchTranscribeResult(taskId, requestOrigin, callback)
    }

    /**
     * A null token is passed on as an empty string. If aiCapability is null, the callback never
     * runs.
     */
    fun getToken(callback: (String) -> Unit) {
        aiCapability?.getToken { callback(it.orEmpty()) }
    }

    /**
     * An invalid user id or a missing request manager calls the callback with an empty string
     * instead of going to the SDK.
     */
    fun refreshFileUrl(filePath: String, userId: String?, callback: (String) -> Unit) {
        val miUserId = parseUserId(userId)
        if (miUserId == null) {
            Timber.w("skip refreshFileUrl because mi user id is invalid")
            callback.invoke("")
            return
        }
        Timber.i("refreshFileUrl sdk input userId=%s", miUserId)
        val manager = getReqManager()
        if (manager == null) {
            Timber.w("refreshFileUrl: sdk engine request manager unavailable")
            callback.invoke("")
            return
        }
        manager.refreshFileUrl(miUserId, filePath, callback)
        Timber.i("refreshFileUrl $filePath")
    }

    /**
     * Replaces any earlier listener. From then on, every fastTranscribeRequest response goes to
     * this listener and not to that call's onResult.
     */
    fun setTranscribeListener(callback: (Result<TransReqResponse>) -> Unit) {
        this.transcribeListener = callback
    }

    fun transcribeShareRequest(
        transcribeText: String?, summaryText: String?, fileId: String?,
        audioDuration: Long,
        picUrls: List<String>? = null,
        onResult: (Result<ShareResponse>) -> Unit
    ) {
        // Any code other than 200 fails with a plain Exception whose message is the code, for
        // example "500".
        val callback = object : ShareRequestCallback {
            override fun onResponse(res: ShareResponse) {
                Timber.i("transcribeShareRequest: " + res.code + " " + res + " " + res.requestId)
                if (res.code == requestOk) { // 结果已出
                    onResult.invoke(Result.success(res))
                } else if (res.code != requestOk) {
                    onResult.invoke(Result.failure(Exception(res.code.toString())))
                }
            }
        }
        // The SDK takes picUrls before fileId, so the order differs from this method's own
        // parameters. With no request manager, onResult is never called.
        getReqManager()?.transcribeShareRequest(
            transcribeText, summaryText, picUrls, fileId, audioDuration, callback)
    }
}

/**
 * Accepts only a non-blank string that parses as a Long greater than zero, so "123" gives 123,
 * while "0", "-5" and "12a" give null.
 */
internal fun parseUserId(rawUserId: String?): Long? = rawUserId
    ?.takeIf { it.isNotBlank() }
    ?.toLongOrNull()
    ?.takeIf { it > 0L }
