/*
 * Marks every request with Connection: close and sets the User-Agent to "downloader" before
 * passing it on down the OkHttp chain; header replaces any existing User-Agent, whereas addHeader
 * appends.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor: Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val request = chain.request().newBuilder()
            .addHeader("Connection", "close")
            .header("User-Agent", "downloader")
            .build()
        return chain.proceed(request)
    }
}
