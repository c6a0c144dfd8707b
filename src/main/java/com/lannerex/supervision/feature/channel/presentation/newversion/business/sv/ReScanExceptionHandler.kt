/*
 * Catches any uncaught failure in the coroutine that reconnects a rescanned SV device, logs it,
 * disconnects through the given SVActionHandler and reports SVBleCons.BleConnectFailed with a
 * one-line message to the action callback.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.sv

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVBleCons
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

class ReScanExceptionHandler(
    key: CoroutineContext.Key<*>,
    private val handler: SVActionHandler,
    private val action: (Int, String) -> Unit
) : AbstractCoroutineContextElement(key),CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Keeps only the first line of the stack trace text, so the log and the callback message
        // stay one line long.
        val message = exception.toStackTraceString().lines().first()
        Timber.d("reConnect SV 重连绑定过的sV设备异常失败 %s", message)
        handler.disConnect()
        action(SVBleCons.BleConnectFailed,"reConnect SV 重连绑定过的sV设备异常失败 $message")
    }
}
