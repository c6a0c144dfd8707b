/*
 * Runs text moderation requests against a remote service and keeps a process-wide blocked flag
 * that short-circuits later requests once any review fails. review captures the current session,
 * then runs on a one-thread dispatcher: it either answers BLOCKED at once or calls doReview, which
 * picks the input or output endpoint under a 2000 ms limit. Both endpoint methods build an
 * authorization header, POST JSON with OkHttp and map the response to PASSED, BLOCKED or
 * UNAVAILABLE. reset bumps the session and clears the flag, so results from calls made before it
 * cannot set the flag again.
 */
package com.xiaomi.ai.internal.review

import android.util.Base64
import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.ai.wear.spec.review.ContentReviewResult
import com.xiaomi.ai.wear.spec.review.ContentReviewStatus
import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.aimiwear.sdk.aivs.net.OauthRetrofitFactory
import com.xiaomi.aimiwear.sdk.aivs.net.repository.OauthAccountRepository
import com.xiaomi.aimiwear.sdk.aivs.net.retrofit.service.OauthApiService
import com.xiaomi.aimiwear.sdk.aivs.utils.SpeechEngineHelper
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * 内容审核总入口。
 *
 * 设计原则：
 * - callback 在 IO 线程回调，调用方负责切主线程
 * - blocked 标志在 serialDispatcher（单线程）中写入，单线程保证了写入一致性
 * - sessionId 用于区分 reset 前后的调用，避免旧 session 的结果污染新 session 的 blocked 状态
 * - AtomicBoolean/AtomicLong 无锁读取是安全的
 */
object ContentReviewManager {

    /**
     * Only one coroutine runs on this dispatcher at a time, so the blocked check and the flag
     * write in review never run in parallel.
     */
    private val serialDispatcher = Dispatchers.IO.limitedParallelism(1)
    private val isBlocked = AtomicBoolean(false)
    /**
     * Bumped by each reset; review compares it with the value seen at call time to tell old
     * results from current ones.
     */
    private val sessionId = AtomicLong(0L)

    // CoroutineScope 持续存在，不绑定任何生命周期。
    // 请求的取消由 blocked 标志控制，而非协程取消。
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * 重置审核状态，开始新的 session。
     */
    fun reset() {
        aiLogi(TAG, "reset blocked state")
        // Holding the same lock as the check in review makes reset and that check mutually
        // exclusive. A review check that runs first has its flag cleared here; one that runs after
        // sees the new session number.
        synchronized(ContentReviewManager) {
            sessionId.incrementAndGet()
            isBlocked.set(false)
        }
    }

    /**
     * 执行内容审核，结果通过 callback 返回（在 IO 线程回调）。
     *
     * @param content 需要审核的文本内容
     * @param isOutputReview true=输出审核（LLM segment），false=输入审核（语音识别结果）
     * @param callback 审核结果回调
     */
    fun review(content: String, isOutputReview: Boolean, callback: (ContentReviewResult) -> Unit) {
        // Read on the caller's thread before launching, so a reset made after this call still
        // makes this result stale.
        val currentSession = sessionId.get()

        // Once blocked, every later call gets BLOCKED with no network request, until reset.
        scope.launch(serialDispatcher) {
            // 已拦截则不再发起新请求
            if (isBlocked.get()) {
                aiLogi(TAG, "review blocked, skip: ${content.take(20)}")
                callback(ContentReviewResult(ContentReviewStatus.BLOCKED))
                return@launch
            }

            val result = doReview(content, isOutputReview)

            // 仅当审核未通过且 session 未变时才写入 blocked
            synchronized(ContentReviewManager) {
                // Example: a call made in session 3 whose result arrives after reset moved the
                // session to 4 does not set the flag. Its callback still receives the failed
                // result.
                if (!result.passed && sessionId.get() == currentSession) {
                    isBlocked.set(true)
                    aiLogi(TAG, "review hit, entering blocked state")
                }
            }

            // Invoked on the IO dispatcher; callers must switch threads themselves.
            callback(result)
        }
    }

    /**
     * Every failure path ends in UNAVAILABLE: timeout, HTTP error, and any exception such as a
     * JSONException from a non-JSON body. Whether that counts as passed is decided by
     * ContentReviewResult.passed.
     */
    private suspend fun doReview(content: String, isOutputReview: Boolean): ContentReviewResult {
        return withContext(Dispatchers.IO) {
            try {
                // 超时返回 null，视为不可用
                withTimeoutOrNull(2000L) {
                    if (isOutputReview) {
                        callCheckTextOutput(content)
                    } else {
                        callCheckTextInput(content)
                    }
                } ?: ContentReviewResult(ContentReviewStatus.UNAVAILABLE)
            } catch (e: Exception) {
                aiLogE(TAG, "review exception: ${e.message}")
                ContentReviewResult(ContentReviewStatus.UNAVAILABLE)
            }
        }
    }

    private suspend fun buildAuthorization(): String {
        return withContext(Dispatchers.IO) {
            val context = LibContextHolder.context
            val accountRepository = OauthAccountRepository(OauthRetrofitFactory.provideService(OauthApiService::class.java))
            // A missing token becomes an empty access_token field rather than an error.
            val accessToken = accountRepository.getAccessTokenToken(context, false) ?: ""
            // A missing auth config or a non-numeric clientId gives app_id 0.
            val appId = ConfigCache.loadAuthConfig()?.clientId?.toLongOrNull() ?: 0L
            val deviceId = SpeechEngineHelper.getDeviceId(context)
            val scopeDataJson = """{"d":"${deviceId}"}"""
            // NO_WRAP keeps the Base64 text on one line, since a line break would break the header
            // value.
            val scopeData = Base64.encodeToString(scopeDataJson.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
            "DO-TOKEN-V1 app_id:$appId,scope_data:$scopeData,access_token:$accessToken"
        }
    }

    private suspend fun callCheckTextInput(content: String): ContentReviewResult {
        return withContext(Dispatchers.IO) {
            // Input review sends the text as query with isLlm false. The output variant below
            // sends it as output with an empty query and isLlm true.
            val url = ContentReviewConfiguration.baseUrl() + "/antitrash/oauth/checkTextInput"
            val requestId = UUID.randomUUID().toString()
            val params = JSONObject().apply {
                put("requestId", requestId)
                put("query", content)
                put("isLlm", false)
                put("domain", "AQChat")
                put("toSpeak", "")
            }

            val authorization = buildAuthorization()

            val body = params.toString()
                .toRequestBody("application/json; charset=utf-8".toMediaType())
            val request = Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Authorization", authorization)
                .build()

            aiLogi(TAG, "checkTextInput requestId=$requestId, content=$content")

            // execute() blocks and does not react to coroutine cancellation, so the client's
            // callTimeout is what actually bounds this call.
            val response = httpClient.newCall(request).execute()
            // The body is read before the status check, so it is consumed even on failure.
            val responseBody = response.body?.string() ?: ""
            aiLogi(TAG, "checkTextInput response code=${response.code}")

            if (!response.isSuccessful) return@withContext ContentReviewResult(ContentReviewStatus.UNAVAILABLE)

            val json = JSONObject(responseBody)
            val data = json.optJSONObject("data")
            // BLOCKED only when a data object exists and its isBlock is true; a missing data
            // object or field counts as PASSED.
            if (data?.optBoolean("isBlock", false) == true) {
                ContentReviewResult(ContentReviewStatus.BLOCKED)
            } else {
                ContentReviewResult(ContentReviewStatus.PASSED)
            }
        }
    }

    private suspend fun callCheckTextOutput(content: String): ContentReviewResult {
        return withContext(Dispatchers.IO) {
            val url = ContentReviewConfiguration.baseUrl() + "/antitrash/oauth/checkTextOutput"
            val requestId = UUID.randomUUID().toString()
            val params = JSONObject().apply {
                put("requestId", requestId)
                put("query", "")
                put("output", content)
                put("isLlm", true)
                put("domain", "AQChat")
                // Every segment is sent as non-final.
                put("isFinalSegment", false)
            }

            val authorization = buildAuthorization()

            val body = params.toString()
                .toRequestBody("application/json; charset=utf-8".toMediaType())
            val request = Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Authorization", authorization)
                .build()

            aiLogi(TAG, "checkTextOutput requestId=$requestId, content=$content")

            val response = httpClient.newCall(request).execute()
            val responseBody = response.body?.string() ?: ""
            aiLogi(TAG, "checkTextOutput response code=${response.code}")

            if (!response.isSuccessful) return@withContext ContentReviewResult(ContentReviewStatus.UNAVAILABLE)

            val json = JSONObject(responseBody)
            val data = json.optJSONObject("data")
            if (data?.optBoolean("isBlock", false) == true) {
                ContentReviewResult(ContentReviewStatus.BLOCKED)
            } else {
                ContentReviewResult(ContentReviewStatus.PASSED)
            }
        }
    }

    private const val TAG = "ContentReviewManager"

    /**
     * Built on first use and shared by both endpoints. Each timeout is 2000 ms, matching the limit
     * in doReview.
     */
    private val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(2000L, TimeUnit.MILLISECONDS)
            .readTimeout(2000L, TimeUnit.MILLISECONDS)
            .writeTimeout(2000L, TimeUnit.MILLISECONDS)
            .callTimeout(2000L, TimeUnit.MILLISECONDS)
            .build()
    }
}
