package com.xiaomi.ability.music.api

import android.os.Bundle

internal class PlayCallback(
    private val impl: QMusicApiImpl,
    private val callback: ((Boolean) -> Unit)?
) : (Any?) -> Unit {
    override fun invoke(bundle: Any?) {
        // A null callback skips reporting; the cast still checks the type.
        bundle as Bundle?
        callback?.invoke(impl.isExecuteOk(bundle))
    }
}
