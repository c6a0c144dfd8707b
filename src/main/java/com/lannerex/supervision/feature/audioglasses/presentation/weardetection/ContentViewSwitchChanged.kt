/*
 * Handles the SAR toggle: it records the new switch value, then either turns SAR on or asks for a
 * close confirmation.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.weardetection

internal class ContentViewSwitchChanged(
    private val fragment: WearDetectionFragment
) : (Boolean) -> Unit {
    override fun invoke(isOpen: Boolean) {
        fragment.dispatchAction(WearDetectionAction.SARIsOpen(isOpen))
        if (isOpen) {
            fragment.dispatchAction(WearDetectionAction.SARSwitch(true))
        } else {
            // Turning the switch off does not dispatch SARSwitch(false); it only raises the close
            // dialog.
            fragment.dispatchAction(WearDetectionAction.ShowCloseDialog(true))
        }
    }
}
