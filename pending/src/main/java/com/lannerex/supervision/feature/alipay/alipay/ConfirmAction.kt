/*
 * Callback that passes its stored dialog to the guide fragment's confirm when invoked.
 */
package com.lannerex.supervision.feature.alipay.alipay

import com.lannerex.supervision.feature.alipay.dialog.AliPayGuideDialog

class ConfirmAction(
    private val fragment: AliPayGuideFragment, private val dialog: AliPayGuideDialog
) : Function0<Unit> {
    override fun invoke() {
        fragment.confirm(dialog)
    }
}
