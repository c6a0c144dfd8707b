/*
 * When invoked, sends the fragment a ShowDeleteFile event with true.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

internal class ShowDeleteFileAction(private val fragment: RecordListFragment) : () -> Unit {
    override fun invoke() {
        fragment.sendEvent(RecordListUiEvent.ShowDeleteFile(true))
    }
}
