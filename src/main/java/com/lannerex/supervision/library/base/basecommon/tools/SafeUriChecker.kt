package com.lannerex.supervision.library.base.basecommon.tools

import android.net.Uri
import com.lannerex.supervision.library.base.basecommon.extension.lastTwoSegments
import java.io.File
import java.net.URI
import java.net.URISyntaxException
import timber.log.Timber

/**
 * Decides whether a URL may be loaded: https URLs by the host or path whitelist, file URLs by
 * where they point.
 */
class SafeUriChecker() {
    /**
     * 白名单规则集合: 主机形式
     */
    private val allowedHosts = mutableSetOf<String>()

    /**
     * 白名单规则集合: 路径形式
     */
    private val allowedPaths = mutableSetOf<String>()

    /**
     * 允许 HTTP 网址(没有加密)
     */
    var allowHttp = false

    /**
     * Always false; the setter ignores the given value.
     */
    var trusted = false
        set(value) {}

    /**
     * 本地文件白名单根路径, 请根据业务需设定此配置
     */
    private var basePath: String? = null

    /**
     * Entries are compared with host.lastTwoSegments(), so add them in that form.
     */
    fun addHost(host: String): Boolean {
        return allowedHosts.add(host)
    }

    /**
     * Returns false when the URI cannot be parsed or has no host.
     */
    private fun isHostAllowed(uri: String): Boolean {
        var isHostAllowed = false
        try {
            val host = URI(uri).host
            // 取主机名的最后两段与白名单比较
            val lastTwoSegments = host?.lastTwoSegments()
            if (lastTwoSegments != null) {
                isHostAllowed = allowedHosts.contains(lastTwoSegments)
                if (!isHostAllowed) {
                    Timber.tag(TAG).d("%s not in white host list %s", lastTwoSegments, allowedHosts)
                }
            }
        } catch (e: URISyntaxException) {
            Timber.tag(TAG).e("%s URISyntaxException", uri)
        }
        return isHostAllowed
    }

    /**
     * 验证网站
     *
     * @param uri 入口 URL
     * @return true 表示 URL 符合白名单规则
     */
    private fun isUrlAllowedByRule(uri: String): Boolean {
        // Once any path rule exists, host rules are ignored entirely.
        return if (allowedPaths.isNotEmpty()) {
            matchesAllowedPath(uri)
        } else {
            isHostAllowed(uri)
        }
    }

    private fun matchesAllowedPath(uri: String): Boolean {
        for (allowedPath in allowedPaths) {
            val matches = uri.startsWith(allowedPath)
            if (matches) {
                // Check end of path piece.
                // This must be done to prevent matching
                // "http://foo.com/fo" with "http://foo.com/foo"
                val endsWithSeparator = allowedPath.endsWith("/")

                // If we end with /, that means any match is successful
                if (endsWithSeparator) {
                    return true
                }

                // Make sure that the next char is ? or #
                if (uri.length == allowedPath.length) { // An exact match
                    return true
                } else {
                    val charAfterMatch = uri[allowedPath.length]
                    if (charAfterMatch == '?' ||
                        charAfterMatch == '#'
                    ) {
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun isAllowedFileUrl(url: String): Boolean {
        // Only file:/// URLs without ".." are considered.
        if (url.startsWith("file:///") && !url.contains("..")) {
            // Allow access to the Android asset and resource loader locations without further checks
            val isAllowedPath = url.startsWith("file:///android_asset/") ||
                    url.startsWith("file:///android_res/")
            if (isAllowedPath) {
                return true
            }

            // Otherwise the canonical path must lie under basePath
            val file = File(url.removePrefix("file:///"))
            // The canonical form resolves symlinks and "." segments before the prefix check.
            val canonicalPath = file.canonicalPath
            return basePath?.let { canonicalPath.startsWith(it) } ?: false
        }
        return false
    }

    private fun isHttpAllowed(url: String): Boolean {
        return allowHttp && (url.startsWith("http") || url.startsWith("https"))
    }

    private fun filterUrl(url: String): String? {
        val parsedUrl = Uri.parse(url)
        // Only https and file URLs can pass, plus http when allowHttp is set; every other scheme yields null.
        val filteredUrl = when {
            // Opaque URLs such as "mailto:x" and relative ones are rejected before the scheme is
            // looked at.
            parsedUrl.isOpaque || parsedUrl.isRelative -> null
            parsedUrl.scheme == "https" -> if (isUrlAllowedByRule(url)) parsedUrl.toString() else null
            parsedUrl.scheme == "file" -> if (isAllowedFileUrl(url)) parsedUrl.toString() else null
            parsedUrl.scheme == "http" -> if (isHttpAllowed(url) && isUrlAllowedByRule(url)) parsedUrl.toString() else null
            else -> null
        }
        if (filteredUrl != null) {
            Timber.tag(TAG).d("Allowed URL: $url")
        }
        return filteredUrl
    }

    /**
     * Adding the first path switches https checking from host rules to path rules.
     */
    fun addPath(path: String): Boolean {
        return allowedPaths.add(path)
    }

    fun isUrlSafe(urlStr: String): Boolean {
        return filterUrl(urlStr) != null
    }

    fun removeHost(host: String): Boolean {
        return allowedHosts.remove(host)
    }

    fun removePath(path: String): Boolean {
        return allowedPaths.remove(path)
    }

    fun setBasePath(path: String) {
        // The trailing "/" keeps "/data/app" from also admitting "/data/app2/x".
        basePath = "$path/"
    }

    companion object {
        private const val schemeHttp = "http"

        private const val schemeFile = "file"

        private const val schemeHttps = "https"
        private const val schemeJavascript = "javascript"
        private const val schemeIntent = "intent"

        private const val TAG = "SafeUri"
    }
}
