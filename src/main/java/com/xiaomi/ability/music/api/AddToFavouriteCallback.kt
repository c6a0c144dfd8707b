package com.xiaomi.ability.music.api

import android.os.Bundle

/**
 * Turns a raw result Bundle into success, code and message; the callback is non-null, so it always
 * gets them.
 */
class AddToFavouriteCallback(
    private val callback: (Boolean, Int, String) -> Unit,
    private val impl: MusicAppApi
) : (Bundle?) -> Unit {
    override fun invoke(ret: Bundle?) {
        callback(impl.isExecuteOk(ret), impl.executeCode(ret), impl.executeMessage(ret))
    }
}
