/*
 * Click action for the second button: it runs the optional dismiss callback first, then button2's
 * optional onClick, skipping either one if it is null.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import com.lannerex.supervision.library.base.data.model.ButtonConfig

class BottomSheetTitleDes2ButtonSecondaryAction(
    private val onDismiss: (() -> Unit)?,
    private val buttonConfig: ButtonConfig.TwoButtonConfig
) : () -> Unit {
    override fun invoke() {
        onDismiss?.invoke()
        buttonConfig.button2.onClick?.invoke()
    }
}
