package com.xiaomi.ability.music.api

import android.os.Bundle

/**
 * Forwards only the success flag of a stop result; a null callback is skipped.
 */
class StopCallback(
    private val callback: ((Boolean) -> Unit)?,
    private val musicApiImpl: QMusicApiImpl
) : (Bundle) -> Unit {

    override fun invoke(bundle: Bundle) {
        callback?.invoke(with(musicApiImpl) { bundle.isExecuteOk() })
    }
}
