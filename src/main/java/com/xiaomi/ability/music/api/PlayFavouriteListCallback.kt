package com.xiaomi.ability.music.api

import android.os.Bundle

internal class PlayFavouriteListCallback(
    private val impl: NetEaseApiImpl,
    private val callback: (Boolean, Int, String) -> Unit
) : (Bundle?) -> Unit {

    override fun invoke(it: Bundle?) {
        val isExecuteOk = impl.isExecuteOk(it)
        callback.invoke(isExecuteOk, impl.executeCode(it), impl.executeMessage(it))
        // Progress listening starts after the caller has been told, and only on success.
        if (isExecuteOk) {
            impl.startProgressListen()
        }
    }
}
