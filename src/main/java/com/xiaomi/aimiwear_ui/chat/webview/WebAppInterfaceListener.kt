/*
 * Default, overridable callbacks for the web page bridge. The navigation and removal hooks only
 * log their arguments, and only when LOG_DEBUG is true and a log hooker is set. getAccessToken
 * returns null and getAllRecords returns an empty string.
 */
package com.xiaomi.aimiwear_ui.chat.webview

import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import org.json.JSONObject

/**
 * WebAppInterface 回调监听器
 */
open class WebAppInterfaceListener {
    open fun navigateToPage(pageType: String, transactionId: String, title: String) {
        // takeIf yields null when LOG_DEBUG is false, which skips the block, and mLogHooker?.
        // skips logging when no hooker is set.
        LOG_DEBUG.takeIf { it }?.let {
            mLogHooker?.d("${TAG_PREFIX}WebAppInterfaceListener","navigateToPage: $pageType,$transactionId,$title")
        }
    }

    /**
     * Declared suspend, so callers must invoke it from a coroutine; the default gives no token.
     */
    suspend open fun getAccessToken(): JSONObject? {
        return null
    }

    open fun removeRecord(dialogId: String) {
        LOG_DEBUG.takeIf { it }?.let {
            mLogHooker?.d("${TAG_PREFIX}WebAppInterfaceListener","removeRecord: $dialogId")
        }
    }

    open fun getAllRecords(): String {
        LOG_DEBUG.takeIf { it }?.let {
            mLogHooker?.d("${TAG_PREFIX}WebAppInterfaceListener","getAllChatRecords: Default implementation")
        }
        // An empty string stands for no records in this default.
        return ""
    }

    open fun navigateToImagePage(pageType: String, dialogId: String, imageId: String) {
        LOG_DEBUG.takeIf { it }?.let {
            mLogHooker?.d("${TAG_PREFIX}WebAppInterfaceListener","navigateToImagePage: $pageType,$dialogId,$imageId")
        }
    }

    open fun navigateToMemoryDetail(pageType: String, url: String) {
        LOG_DEBUG.takeIf { it }?.let {
            mLogHooker?.d("${TAG_PREFIX}WebAppInterfaceListener","navigateToMemoryDetail: $url")
        }
    }
}
