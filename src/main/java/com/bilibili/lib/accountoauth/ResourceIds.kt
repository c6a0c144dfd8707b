package com.bilibili.lib.accountoauth

import com.lannerex.supervision.R

/** The web authorization page's layout and the web view it looks up. */
object ResourceIds {
    object LayoutIds {
        val app_layout_activity_oauth_web = R.layout.app_layout_activity_oauth_web
    }

    object ViewIds {
        val webview = R.id.webview
    }
}
