/*
 * Applies per-request timeouts read from the request headers ConnectTimeout, ReadTimeout and
 * WriteTimeout, each taken as whole seconds. For every header that parses as an integer it derives
 * a new chain and then proceeds with the request on that chain. A header that is absent or not an
 * integer leaves the client's own timeout in place.
 */
package com.lannerex.supervision.library.net.retrofit.interceptor

import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber
import java.io.IOException
import java.util.concurrent.TimeUnit

class TimeoutInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var newChain = chain
        val request = chain.request()
        // For example, "ConnectTimeout: 30" gives a 30 second connect timeout, while "30s" fails
        // toIntOrNull and is ignored.
        val connectTimeout = request.header("ConnectTimeout")?.toIntOrNull()
        if (connectTimeout != null) {
            Timber.d("connectTimeout %s", connectTimeout)
            newChain = newChain.withConnectTimeout(connectTimeout, TimeUnit.SECONDS)
        }
        val readTimeout = request.header("ReadTimeout")?.toIntOrNull()
        if (readTimeout != null) {
            Timber.d("readTimeout %s", readTimeout)
            newChain = newChain.withReadTimeout(readTimeout, TimeUnit.SECONDS)
        }
        val writTimeout = request.header("WriteTimeout")?.toIntOrNull()
        if (writTimeout != null) {
            Timber.d("writeTimeout %s", writTimeout)
            newChain = newChain.withWriteTimeout(writTimeout, TimeUnit.SECONDS)
        }
        Timber.d("request url %s", request.url)
        // These values are in milliseconds, so a header of 30 is logged as 30000.
        Timber.d(
            "connectTimeout %s  readTimeout %s writeTimeout %s",
            newChain.connectTimeoutMillis(), newChain.readTimeoutMillis(), newChain.writeTimeoutMillis()
        )
        Timber.d("此时手机获得的IP地址是: %s 。", NetWorkUtil.getPhoneIpAddress())
        // The request itself is not changed, so the timeout headers are still sent with it.
        return newChain.proceed(request)
    }
}
