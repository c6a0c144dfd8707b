/*
 * Returns the single WebView it holds for any Context. It first detaches the view from its current
 * ViewGroup parent, because Android throws when a view that still has a parent is added again.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import timber.log.Timber

internal class WebViewFactory(
    private val webView: WebView
) : (Context) -> WebView {

    override fun invoke(context: Context): WebView {
        if (webView.parent != null) {
            Timber.d("WebView must be deleted, otherwise it will crash")
            (webView.parent as ViewGroup).removeView(webView)
        }
        return webView
    }
}
