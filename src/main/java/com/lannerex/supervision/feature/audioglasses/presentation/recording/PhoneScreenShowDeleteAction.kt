/*
 * Callback that sends ShowDeleteFile(true) through the fragment's event path, with no checks of
 * its own.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

internal class PhoneScreenShowDeleteAction(private val fragment: RecordListFragment) : () -> Unit {
    override fun invoke() {
        fragment.sendEvent(RecordListUiEvent.ShowDeleteFile(true))
    }
}
