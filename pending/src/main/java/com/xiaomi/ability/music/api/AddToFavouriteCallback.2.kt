package com.xiaomi.ability.music.api

import android.os.Bundle

internal class AddToFavouriteCallback(
    private val impl: QMusicApiImpl,
    private val callback: (Boolean, Int, String) -> Unit
) : Function1<Any?, Unit> {
    override fun invoke(bundle: Any?) {
        // Null passes the cast; any non-Bundle value throws ClassCastException here.
        bundle as Bundle?
        callback(
            impl.isExecuteOk(bundle), impl.executeCode(bundle), impl.executeMessage(bundle)
        )
    }
}
