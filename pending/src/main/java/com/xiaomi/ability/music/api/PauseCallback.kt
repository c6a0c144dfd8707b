package com.xiaomi.ability.music.api

import android.os.Bundle

class PauseCallback(
    private val callback: ((Boolean) -> Unit)?,
    private val impl: NetEaseApiImpl
) : (Bundle?) -> Unit {
    /**
     * Passes on only success or failure. A null callback makes this do nothing.
     */
    override fun invoke(it: Bundle?) {
        callback?.invoke(impl.isExecuteOk(it))
    }
}
