/*
 * Shared callback that does nothing, for places that require a non-null () -> Unit.
 */
package com.lannerex.supervision.library.base.basecommon.compose

object BottomSheetPopupNoOp : () -> Unit {
    override fun invoke() {}
}
