package com.xiaomi.ability.music.api

import android.os.Bundle

/**
 * Passes the success flag, code and nullable message; nothing happens when the callback is null.
 */
class SeekBackCallback(
    private val callback: ((Boolean, Int, String?) -> Unit)?,
    private val musicApiImpl: QMusicApiImpl
) : (Bundle) -> Unit {

    override fun invoke(bundle: Bundle) {
        callback?.invoke(
            with(musicApiImpl) { bundle.isExecuteOk() },
            with(musicApiImpl) { bundle.executeCode() },
            with(musicApiImpl) { bundle.executeMessage() }
        )
    }
}
