/*
 * Prepares a WebView for the OAuth page. It installs a pass-through WebViewClient and a plain
 * WebChromeClient, and sets the zoom, JavaScript, storage and cache options. It builds a mobile
 * user agent from device data and registers a JsBridgeDispatcher under the name biliInject.
 * configureWebView should run before the page loads, because an object added with
 * addJavascriptInterface only appears to JavaScript after the next load.
 */
package com.bilibili.lib.accountoauth.jsbridge

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Resources
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import java.util.Locale
import java.util.Random

/**
 * Web 环境配置器
 */
class WebViewConfigurator {
    private val tag = "JsBridgeConfigHelper"

    // 默认的 UA
    private val defaultUserAgent =
        "Mozilla/5.0 (Linux; Android ${Build.VERSION.RELEASE}; ${Build.MODEL} Build/${Build.ID}) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.103 Mobile Safari/537.36"

    /**
     * Formats as language-script_country when a script is set, otherwise as language_country. For
     * example, zh-Hans-CN gives zh-Hans_CN and en-US gives en_US; null gives an empty string.
     */
    private fun formatLocale(locale: Locale?): String {
        if (locale == null) {
            return ""
        }

        val language = locale.language
        val script = locale.script
        val country = locale.country
        return if (!TextUtils.isEmpty(script)) {
            "$language-${script}_$country"
        } else "${language}_$country"
    }

    /**
     * 开启 cookie 的支持
     */
    private fun enableCookies(webView: WebView?) {
        if (webView == null) return;
        // Cookie setup failures are only logged, and the configuration already applied stays in
        // place.
        try {
            CookieManager.getInstance().setAcceptCookie(true)
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        } catch (e: Exception) {
            Log.e(tag, "CookieManager: ${e.message}")
        }
    }

    /**
     * 配置 WebView 环境
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun configureWebView(webView: WebView?, activity: Activity) {
        // A null web view leaves everything untouched, including the bridge.
        if (webView == null) return
        webView.webViewClient = BridgeWebViewClient()
        webView.webChromeClient = WebChromeClient()
        val webSettings = webView.settings
        webSettings.setSupportZoom(true)
        webSettings.setBuiltInZoomControls(true)
        webSettings.setDisplayZoomControls(false)
        webSettings.setUseWideViewPort(true)
        webSettings.setLoadWithOverviewMode(true)
        // support javaScript
        webSettings.javaScriptEnabled = true
        // file access is forbidden
        webSettings.setAllowFileAccess(false)
        // enable dom storage
        webSettings.domStorageEnabled = true
        webSettings.forceDark = WebSettings.FORCE_DARK_OFF
        // Pages are always loaded from the network, never from the HTTP cache.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.setDomStorageEnabled(true) // 使用localStorage则必须打开
        webSettings.setDatabaseEnabled(true)
        val dir = webView.context.filesDir.path + activity.applicationContext + "/databases/";
        webSettings.databasePath = dir
        // 针对有些 H5 页面没有添加 Mobile 关键字，导致加载为 pc 处理。
        // 获取用户默认的UA
        var userAgent = webSettings.userAgentString
        // Falls back to the built-in user agent only when the WebView reports none.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = defaultUserAgent
        }

        // Mobile is appended only when absent, so pages that look for it treat the device as a
        // phone.
        if (!userAgent.contains("Mobile")) {
            userAgent += " Mobile"
        }

        // density and the status bar height feed the sh field of the user agent below. The
        // sessionID field there is 4 random bytes written as 8 lowercase hex digits, newly
        // generated on each call.
        val density = activity.applicationContext.resources.displayMetrics.density
        var statusBar =
            activity.applicationContext.resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the resource is missing; statusBar then stays 0 and sh
        // becomes 0.
        if (statusBar > 0) {
            statusBar = activity.applicationContext.resources.getDimensionPixelSize(statusBar)
        }
        // Converts pixels to dp and rounds. For example, 72 px at density 3.0 gives 24 + 0.5 =
        // 24.5, which is truncated to 24.
        val sh = (statusBar / density + 0.5f).toInt()

        // 去掉 UA 中的 QQ 字样
        webSettings.userAgentString = (
            "${userAgent.replace("QQ", "")} os/android " +
                "model/${Build.MODEL} build/8080310 " +
                "osVer/${Build.VERSION.RELEASE} " +
                "sdkInt/${Build.VERSION.SDK_INT} " +
                "network/1 " +
                "mobi_app/UNKNOWN channel/master Buvid/UNKNOWN sessionID/" +
                "${
                    ByteArray(4).also { Random().nextBytes(it) }.joinToString("") { "%02x".format(it) }
                } " +
                "innerVer/8080310 " +
                "c_locale/${Resources.getSystem().configuration.locale} " +
                "s_locale/${formatLocale(Locale.getDefault())} " +
                "disable_rcmd/1 " +
                "themeId/1 " +
                "sh/$sh"
            )

        //先移除JS注入接口searchBoxJavaBridge
        webView?.removeJavascriptInterface("searchBoxJavaBridge_")
        //有安全风险，先移除。
        webView?.removeJavascriptInterface("accessibility")
        webView?.removeJavascriptInterface("accessibilityTraversal")

        // The dispatcher keeps this web view and activity. Removing biliInject first means a
        // repeated call leaves only the new dispatcher under that name.
        val dispatcher = JsBridgeDispatcher(webView, activity)
        webView?.removeJavascriptInterface("biliInject")
        webView?.addJavascriptInterface(dispatcher, "biliInject")
        enableCookies(webView)
    }

    /**
     * Both overrides return the default result, so links load inside the WebView without being
     * intercepted.
     */
    class BridgeWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }
    }
}
