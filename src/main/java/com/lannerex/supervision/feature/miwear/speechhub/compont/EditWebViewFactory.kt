/*
 * Gives a view factory one prebuilt WebView, first detaching it from any earlier parent so it can
 * be attached again.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import timber.log.Timber

/**
 * 返回外部已构建好的 WebView；若它已有父容器，先将其移除。
 */
private class EditWebViewFactory(
    private val webView: WebView,
) : Function1<Context, WebView> {
    override fun invoke(context: Context): WebView {
        // 先从父容器移除 webview
        if (webView.parent != null) {
            // A View can have only one parent, and adding it to another while it is still attached
            // throws.
            Timber.d("EditWebView must be deleted, otherwise it will crash")
            // 从父容器移除 webview
            (webView.parent as ViewGroup).removeView(webView)
        }
        return webView
    }
}
