/*
 * Forwards each checked value to onCheckedChange. When that callback is null, invoking this does
 * nothing.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import kotlin.jvm.functions.Function1

private class TitleSwitchCheckedChange(val onCheckedChange: ((Boolean) -> Unit)?) :
    Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        onCheckedChange?.invoke(p1)
    }
}
