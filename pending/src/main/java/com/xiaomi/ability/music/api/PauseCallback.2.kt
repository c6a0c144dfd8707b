package com.xiaomi.ability.music.api

import android.os.Bundle

internal class PauseCallback(
    private val impl: QMusicApiImpl,
    private val callback: ((Boolean) -> Unit)?
) : (Any?) -> Unit {
    override fun invoke(bundle: Any?) {
        // Only success is reported; code and message are dropped here.
        bundle as Bundle?
        callback?.invoke(impl.isExecuteOk(bundle))
    }
}
