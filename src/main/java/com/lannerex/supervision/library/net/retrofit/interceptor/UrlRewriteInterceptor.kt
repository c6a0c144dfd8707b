/*
 * Rewrites the URL of each outgoing request in two passes before proceeding. First, a request
 * whose scheme is not http and whose host contains a fixed host fragment gets its host swapped for
 * the host of HostConfig's base URL. Second, when the device manufacturer equals a fixed value and
 * the host contains the last two segments of that fragment, a prefix is chosen from the path and
 * the ApiHosts checks and put in front of the path.
 */
package com.lannerex.supervision.library.net.retrofit.interceptor

import androidx.core.net.toUri
import com.lannerex.supervision.library.base.basecommon.config.ApiHosts
import com.lannerex.supervision.library.base.basecommon.extension.lastTwoSegments
import com.lannerex.supervision.library.net.retrofit.HostConfig
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber
import java.io.IOException

class UrlRewriteInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val oldHttpUrl = request.url
        val defBaseUrl = HostConfig.getBaseUrl()
        val defHttpUrl = defBaseUrl.toUri()
        Timber.d("RestInterceptor oldHttpUrl %s", oldHttpUrl)
        // 先判断域名
        if (oldHttpUrl.scheme != "http") {
            if (oldHttpUrl.host.contains("hlth.io.mi.com")) {
                if (oldHttpUrl.host != defHttpUrl.host) {
                    Timber.d("RestInterceptor old.host %s, host:%s", oldHttpUrl.host, defHttpUrl.host)
                    val baseHost = defHttpUrl.host
                    val replacedUrl =
                        oldHttpUrl.newBuilder().host(baseHost!!).build()
                    request = request.newBuilder().url(replacedUrl).build()
                    Timber.d("RestInterceptor replaced domain: %s", replacedUrl)
                }
            }
        }
        // 再判断url
        val httpUrl = request.url
        if (DeviceInfo2.manufacturer == "XIAOMI" &&
            httpUrl.host.contains("hlth.io.mi.com".lastTwoSegments(), ignoreCase = true)
        ) {
            // For example, /legal/terms/x becomes /eco/glasses/whitelist/legal/terms/x. A host
            // accepted by isDeviceHost, isAspHost or isFdsHost keeps its path. Any other path,
            // such as /v1/a, becomes /eco/glasses/api/v1/a.
            val newEncodedPath =
                (if (httpUrl.encodedPath.contains("legal/terms")) "eco/glasses/whitelist" else if (ApiHosts.isDeviceHost(httpUrl.host) || ApiHosts.isAspHost(
                        httpUrl.host
                    ) || ApiHosts.isFdsHost(httpUrl.host)
                ) null else "eco/glasses/api")?.let { "/$it${httpUrl.encodedPath}" }
                    ?: httpUrl.encodedPath
            val newHttpUrl =
                httpUrl.newBuilder().encodedPath(newEncodedPath).build()
            request = request.newBuilder().url(newHttpUrl).build()
            Timber.d(
                "RestInterceptor newHttpUrl %s newEncodedPath %s",
                newHttpUrl,
                newEncodedPath
            )
        }
        return chain.proceed(request)
    }
}
