/*
 * Converts a remove-from-favourites result into a success flag, a result code and a message for
 * the caller.
 */
package com.xiaomi.ability.radio.api

import android.os.Bundle
import com.xiaomi.ability.radio.helper.XimalayaHelper

class XmlyRadioApiImplRemoveFromFavouriteCallback(
    private val callback: (Boolean, Int, String) -> Unit,
    private val impl: XmlyRadioApiImpl
) : (Any?) -> Unit {
    override fun invoke(bundle: Any?) {
        // This cast allows null, unlike the play callbacks, and the code comes from getExecuteCode
        // rather than executeCode.
        bundle as Bundle?
        callback.invoke(
            XimalayaHelper.isExecuteOK(bundle),
            XimalayaHelper.getExecuteCode(bundle),
            XimalayaHelper.getExecuteMessage(
                impl.context,
                bundle
            )
        )
    }
}
