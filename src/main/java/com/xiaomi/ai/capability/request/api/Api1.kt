/*
 * Declares the Retrofit service for fast transcription uploads, polling for transcription and
 * polish results, LLM polish and share-link creation. Every call sends the caller's token in the
 * Authorization header and returns an RxJava Observable of its response model. The nested Url
 * object holds the relative paths used by the annotations and picks the host those paths go to. A
 * non-null ConfigCache.envHost() overrides that host. Otherwise Url chooses one stored string from
 * the global flag, env, device region and inner flag, and passes it to DomainCrypto.decrypt.
 */
package com.xiaomi.ai.capability.request.api

import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.ai.capability.request.model.LlmPolishRequest
import com.xiaomi.ai.capability.request.model.LlmPolishResponse
import com.xiaomi.ai.capability.request.model.ShareResponse
import com.xiaomi.ai.capability.request.model.TransReqResponse
import com.xiaomi.ai.capability.request.model.TransResResponse
import com.xiaomi.ai.capability.request.model.TranscribeShareRequest
import com.xiaomi.ai.capability.utils.DomainCrypto
import com.xiaomi.ai.capability.utils.RegionUtils

import io.reactivex.rxjava3.core.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

internal interface Api1 {

    object Url {
        /**
         * In Retrofit, paths that begin with "/" resolve against the host root of the base URL, so
         * any path segment in the base URL is dropped.
         */
        const val API_FAST_TRANSCRIBE = "/api/rpcproxy/fasttranscribe"
        const val API_FAST_TRANSCRIBE_V2 = "/api/rpcproxy/fasttranscribeV2"
        const val API_FETCH_TRANSCRIBE_RESULT = "/api/rpcproxy/fetchtranscriberesult"
        const val API_FETCH_POLISH_RESULT = "/api/rpcproxy/asrPolishResult"
        const val API_LLM_POLISH = "/api/rpcproxy/llmPolish"
        const val API_TRANSCRIBE_SHARE = "/api/rpcproxy/shareLink"

        // Encrypted base urls, decrypted by DomainCrypto
        private const val PREV = "MB0VHz5TcG4oLypMABMHHwUMA1c+Wx5KXTkGDAZjCjAs"
        private const val PREV_INNER = "MB0VH3dGcCA5Nm4RAgQUAAkeWhg2HENAQg=="
        private const val PREV_GLOBAL_SGP = "MB0VH3dGcDIuL24AAAhPGR4MAhA6RR5TXXYaExk="
        private const val P4T_INNER = "MB0VH3dGcCA5Nm4RAgQUAAkeQA06QUQcVTFHEh07"
        private const val P4T = "MB0VHz5TcG4oLypMABMHHwUMA00rV0NGGjkATxckCDAsIHEgDh0="
        private const val PROD = "MB0VHz5TcG4oLypPCAgDBgEADBA+XVFbGjsGDA=="
        private const val PROD_INNER = "MB0VH3dGcCA5Nm0AGU8RGxo="
        private const val PROD_GLOBAL_SGP = "MB0VHz5TcG46ODNMERELRw0AWgE2U19fXXYKDgI="
        private const val PROD_GLOBAL_EU = "MB0VHz5TcG4sKm4AAAhMCAVHDBA+XV1bGjsGDA=="
        private const val PROD_GLOBAL_IN = "MB0VHz5TcG4gMW4AAAhMCAVHDBA+XV1bGjsGDA=="
        private const val PROD_GLOBAL_RU = "MB0VHz5TcG47Km4AAAhMCAVHDBA+XV1bGjsGDA=="

        /**
         * The envHost override short-circuits the elvis, so decrypt runs only when it is null.
         * Example: isGlobal=false, env=3, inner=true selects P4T_INNER, while isGlobal=true, env=3
         * falls into the global else branch and selects PREV_GLOBAL_SGP. The inner flag is read
         * only on the non-global path.
         */
        fun getBaseUrl(isGlobal: Boolean, env: Int, inner: Boolean = false): String {
            return ConfigCache.envHost() ?: DomainCrypto.decrypt(
                if (isGlobal) {
                    when (env) {
                        // Only global env 0 reads the device region, and any region value other
                        // than 2, 0 or 1 falls back to PROD_GLOBAL_SGP.
                        0 -> when (RegionUtils.getDeviceRegion()) {
                            2 -> PROD_GLOBAL_EU
                            0 -> PROD_GLOBAL_IN
                            1 -> PROD_GLOBAL_RU
                            else -> PROD_GLOBAL_SGP
                        }
                        //1,2都用预发
                        else -> PREV_GLOBAL_SGP
                    }
                } else {
                    // An env of 2 or any unlisted value gives PROD even when inner is true,
                    // because the else branch has no inner variant.
                    when (env) {
                        0 -> if (inner) PROD_INNER else PROD
                        1 -> if (inner) PREV_INNER else PREV
                        3 -> if (inner) P4T_INNER else P4T
                        else -> PROD
                    }
                }
            )
        }
    }

    /**
     * Takes the same six parameters as fetchPolishResult and returns the same TransResResponse
     * type, so both results can be read by one parser.
     */
    @GET(Url.API_FETCH_TRANSCRIBE_RESULT)
    fun fetchTranscribeResult(
        @Header("Authorization") token: String,
        @Query("request_id") requestId: String,
        @Query("device_id") deviceId: String,
        @Query("task_id") taskId: String,
        @Query("app_id") appId: String,
        @Query("request_origin") requestOrigin: String,
    ): Observable<TransResResponse>

    /**
     * The body is a raw okhttp RequestBody, so the caller sets the content type and encoding. No
     * Retrofit converter touches it.
     */
    @POST(Url.API_FAST_TRANSCRIBE)
    fun fastTranscribeRequest(
        @Header("Authorization") token: String,
        @Body requestBody: RequestBody,
    ): Observable<TransReqResponse>

    /**
     * Matches fastTranscribeRequest except for the path, and shares its TransReqResponse type.
     */
    @POST(Url.API_FAST_TRANSCRIBE_V2)
    fun fastTranscribeRequestV2(
        @Header("Authorization") token: String,
        @Body requestBody: RequestBody,
    ): Observable<TransReqResponse>

    /**
     * Unlike the upload calls, this body is a model object, so the Retrofit instance's converter
     * serializes it.
     */
    @POST(Url.API_LLM_POLISH)
    fun llmPolish(
        @Header("Authorization") token: String,
        @Body request: LlmPolishRequest,
    ): Observable<LlmPolishResponse>

    @POST(Url.API_TRANSCRIBE_SHARE)
    fun transcribeShareRequest(
        @Header("Authorization") token: String,
        @Body request: TranscribeShareRequest,
    ): Observable<ShareResponse>

    /**
     * Reuses TransResResponse rather than a polish-specific model.
     */
    @GET(Url.API_FETCH_POLISH_RESULT)
    fun fetchPolishResult(
        @Header("Authorization") token: String,
        @Query("request_id") requestId: String,
        @Query("device_id") deviceId: String,
        @Query("task_id") taskId: String,
        @Query("app_id") appId: String,
        @Query("request_origin") requestOrigin: String,
    ): Observable<TransResResponse>
}
