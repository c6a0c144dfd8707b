/*
 * Runs one asynchronous radio action. When the radio API is bound, the action goes straight to it
 * with a result-callback wrapper. Otherwise the call is stored in impl.preExecuteRunnable and
 * service binding is started.
 */
package com.xiaomi.ability.radio.api

import android.os.Bundle
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.executeAsyncBody(
    impl: XmlyRadioApiImpl,
    action: String,
    bundle: Bundle?,
    callback: (Bundle?) -> Unit
) {
    try {
        val api = impl.radioApi
        if (api != null) {
            api.executeAsync(
                action,
                bundle,
                XmlyRadioApiImplExecuteAsyncCallback(callback, action, impl)
            )
        } else {
            // Defer the call until the radio service is bound
            impl.preExecuteRunnable = Runnable {
                // The stored runnable repeats the same action, bundle and callback through
                // impl.executeAsync.
                impl.executeAsync(action, bundle, callback)
            }
            impl.bindRadioService(impl.context)
        }
    } catch (e: Throwable) {
        aiLogE("XmlyRadioApi", "Radio API error", e)
        // Any failure, from either branch, is logged and then handled as a service disconnect,
        // with null passed as the argument.
        impl.onServiceDisconnected(null)
    }
}
