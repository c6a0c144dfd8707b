/*
 * Sets headers on each outgoing OkHttp request: a form-encoded content type, keep-alive,
 * Authorization and User-Agent. Authorization keeps any value the request already has. Otherwise
 * it uses the engine's authorization, or an empty string if that is also null.
 */
package com.xiaomi.aimiwear.sdk.aivs.net.interceptor

import android.os.Build
import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.aimiwear.sdk.aivs.utils.AppUtils
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class MiWearHeaderInterceptorPrivate : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any existing value with the same name, so a caller's Content-Type or
        // Connection is overwritten.
        val request = chain.request()
            .newBuilder()
            .header("Content-Type", "application/x-www-form-urlencoded")
            .header("Connection", "keep-alive")
            .header("Authorization", chain.request().header("Authorization") ?: AiSpeechEngine.INSTANCE.authorization ?: "")
            .apply { addUserAgent(this) }
            .build()
        return chain.proceed(request)
    }

    companion object {
        /**
         * Builds Android-release-appVersion-brand-deviceId-userId; a null config becomes the text
         * "null" through string concatenation.
         */
        @JvmStatic
        fun addUserAgent(builder: Request.Builder) {
            builder.header(
                "User-Agent", "Android-" +
                        Build.VERSION.RELEASE + "-" + AppUtils.getVersionName(LibContextHolder.context, LibContextHolder.context.packageName) +
                        "-" + Build.BRAND
                        + "-" + ConfigCache.authConfig?.deviceId + "-" + ConfigCache.accountConfig?.userId)
        }
    }

}
