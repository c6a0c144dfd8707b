/*
 * Ignores the Context and returns the captured WebView, the same instance on every invoke.
 */
package com.xiaomi.aimiwear_ui.memory

import android.content.Context
import android.webkit.WebView

/**
 * @Brief 忽略 Context，直接返回已有的 WebView
 */
internal class WebViewFactory(
    private val web: WebView,
) : (Context) -> WebView {
    override fun invoke(context: Context): WebView = web
}
