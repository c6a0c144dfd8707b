/*
 * Hosts a WebView in a fragment: the subclass supplies the view, and onViewCreated applies
 * settings, installs back handling, attaches page, error and link callbacks, and turns on forced
 * dark rendering where supported. Link clicks are split by URL pattern, so attachment-like URLs go
 * to an external ACTION_VIEW activity and the rest load in place. A main-frame load error hides
 * the WebView behind an empty-state view, and its button reloads the page. URLs loaded through
 * loadValidUrl must first pass a host checker that is built once per fragment instance.
 */
package com.lannerex.supervision.library.base.presentation.views

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.addCallback
import androidx.core.net.toUri
import androidx.navigation.fragment.findNavController
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.lannerex.supervision.library.base.basecommon.config.ApiHosts
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.tools.SafeUriChecker
import com.lannerex.supervision.library.base.customviews.EmptyViewLayout
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.db.R

import timber.log.Timber

import java.util.Locale

/**
 * mWebView is assigned only in onViewCreated, so any use of it before that throws
 * UninitializedPropertyAccessException.
 */
abstract class BaseWebViewFragment(
    layout: Int,
) : InjectionFragment(layout) {

    lateinit var mWebView: WebView
    /**
     * Called once per onViewCreated, after super.onViewCreated, and its result becomes mWebView
     * for every later step.
     */
    abstract fun provideWebView(): WebView

    /**
     * Configured when the fragment is constructed, with http allowed and each host in
     * ApiHosts.trustedDomains registered through addHost; loadValidUrl is its only caller here.
     */
    private val safeUri = SafeUriChecker().apply {
        allowHttp = true
        ApiHosts.trustedDomains.forEach(
            ::addHost
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected open fun initWebViewSettings(webView: WebView) {
        webView.settings.apply {
            javaScriptEnabled = true // 允许执行JavaScript
            domStorageEnabled = true // 开启DOM本地存储
            databaseEnabled = true // 开启数据库存储
            databasePath = "/data/data" // 数据库路径
            javaScriptCanOpenWindowsAutomatically = true // 允许JavaScript打开新窗口
            allowFileAccess = false // 禁止访问文件系统（CATEGORY_FILE）
            allowFileAccessFromFileURLs = false // 禁止通过file协议访问其他file
            setGeolocationEnabled(false) // 禁用地理位置
            allowUniversalAccessFromFileURLs = false // 禁止跨域访问file协议
            mediaPlaybackRequiresUserGesture = false // 允许自动播放媒体
            defaultTextEncodingName = "UTF-8" // 默认编码UTF-8
            savePassword = false // 禁止保存密码
            // 设置混合内容模式，禁止在HTTPS页面中加载HTTP内容
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            // Works with loadWithOverviewMode and useWideViewPort to fit page content to the
            // WebView width.
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            loadWithOverviewMode = true // 启用概览模式
            allowContentAccess = false // 禁止通过content协议访问内容
            useWideViewPort = true // 使用宽视图模式，让页面支持 <meta name="viewport"> 标签
            safeBrowsingEnabled = false // 禁用安全浏览
        }
        // Transparent, so the fragment's own background shows until the page paints its own.
        webView.setBackgroundColor(Color.TRANSPARENT)
    }


    /**
     * Appends a style element to document.head, so it should run once the document has a head, for
     * example from pageFinished. A null webView makes it a no-op. The universal rule clears every
     * element's background, leaving only body's black showing.
     */
    protected fun injectDarkModeCSS(webView: WebView?) {
        val darkCss = """
            body {
                background-color: #000000 !important;
                color: #ffffff !important;
            }
            * {
                background-color: transparent !important;
                color: #ffffff !important;
            }
            a { color: #81d4fa !important; }
        """.trimIndent()
        val css = """
        (function() {
            var style = document.createElement('style');
            style.innerHTML = `$darkCss`;
            document.head.appendChild(style);
        })();
        """.trimIndent()

        webView?.evaluateJavascript(css, null)
    }


    /**
     * Hook called after each finished load, reloads included, with the WebView that loaded.
     */
    open fun pageFinished(view: WebView?) {}
    private fun initWebView() {
        mWebView.webChromeClient = LoggingChromeClient()
        mWebView.webViewClient =
            object : WebViewClient() {
                override fun onPageFinished(
                    view: WebView?,
                    url: String?,
                ) {
                    Timber.d("onPageFinished %s", url)
                    super.onPageFinished(view, url)
                    pageFinished(view)
                }

                override fun onPageStarted(
                    view: WebView?,
                    url: String?,
                    favicon: Bitmap?,
                ) {
                    Timber.d("onPageStarted %s", url)
                    // Undoes the error state set by onReceivedError as soon as a new load, such as
                    // a reload from the empty view, begins.
                    mWebView.setVisible(true)
                    hideEmptyView()
                    super.onPageStarted(view, url, favicon)
                }

                override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest,
                    error: WebResourceError,
                ) {
                    // On a main-frame error the WebView is hidden and the no-network view is shown;
                    // onEmptyBtnClick reloads the page.
                    if (!request.isForMainFrame) return
                    mWebView.setVisible(false)
                    hideLoading()
                    showEmptyView(EmptyViewLayout.EmptyState.NoNetNoButton)
                    Timber.d("onReceivedError " + error.errorCode + "," + error.description)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest,
                ): Boolean {
                    Timber.d("shouldOverrideUrlLoading %s", request.url.toString())
                    return openLinkIfAttachment(view, request.url.toString())
                }

                // String overload for older API levels that never call the request-based overload;
                // both route to the same check.
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String,
                ): Boolean {
                    Timber.d("shouldOverrideUrlLoading aaa %s", url)
                    return openLinkIfAttachment(view, url)
                }

                // Returning true cancels the WebView's own load, while false lets it load in
                // place.
                private fun openLinkIfAttachment(
                    view: WebView,
                    url: String,
                ): Boolean {
                    Timber.d("拦截到链接: $url")
                    return if (isAttachmentLink(url)) {
                        openInSystemBrowser(view.context, url)
                        true // 拦截并自行处理
                    } else {
                        false // 允许加载普通页面
                    }
                }

                private fun isAttachmentLink(url: String): Boolean {
                    // 常见附件类型 + 微信文件路径
                    val patterns =
                        listOf(
                            "\\.pdf($|\\?)",
                            "\\.docx?($|\\?)",
                            "\\.xlsx?($|\\?)",
                            "/file/",
                            "weixin",
                            "/filepath/",
                            "/attachment/",
                        )
                    return patterns.any { Regex(".*$it.*").matches(url.lowercase(Locale.getDefault())) }
                }

                private fun openInSystemBrowser(
                    context: Context,
                    url: String,
                ) {
                    try {
                        val intent =
                            Intent(Intent.ACTION_VIEW, url.toUri()).apply {
                                // NEW_TASK lets the start work even when the context isn't an
                                // Activity.
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // The application instance shows the toast, so it doesn't depend on the
                        // fragment still being attached.
                        LibBaseApplication.instance.launchToast(
                            R.string.libs_cant_find_app_open_url,
                        )
                    }
                }
            }
        // Only downloads whose mimetype contains "pdf" are handed to an ACTION_VIEW activity;
        // other downloads are ignored.
        mWebView.setDownloadListener { url, _, _, mimetype, _ ->
            Timber.d("setDownloadListener %s", mimetype)
            if (mimetype.isNotEmpty() && mimetype.contains("pdf", ignoreCase = true)) {
                val uri: Uri = url.toUri()
                startActivity(Intent(Intent.ACTION_VIEW, uri)) // 直接浏览器下载
            }
        }
    }

    /**
     * Logs load progress and leaves all other chrome behaviour at the defaults.
     */
    private class LoggingChromeClient : WebChromeClient() {
        override fun onProgressChanged(
            view: WebView,
            progress: Int,
        ) {
            Timber.d("onProgressChanged %s", progress)
            super.onProgressChanged(view, progress)
        }
    }

    companion object {
        private const val hundred = 100
    }

    /**
     * The parameter shadows the mWebView property; onViewCreated passes the same view.
     */
    open fun configBackpress(mWebView: WebView) {
        // The callback is tied to this fragment's lifecycle and is registered enabled.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            // Back first steps through the WebView history, and only pops the navigation stack
            // once there is no history left. A page pushed over this one is popped instead.
            if (isVisible && mWebView.canGoBack()) {
                mWebView.goBack()
                return@addCallback
            } else {
                // popBackStack returns false when there is nothing to pop. That is only logged,
                // and the back press is still consumed by this callback.
                val didPop = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $didPop")
            }
        }
    }

    /**
     * Parses the URL with the intent: scheme. The BROWSABLE category and the cleared component and
     * selector keep the intent from naming a specific target activity.
     */
    fun downloadByBrowser(
        context: Context,
        url: String,
    ) {
        Timber.d("downloadByBrowser $url")
        try {
            val intent =
                Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    component = null
                    selector = null
                }
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e, "无应用可处理下载：$url")
        }
    }

    /**
     * Member extension, so it can be called on any WebView inside subclasses. A blank URL is
     * logged and dropped without a toast, e.g. "  " never reaches the checker.
     */
    fun WebView.loadValidUrl(url: String) {
        Timber.d("loadValidUrl %s", url)
        if (url.isBlank()) {
            Timber.w("Url安全检 为空")
            return
        }
        // Only URLs that pass the checker are loaded. It allows http and the hosts from
        // ApiHosts.trustedDomains; a rejected URL shows a toast containing that URL.
        if (safeUri.isUrlSafe(url)) {
            this.loadUrl(url)
        } else {
            Timber.w("Url安全检查异常 %s", url)
            val msg = LibBaseApplication.instance.getString(R.string.libs_toast_tip_url_security_check_failed, url)
            LibBaseApplication.instance.launchToast(msg)
        }
    }

    /**
     * The guard keeps a click that comes before onViewCreated from throwing on the uninitialized
     * mWebView.
     */
    override fun onEmptyBtnClick() {
        if (::mWebView.isInitialized) {
            mWebView.reload()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // provideWebView must run first, because every later step reads mWebView. Settings and
        // back handling are applied before the clients are attached.
        super.onViewCreated(view, savedInstanceState)
        mWebView = provideWebView()
        initWebViewSettings(mWebView)
        configBackpress(mWebView)
        initWebView()
        // setForceDark is only called when the installed WebView reports FORCE_DARK, since
        // androidx.webkit throws for unsupported features.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(mWebView.settings, WebSettingsCompat.FORCE_DARK_ON)
        }
    }
}
