/*
 * Wraps a click callback; invoking this object simply forwards the call.
 */
package com.lannerex.supervision.library.base.basecommon.compose

private class CommonTitleBarRightIconClick(private val rightIcOnClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        rightIcOnClick.invoke()
    }
}
