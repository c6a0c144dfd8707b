/*
 * Adds download headers to every request that passes through the download client's OkHttp chain,
 * then hands the request on.
 */
package com.lannerex.supervision.library.net.retrofit.download

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class DownloadHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original: Request = chain.request()

        // addHeader appends Connection next to any value already there, while header replaces any
        // User-Agent the request already carries.
        val requestBuilder: Request.Builder = original.newBuilder()
            .addHeader("Connection", "keep-alive")
            .header("User-Agent", "downloader")

        val request = requestBuilder.build()
        return chain.proceed(request)
    }
}
