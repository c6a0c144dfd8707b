package com.xiaomi.ability.radio.api

import android.os.Bundle
import com.xiaomi.ability.radio.helper.XimalayaHelper

class XmlyRadioApiImplPlayFavouriteListCallback(
    private val callback: (Boolean, Int, String) -> Unit,
    private val impl: XmlyRadioApiImpl
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Non-null cast: a null result throws here, before the callback runs.
        p1 as Bundle
        callback.invoke(
            XimalayaHelper.isExecuteOK(p1),
            XimalayaHelper.executeCode(p1),
            XimalayaHelper.getExecuteMessage(
                impl.context,
                p1
            )
        )
    }

}
