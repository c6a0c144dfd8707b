/*
 * Runs an action on the connected control API and passes the processed result to callback. If
 * there is no API or the result is null, the request is queued as preExecuteRunnable and a rebind
 * starts, while the null still goes through handleExecuteResult.
 */
package com.xiaomi.ability.radio.api

import android.os.Bundle
import com.xiaomi.ability.radio.helper.XimalayaHelper
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.executeBlock(impl: XmlyRadioApiImpl, action: String, params: Bundle?, callback: (Bundle?) -> Unit) {
    var delivered = false
    try {
        var ret = impl.radioApi?.execute(action, params)
        if (ret == null) {
            impl.preExecuteRunnable = Runnable { impl.execute(action, params, callback) }
            impl.bindRadioService(impl.context)
            ret = null
        }

        val api = XimalayaHelper.handleExecuteResult(action, ret, impl.onError)
        // Set before callback, so an exception thrown inside callback does not deliver a second,
        // null result.
        delivered = true
        callback(api)
        impl.preExecuteRunnable = null
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Errors are logged, and callback receives null if it has not been invoked yet.
        aiLogE("XmlyRadioApi", "Radio API error", e)
        if (!delivered) callback(null)
    }
}
