package com.xiaomi.ability.music.api

import android.os.Bundle

class ResumeCallback(
    private val callback: ((Boolean) -> Unit)?,
    private val impl: NetEaseApiImpl
) : (Bundle?) -> Unit {
    override fun invoke(bundle: Bundle?) {
        // Null callback ignores the result; only the success flag is forwarded.
        callback?.invoke(impl.isExecuteOk(bundle))
    }
}
