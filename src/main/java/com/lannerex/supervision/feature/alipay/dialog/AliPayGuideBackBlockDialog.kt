package com.lannerex.supervision.feature.alipay.dialog

import android.app.Dialog
import androidx.fragment.app.FragmentActivity

/**
 * Used by AliPayGuideDialog.onCreateDialog in place of a plain Dialog.
 */
class AliPayGuideBackBlockDialog(activity: FragmentActivity, theme: Int) : Dialog(activity, theme) {
    // The back key is ignored; the dialog closes only through its buttons.
    override fun onBackPressed() {
    }
}
