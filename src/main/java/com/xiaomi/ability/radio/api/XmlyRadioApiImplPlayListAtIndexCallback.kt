package com.xiaomi.ability.radio.api

import android.os.Bundle
import com.xiaomi.ability.radio.helper.XimalayaHelper

/**
 * Reports success, the code from executeCode, and a message built with impl's context.
 */
class XmlyRadioApiImplPlayListAtIndexCallback(
    private val callback: (Boolean, Int, String) -> Unit,
    private val impl: XmlyRadioApiImpl
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Requires a non-null Bundle. The cast throws on null.
        p1 as Bundle
        callback.invoke(
            XimalayaHelper.isExecuteOK(
                p1
            ),
            XimalayaHelper.executeCode(p1),
            XimalayaHelper.getExecuteMessage(
                impl.context,
                p1
            )
        )
    }

}
