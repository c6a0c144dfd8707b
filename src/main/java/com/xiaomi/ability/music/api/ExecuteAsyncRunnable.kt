package com.xiaomi.ability.music.api

import android.os.Bundle

/** A NetEase request parked while the service token was missing; run once the token is there. */
internal class ExecuteAsyncRunnable(
    private val impl: NetEaseApiImpl,
    private val action: String,
    private val bundle: Bundle?,
    private val callback: (Any?) -> Unit
) : Runnable {
    override fun run() {
        impl.executeAsyncImpl(action, bundle, callback)
    }
}
