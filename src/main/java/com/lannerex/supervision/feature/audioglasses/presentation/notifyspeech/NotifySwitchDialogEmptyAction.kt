/*
 * File-private callback object whose invoke does nothing.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech

private object NotifySwitchDialogEmptyAction :
    () -> Unit {
    override fun invoke() {
    }
}
