/*
 * Handles uncaught coroutine exceptions by printing their toLogString text to standard output; the
 * context element is keyed under CoroutineExceptionHandler so coroutines can find it.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.services

import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 协程异常处理器
 */
class UploadExceptionHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    /**
     * Output goes through print, not Timber, and ends with no newline.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val uploadCatchTxt = "上传异常" + exception.toLogString()
        print(uploadCatchTxt)
    }

}
