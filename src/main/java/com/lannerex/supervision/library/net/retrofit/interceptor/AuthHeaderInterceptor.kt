/*
 * Signs outgoing API requests and fills in common headers. intercept first reads a JSON body under
 * MAX_BODY_SIZE into a string, then passes any request that already has an Authorization header
 * through untouched. Otherwise it sets the request id, device id, language and app version
 * headers. Except for one storage host, it also adds an Authorization value that
 * CredentialCalculator builds from three inputs: the account token for the URL host, the body
 * string or encoded query, and whether the method is GET.
 */
package com.lannerex.supervision.library.net.retrofit.interceptor

import android.content.Context
import account.AccountManager2
import app.host.R
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.toQueryString
import com.lannerex.supervision.library.net.retrofit.CredentialCalculator
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.HashMap
import kotlin.random.Random
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import timber.log.Timber

/**
 * 作用：
 * 1、补充 header 中的 common 信息，common 不依赖具体的业务，只依赖当前请求。
 * 2、增加了请求签名。
 * 3、读取 json 类型的请求体用于签名
 */
class AuthHeaderInterceptor(
    private val context: Context,
    private val accountManager: AccountManager2,
    private val appEnvironment: DeviceInfo2
) : Interceptor {
    private fun addCommonHeaders(builder: Request.Builder, contentType: String?) {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // A request with no body, or with a body that has no type, gets a JSON Content-Type; a
        // typed body such as multipart keeps its own.
        if (contentType.isNullOrEmpty()) {
            builder.header("Content-Type", "application/json")
        }
        builder
            .header("X-Request-ID", generateRequestId())
            .header("X-Mobile-Id",appEnvironment.getAndroidId())
            .header(
                "Accept-Language",
                LibBaseApplication.instance.getString(R.string.hexaLanguage)
            )
            .header(
                "X-App-Version",
                "Android:" + packageInfo.versionName
            )

    }

    private fun generateRequestId(): String {

        //TODO 检查在当前使用下 生成的Id 是否会重复
        return "App_Android_${System.currentTimeMillis()}_${Random(30)}".hashCode()
            .toString()
    }

    private fun buildSignature(body: String, request: Request, url: HttpUrl): String {
        val calculator = CredentialCalculator(
            accountManager.getTokenFor(url.host),
            body,
            if (request.method == "GET") {
                // Only GET maps to Get; POST, PUT, DELETE and every other method are signed as
                // Post.
                CredentialCalculator.HttpType.Get
            } else {
                CredentialCalculator.HttpType.Post
            }
        )
        return calculator.buildHeaderValue()
    }

    private fun encodeQueryParams(url: HttpUrl): String {
        // 如果URL没有查询参数，则返回空字符串
        if (url.queryParameterNames.isEmpty()) {
            return ""
        }

        // 将查询参数转换为Map
        val queryParams: MutableMap<String, String> = HashMap()
        for (name in url.queryParameterNames) {
            // queryParameter gives the first value of a repeated name and null for a name without
            // '=', so "?a=1&a=2&flag" yields only a=1.
            url.queryParameter(name)?.let {
                queryParams[name] = it
            }
        }


        return queryParams.toQueryString()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body: RequestBody? = request.body
        val contentType: MediaType? = body?.contentType()
        val hasRequestBody = body != null
        val isJson = contentType?.subtype?.contains("json", true) == true
        val isMultipart = contentType?.type?.startsWith("multipart", true) == true
        val authHeader: CharSequence? = request.header("Authorization")
        val builder = request.newBuilder()
        val newUrl = request.url.newBuilder().build()

        // contentLength is -1 when the length is unknown, which is below the limit, so such bodies
        // are still read.
        val size = body?.contentLength() ?: 0L
        Timber.tag("HeaderInterceptor").d("hasRequestBody:$hasRequestBody,isMultipart:$isMultipart,isJson:$isJson,length:$size")

        // 读取 json类型 body
        val requestBodyStr: String = if (hasRequestBody && isJson && (size<MAX_BODY_SIZE)) {
            try {
                val buffer = Buffer()
                body?.writeTo(buffer)
                // 使用上述的 contentType 变量来获取字符集
                val charset: Charset = contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
                buffer.readString(charset)
            } catch (e: Exception) {
                e.printStackTrace()
                Timber.tag("HeaderInterceptor").d("error:${e.toLogString()}")
                ""
            }
        } else ""

        // 判断是否存在授权信息，如果存在则直接放行交由后续逻辑处理
        if (!authHeader.isNullOrEmpty()) {
            // Requests that are already authorized go out exactly as received, so they also miss
            // the common headers.
            return chain.proceed(request)
        }

        addCommonHeaders(builder, contentType?.toString())

        // Any host containing this text skips signing but still gets the common headers and a
        // forced JSON Content-Type.
        if (request.url.host.contains("files.storage.example")) {
            // 该域名的请求不签名
            builder.header("Content-Type","application/json")
                .method(request.method,request.body)
                .url(newUrl)
        } else {
            builder
                .header(
                    "Authorization",
                    buildSignature(
                        if (requestBodyStr.isEmpty()) encodeQueryParams(request.url)
                        else requestBodyStr,
                        request,
                        newUrl
                    )
                )
                .method(request.method,request.body)
                .url(newUrl)

        }

        return chain.proceed(builder.build())

    }

    companion object {
        /**
         * The size check is strict, so a body of exactly 1048576 bytes is not read and is signed
         * over its query instead.
         */
        private const val MAX_BODY_SIZE: Int = 1024*1024 // set to max 1MB
    }

}
