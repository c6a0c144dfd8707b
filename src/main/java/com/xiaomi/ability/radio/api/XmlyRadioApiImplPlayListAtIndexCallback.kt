/*
 * Turns the result of a play-at-index request into three callback values: the success flag, the
 * result code, and a message resolved with impl.context.
 */
package com.xiaomi.ability.radio.api

import android.os.Bundle
import com.xiaomi.ability.radio.helper.XimalayaHelper

class XmlyRadioApiImplPlayListAtIndexCallback(
    private val callback: (Boolean, Int, String) -> Unit,
    private val impl: XmlyRadioApiImpl
) : (Any?) -> Unit {
    override fun invoke(bundle: Any?) {
        // This cast is non-null, so a null or non-Bundle result throws before the callback runs.
        bundle as Bundle
        callback.invoke(
            XimalayaHelper.isExecuteOK(
                bundle
            ),
            XimalayaHelper.executeCode(bundle),
            XimalayaHelper.getExecuteMessage(
                impl.context,
                bundle
            )
        )
    }

}
