/*
 * Fetches a token from the injected TokenProvider and writes it into the Authorization header of a
 * ktor request builder. Any exception from the provider is logged and swallowed, so the request
 * goes on without the header.
 */
package com.xiaomi.ability.contacts.network

import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse

/**
 * 简单的认证拦截器
 * 负责管理认证头和处理重试
 */
class SimpleAuthInterceptor(val tokenProvider: TokenProvider) {

    companion object

    /**
     * 处理认证重试
     */
    suspend fun handleAuthRetry(
        requestBuilder: HttpRequestBuilder,
        httpClient: HttpClient,
        requestExecutor: suspend (HttpRequestBuilder) -> HttpResponse
    ): HttpResponse? {

        TODO()
    }


    /**
     * 添加认证头到请求构建器
     */
    suspend fun addAuthHeaders(requestBuilder: HttpRequestBuilder) {
        try {
            val token = tokenProvider.getToken()
            // An empty token adds no header rather than a blank one, and a non-empty token is
            // written verbatim with no scheme prefix.
            if (token.isNotEmpty()) {
                requestBuilder.headers["Authorization"] = token
            }
        } catch (e: Exception) {
            aiLogE("添加认证头失败", e)
        }
    }
}
