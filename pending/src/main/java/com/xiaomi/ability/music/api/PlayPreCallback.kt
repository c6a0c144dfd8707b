package com.xiaomi.ability.music.api

import android.os.Bundle

class PlayPreCallback(
    val callback: ((Boolean) -> Unit)?,
    private val impl: NetEaseApiImpl
) : (Bundle?) -> Unit {
    override fun invoke(ret: Bundle?) {
        // Null callback drops the result; only the success flag is passed.
        callback?.invoke(impl.isExecuteOk(ret))
    }
}
