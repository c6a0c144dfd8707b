/*
 * Builds a GET request from the request's host, path and headers, runs it synchronously on the
 * calling thread, and maps the result into ResponseInfo, with failures given as data rather than
 * thrown.
 */
package com.volcengine.ck.highlight.ext.utils

import com.volcengine.effectone.network.RequestInfo
import com.volcengine.effectone.network.ResponseInfo
import network.HttpClient2
import okhttp3.OkHttpClient
import okhttp3.Request

/** Sends the effect SDK's licence and resource requests over OkHttp. */
class EONetWorker(private val client: OkHttpClient = OkHttpClient()) : HttpClient2 {

    override fun execute(request: RequestInfo): ResponseInfo? {
        // A null host leaves only the path as the URL.
        val builder = Request.Builder().url((request.host ?: "") + request.path)
        request.headers?.forEach { (name, value) -> builder.header(name, value) }
        return try {
            val response = client.newCall(builder.build()).execute()
            ResponseInfo(
                isSuccess = response.isSuccessful,
                body = response.body?.let { ResponseInfo.Body(it.byteStream()) },
                errorMessage = if (response.isSuccessful) null else "${response.code} ${response.message}",
                headerMap = response.headers.toMap(),
            )
        } catch (e: Exception) {
            // Any Exception, such as a network error or a malformed URL, becomes a failed response
            // carrying the exception's text.
            ResponseInfo(isSuccess = false, body = null, errorMessage = e.toString())
        }
    }
}
