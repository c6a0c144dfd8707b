/*
 * Reduces an untyped play result to the isExecuteOK success flag and forwards it if a callback was
 * given.
 */
package com.xiaomi.ability.radio.api

import android.os.Bundle
import com.xiaomi.ability.radio.helper.XimalayaHelper

class XmlyRadioApiImplPlayCallback(
    private val callback: ((Boolean) -> Unit)?,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        // A null argument is accepted, but a non-Bundle argument throws ClassCastException.
        val result = XimalayaHelper.isExecuteOK(arg as Bundle?)
        callback?.invoke(result)
    }
}
