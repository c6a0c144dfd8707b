package com.xiaomi.ability.music.api

import android.os.Bundle

/** A NetEase command parked while the service was unbound; run after binding, it sends it again. */
internal class ExecuteRunnable(
    private val impl: NetEaseApiImpl,
    private val action: String,
    private val bundle: Bundle?,
    private val callback: (Any?) -> Unit
) : Runnable {
    override fun run() {
        impl.execute(action, bundle, callback)
    }
}
