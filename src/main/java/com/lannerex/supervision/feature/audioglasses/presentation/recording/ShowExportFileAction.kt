/*
 * When invoked, sends the fragment a ShowExportFile event with true.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

internal class ShowExportFileAction(private val fragment: RecordListFragment) : () -> Unit {
    override fun invoke() {
        fragment.sendEvent(RecordListUiEvent.ShowExportFile(true))
    }
}
