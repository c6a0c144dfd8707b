/*
 * Receives retry notices with an error code and message, and partial or final translation records.
 */
package com.xiaomi.aivs.utils

import com.lannerex.supervision.library.db.bean.F2fTranslateRecord

interface IAiCapabilityCallback {
    // <code> <msg> 错误码
    fun onRetry(code: Int, msg: String)
    fun onRecognizeTranslateResult(item: F2fTranslateRecord?, isFinal: Boolean)
}
