package com.xiaomi.ability.music.api

import android.os.Bundle

class RemoveFromFavouriteCallback (
    val callback: (Boolean, Int, String) -> Unit,
    private val impl: NetEaseApiImpl
) : (Bundle?) -> Unit {
    override fun invoke(ret: Bundle?) {
        // Callback is non-null, so it always gets flag, code and message.
        callback(
            impl.isExecuteOk(ret),
            impl.executeCode(ret),
            impl.executeMessage(ret)
        )
    }
}
