/*
 * Hosts the web fallback. On creation it builds the authorization page URL from the shared client
 * and session ids, inflates its layout and sets up the WebView through WebViewConfigurator. It
 * then loads that page.
 */
package com.bilibili.lib.accountoauth

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import com.bilibili.lib.accountoauth.jsbridge.WebViewConfigurator

class OauthWebActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("oauth", "OauthWebActivity onCreate")
        // Replaces the field's initial value; the ids are read at creation, so they must be set
        // before launch.
        url = "https://account.bilibili.com/h5/account-h5/auth/oauth?navhide=1&callback=close&oauth_sdk=true&gourl=https%3A%2F%2Fwww.bilibili.com&client_id=" + AccountOauthManager.clientId
        url += "&session_id=" + AccountOauthManager.sessionId
        Log.d("oauth", "url is: $url")
        Log.e("oauth", "url is: $url")
        try {
            setContentView(ResourceIds.LayoutIds.app_layout_activity_oauth_web)
            webView = findViewById<View>(ResourceIds.ViewIds.webview) as WebView

            val configurator = WebViewConfigurator()
            configurator.configureWebView(webView!!, this)
            webView!!.loadUrl(url!!)
        } catch (e: Throwable) {
            Log.e("oauth", "OauthWebActivity onCreate error = " + e.message)
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private var webView: WebView? = null
    /**
     * Always overwritten in onCreate before it is read.
     */
    private var url: String? = "https://account.bilibili.com/h5/account-h5/auth/oauth?navhide=1&callback=close&oauth_sdk=true&gourl=https%3A%2F%2Fwww.bilibili.com&client_id="
}
