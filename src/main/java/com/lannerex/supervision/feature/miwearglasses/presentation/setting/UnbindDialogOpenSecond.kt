/*
 * Same effect as UnbindDialogOpenFirst: invoking it shows the fragment's unbind dialog.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import app.function.Action

class UnbindDialogOpenSecond(
    private val fragment: MiWearSettingFragment
) : Action<Unit> {
    override fun invoke() {
        fragment.showUnBindDialog()
    }
}
