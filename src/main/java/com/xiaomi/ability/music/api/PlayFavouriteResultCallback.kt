/*
 * Turns the untyped reply of playSongMidAtIndex into the success flag, code and message the
 * favourite-list caller expects.
 */
package com.xiaomi.ability.music.api

import android.os.Bundle

internal class PlayFavouriteResultCallback(
    private val impl: QMusicApiImpl,
    private val callback: (Boolean, Int, String) -> Unit
) : (Any?) -> Unit {
    override fun invoke(bundle: Any?) {
        // A non-null value that is not a Bundle makes this cast throw.
        bundle as Bundle?
        callback(
            impl.isExecuteOk(bundle), impl.executeCode(bundle), impl.executeMessage(bundle)
        )
    }
}
