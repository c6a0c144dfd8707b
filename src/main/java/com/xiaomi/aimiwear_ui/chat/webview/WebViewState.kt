package com.xiaomi.aimiwear_ui.chat.webview

import android.webkit.WebView

/**
 * WebView 状态数据类
 */
data class WebViewState(
    val webView: WebView,
    val isInitialized: Boolean
)
