package com.xiaomi.ability.music.api

import android.os.Bundle

/**
 * Turns a raw result Bundle into success, code and message for the caller.
 */
class AddToFavouriteCallback(
    private val callback: (Boolean, Int, String?) -> Unit,
    private val impl: NetEaseApiImpl
) : (Bundle?) -> Unit {
    override fun invoke(it: Bundle?) {
        callback.invoke(impl.isExecuteOk(it), impl.executeCode(it), impl.executeMessage(it))
    }
}
