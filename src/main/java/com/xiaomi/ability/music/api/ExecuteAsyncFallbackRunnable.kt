package com.xiaomi.ability.music.api

import android.os.Bundle

/**
 * A NetEase request parked while the service was unbound; run after binding, it goes through the
 * token check again.
 */
internal class ExecuteAsyncFallbackRunnable(
    private val impl: NetEaseApiImpl,
    private val action: String,
    private val bundle: Bundle?,
    private val callback: (Any?) -> Unit
) : Runnable {
    override fun run() {
        impl.executeAsyncWithToken(action, bundle, callback)
    }
}
