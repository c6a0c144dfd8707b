/*
 * Reduces an untyped pause result to a Boolean success flag and forwards it when a callback was
 * given.
 */
package com.xiaomi.ability.radio.api

import android.os.Bundle
import com.xiaomi.ability.radio.helper.XimalayaHelper

class XmlyRadioApiImplPauseCallback(
    private val callback: ((Boolean) -> Unit)?,
) : (Any?) -> Unit {
    override fun invoke(bundle: Any?) {
        // A null argument is accepted, but a non-Bundle argument throws ClassCastException.
        val result = XimalayaHelper.isExecuteOK(bundle as Bundle?)
        callback?.invoke(result)
    }
}
