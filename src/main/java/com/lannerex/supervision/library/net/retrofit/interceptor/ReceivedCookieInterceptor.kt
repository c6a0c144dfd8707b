/*
 * Saves Set-Cookie values from responses for AccountCookieInterceptor to replay. After the request
 * completes, the stored Cookies set in MMKV is replaced with this response's header values, but
 * only if the response has a Set-Cookie header and the request host contains HostConfig's domain
 * suffix. Responses from other hosts leave the stored set unchanged.
 */
package com.lannerex.supervision.library.net.retrofit.interceptor

import android.content.Context
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.net.retrofit.HostConfig
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

/**
 * 获取从服务器获得的 Set-Cookie 并保存到 MMKV，等发送请求的时候，把 Cookie 信息加入到 http header 里
 */
class ReceivedCookieInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // 接收从服务器获取来的 Cookie，然后将 Cookie 存储进 MMKV
        val request = chain.request()
        val originalResponse = chain.proceed(chain.request())
        if (!originalResponse.headers("Set-Cookie").isEmpty()) {
            Timber.d("重置 cookie时的host %s url %s", request.url.host, request.url.toString())
            if (request.url.host.contains(HostConfig.getDomainSuffix())) {
                val cookies = HashSet<String>()
                for (header in originalResponse.headers("Set-Cookie")) {
                    Timber.d("request.url  %s", request.url.toString())
                    // Only the text before '=' is logged, so cookie names appear in the logs but
                    // their values do not.
                    Timber.d("ReceivedCookiesInterceptor Set-Cookie: %s", header.substringBefore('='))
                    cookies.add(header)
                }
                Timber.d("Set-Cookie %s", cookies.map { it.substringBefore('=') })
                // The set is replaced rather than merged, so cookies missing from this response
                // are dropped from storage.
                MMKVUtils.putStringSet("Cookies", cookies)
            }
        }
        return originalResponse
    }
}
