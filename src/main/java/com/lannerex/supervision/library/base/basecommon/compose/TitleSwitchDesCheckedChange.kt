/*
 * Passes each checked value straight to onCheckedChange, the same way TitleSwitchCheckedChange
 * does. It does nothing when the callback is null.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import kotlin.jvm.functions.Function1

private class TitleSwitchDesCheckedChange(val onCheckedChange: ((Boolean) -> Unit)?) :
    Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        onCheckedChange?.invoke(p1)
    }
}
