/*
 * Action that, when invoked, asks the settings fragment to show its unbind dialog.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import app.function.Action

class UnbindDialogOpenFirst(
    private val fragment: MiWearSettingFragment
) : Action<Unit> {
    override fun invoke() {
        fragment.showUnBindDialog()
    }
}
