package com.lannerex.supervision.library.base.tools

import android.graphics.Color
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/** Shows an HTML fragment (rich-text release notes) in a transparent web view. */
@Composable
fun WebViewScreen(html: String, modifier: Modifier = Modifier) {
    AndroidView(
        factory = { context -> WebView(context).apply { setBackgroundColor(Color.TRANSPARENT) } },
        update = { webView -> webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null) },
        modifier = modifier,
    )
}
