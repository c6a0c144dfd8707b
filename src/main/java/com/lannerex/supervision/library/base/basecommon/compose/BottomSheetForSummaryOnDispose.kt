/*
 * When the owning DisposableEffect leaves composition, dismisses the dialog, but only if it is
 * still showing.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import android.app.Dialog
import androidx.compose.runtime.DisposableEffectResult

class BottomSheetForSummaryOnDispose(private val dialog: Dialog) : DisposableEffectResult {
    override fun dispose() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
