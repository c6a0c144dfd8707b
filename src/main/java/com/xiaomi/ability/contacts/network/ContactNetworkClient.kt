/*
 * Sends contact delete and upload requests to one remote path through a Ktor client on the OkHttp
 * engine, and turns transport or parsing failures into error response objects instead of throwing.
 * Each suspend method builds the URL from ConfigCache.envHost() with a fixed fallback host, adds
 * identity values and optional auth headers, sends the body as JSON, then hands the HttpResponse
 * to ContactResponseParser. The Json settings, httpClient and authInterceptor are built once per
 * instance and shared by both calls; close() shuts that client, so it belongs after the last
 * request.
 */
package com.xiaomi.ability.contacts.network

import com.xiaomi.ai.wear.spec.contacts.ContactDeleteRequest
import com.xiaomi.ai.wear.spec.contacts.ContactDeleteResponse
import com.xiaomi.ai.wear.spec.contacts.ContactUploadRequest
import com.xiaomi.ai.wear.spec.contacts.ContactUploadResponse
import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.tools.SensitiveLogUtils

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.delete
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.serialization.kotlinx.json.json

import kotlinx.serialization.json.Json

/**
 * 通讯录网络客户端
 * 使用Ktor OkHttpEngine
 */
class ContactNetworkClient(tokenProvider: TokenProvider? = null) {

    /**
     * JSON序列化器配置
     */
    private val json = Json {
        // ignoreUnknownKeys lets responses carry fields the model classes lack without failing
        // decoding, and isLenient accepts relaxed JSON such as unquoted strings.
        ignoreUnknownKeys = true
        prettyPrint = true
        isLenient = true
    }

    /**
     * HTTP客户端
     */
    private val httpClient = HttpClient(OkHttp) {
        // JSON序列化支持
        install(ContentNegotiation) {
            // Registers the Json instance above, so setBody(request) is serialized and replies are
            // decoded with these settings.
            json(json)
        }

        // 日志记录
        install(Logging) {
            level = LogLevel.INFO
        }
    }

    /**
     * Null when no TokenProvider is given, and then requests go out with no auth headers.
     */
    private val authInterceptor: SimpleAuthInterceptor? = tokenProvider?.let {
        SimpleAuthInterceptor(it)
    }

    /**
     * 响应解析器
     */
    private val responseParser = ContactResponseParser()

    /**
     * 关闭客户端
     */
    fun close() {
        httpClient.close()
    }

    /**
     * 发送通讯录删除请求
     */
    suspend fun deleteContacts(userId: String, appId: String, did: String, ua: String, request: ContactDeleteRequest) : ContactDeleteResponse {
        val response: HttpResponse
        try {
            aiLogi("=tel= ContactNetworkClient", "start delete process")
            // 记录请求日志
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + "=tel= ContactNetworkClient", "发送删除请求到: https://api.example/userPortrait/api/user/phone/list/new")
            }

            // If envHost() returns null, the fixed fallback host is used. Delete sends userId,
            // appid and did as query parameters, while upload sends the same values as headers.
            response = httpClient.delete("${ConfigCache.envHost() ?: "https://api.example"}/userPortrait/api/user/phone/list/new") {
                parameter("userId", userId)
                parameter("appid", appId)
                parameter("did", did)
                header("user-agent", ua)
                header(
                    HttpHeaders.ContentType,
                    ContentType.Application.Json.toString()
                )

                // 添加认证头
                authInterceptor?.addAuthHeaders(this)

                setBody(request)
            }

            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + "=tel= ContactNetworkClient", "响应头: ${response.headers}")
            }
        }catch (e: Exception){
            // A failure while sending returns a delete error response built from the exception
            // message; a null message becomes the text "null" through toString().
            aiLogE("通讯录删除失败", e)
            return ContactResponseParser.makeDeleteExceptionResponse(e.message.toString())
        }

        // Parsing is kept apart from sending so that its failure log can include the status and
        // headers, which exist only once a response has arrived.
        return try {
            val result = responseParser.parseDeleteResponse(response)
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + "ContactNetworkClient", "通讯录删除成功: $result")
            }
            result
        }catch (e1: Exception){
            aiLogE("删除响应解析失败, 响应状态码: ${response.status.value}, 响应头: ${response.headers}", e1)
            ContactResponseParser.makeDeleteExceptionResponse(e1.message.toString())
        }
    }

    /**
     * 发送通讯录上传请求
     */
    suspend fun uploadContacts(userId: String, appId: String, did: String, ua: String, request: ContactUploadRequest): ContactUploadResponse {
        val response: HttpResponse
        try {
            aiLogi(
                "=tel= ContactNetworkClient",
                "uploadContacts, encrypted = ${SensitiveLogUtils.encryptParams(mapOf("uid" to userId,"appId" to appId, "did" to did,"request" to request.toString()))}"
            )
            // Same path as the delete call, but sent with POST.
            response = httpClient.post("${ConfigCache.envHost() ?: "https://api.example"}/userPortrait/api/user/phone/list/new") {
                header("userId", userId)
                header("appid", appId)
                header("did", did)
                header("user-agent", ua)

                header(
                    HttpHeaders.ContentType,
                    ContentType.Application.Json.toString()
                )


                // 添加认证头
                authInterceptor?.addAuthHeaders(this)


                // 设置请求体
                setBody(request)
            }
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + "=tel= ContactNetworkClient", "收到响应: ${response.status.value}, 响应头: ${response.headers}")
            }

        } catch (e: Exception) {
            aiLogE("=tel= ContactNetworkClient", "通讯录上传失败", e)
            // Upload failures use makeExceptionResponse, the upload counterpart of
            // makeDeleteExceptionResponse.
            return ContactResponseParser.makeExceptionResponse(e.message.toString())
        }

        return try {
            // Results are decoded with parseResponse rather than parseDeleteResponse, matching the
            // ContactUploadResponse return type.
            val result = responseParser.parseResponse(response)
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + "=tel= ContactNetworkClient", "通讯录上传成功: $result")
            }
            result
        }catch (e1:Exception){
            aiLogE("=tel= ContactNetworkClient", "响应解析失败, 响应状态码: ${response.status.value}, 响应头: ${response.headers}", e1)
            ContactResponseParser.makeExceptionResponse(e1.message.toString())
        }
    }

    companion object
}
