/*
 * Holds a WebView together with a flag telling whether it has been initialized.
 */
package com.lannerex.supervision.library.base.webviewhelper

import android.webkit.WebView

data class WebViewState2 (
 val webView: WebView,
 val isInitialized: Boolean
) {
 override fun toString(): String {
  return "WebViewState(webView=$webView, isInitialized=$isInitialized)"
 }
}
