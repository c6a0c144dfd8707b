/*
 * Rewrites each request's URL before sending it, with HostConfig combining a chosen base with the
 * full original URL. The base comes from the redirect_url_value header; failing that, it is looked
 * up from the redirect_url_key header; failing both, it is HostConfig's current base URL. Both
 * redirect headers are removed from the rewritten request, so they never reach the server.
 */
package com.lannerex.supervision.library.net.retrofit.interceptor

import com.lannerex.supervision.library.net.retrofit.HostConfig
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

/**
 * 工作流程：
 * - 拿到请求的 URL
 * - 根据重定向请求头或默认配置确定服务器 Base URL
 * - 替换原始请求的 URL 并移除重定向请求头
 * - 使用新的请求继续请求操作
 */

class HostChangeInterceptor() : Interceptor {

    private class BaseUrlException : RuntimeException {
        constructor(mes: String?) : super(mes)
        constructor(cause: Throwable?) : super(cause)
    }

    private val baseUrl: String
        get() = HostConfig.getBaseUrl()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val redirectKey = request.header("redirect_url_key")
        val redirectValue = request.header("redirect_url_value")

        // 将URL转换为String
        val path = request.url.toString()
        Timber.d("""HostChangeInterceptor#intercept called path:$path, redirectKey:$redirectKey""")
        // A non-empty value header wins over the key header when both are present.
        val redirectPath: String = if (!redirectValue.isNullOrEmpty()) {
            HostConfig.redirectPath(redirectValue!!, path)
        } else if (!redirectKey.isNullOrEmpty()) {
            HostConfig.resolvePath(redirectKey, path)
        } else {
            HostConfig.redirectPath(baseUrl, path)
        }

        val newRequest: Request = try {
            val builder: Request.Builder = request.newBuilder()
            builder.removeHeader("redirect_url_key")
            builder.removeHeader("redirect_url_value")
            builder.build()
        } catch (e: BaseUrlException) {
            throw BaseUrlException("BaseUrlInterceptor 中request 或者 path 为空")
        }

        // 解析重定向后的URL
        val url = redirectPath.toHttpUrlOrNull()

        // 如果我们是使用新的URL发起请求
        return if (url != null) {
            val newFullRequest = newRequest.newBuilder()
                .url(url)
                .build()
            chain.proceed(newFullRequest)
        } else {
            chain.proceed(request)
        }
    }

}
