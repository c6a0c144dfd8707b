/*
 * Turns a result Bundle into a three-argument callback by reading the success flag, code and
 * message through helper calls.
 */
package com.xiaomi.ability.radio.api

import android.os.Bundle
import com.xiaomi.ability.radio.helper.XimalayaHelper

class AddToFavouriteCallback(private val callback: (success: Boolean, code: Int, reason: String) -> Unit, val impl: XmlyRadioApiImpl) : (Bundle?) -> Unit {

    override fun invoke(bundle: Bundle?) {
        // The message lookup needs impl's context.
        callback(
            XimalayaHelper.isExecuteOK(bundle),
            XimalayaHelper.getExecuteCode(bundle),
            XimalayaHelper.getExecuteMessage(impl.context, bundle),
        )
    }
}
