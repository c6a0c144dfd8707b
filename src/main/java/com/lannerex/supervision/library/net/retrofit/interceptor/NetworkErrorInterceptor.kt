/*
 * Turns offline and non-2xx outcomes into a synthetic HTTP 200 response with a JSON error body, so
 * callers see a normal response whose code field is -1. The connectivity check runs before the
 * request is sent. An unsuccessful response is closed and converted, while other exceptions, such
 * as I/O failures from proceed, are rethrown unchanged.
 */
package com.lannerex.supervision.library.net.retrofit.interceptor

import android.accounts.NetworkErrorException
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import retrofit2.HttpException
import timber.log.Timber

class NetworkErrorInterceptor (private val appEnvironment: DeviceInfo2) : Interceptor {
        companion object {
            const val SUCCESS_CODE = 200
            const val ERROR_CODE = -1
        }

        override fun intercept(chain: Interceptor.Chain): Response {
            try {
                val request = chain.request()

                // An offline request never reaches the network.
                if (!appEnvironment.isNetworkConnected()) {
                    throw NetworkErrorException("no network")
                }

                // 原始响应
                val response = chain.proceed(request)

                // 检查响应是否成功
                if (!response.isSuccessful) {
                    // The response is closed before throwing so that its unread body releases the
                    // connection.
                    response.close()
                    throw NetworkErrorException("server: code is ${response.code}, msg is ${response.message}")
                }

                return response  // 如果一切正常，返回原始响应

            } catch (e: Exception) {
                if (e is NetworkErrorException || e is HttpException) {
                    // 处理 NetworkErrorException 或 HttpException
                    Timber.e("Request exception: ${e.message}")

                    // 构造一个错误响应
                    val errorJson = JSONObject().apply {
                        // For a 500 "Internal Server Error" reply, the body becomes
                        // {"code":-1,"message":"response error: server: code is 500, msg is
                        // Internal Server Error"}.
                        put("code", ERROR_CODE)
                        put("message", "response error: ${e.message}")
                        // With org.json, putting null removes the key, so the resulting body has
                        // no data field.
                        put("data", null)
                    }
                    val jsonString = errorJson.toString()
                    // 新的响应体
                    val newBody = jsonString.toResponseBody("application/json".toMediaType())

                    return Response.Builder()
                        .request(chain.request())
                        .protocol(Protocol.HTTP_1_1)
                        .message("response error: ${e.message}")
                        .body(newBody)
                        .code(SUCCESS_CODE)  // 设置为成功码，表示已处理
                        .build()
                } else {
                    throw e  // 对于未处理的异常，直接抛出
                }
            }
        }
}
