/*
 * Click action for one recording file: it sends FileExpRetry to the fragment when the file is
 * failed, and FileExpCancelSingle otherwise.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

internal class FileItemAction(
    private val file: RecordingFile,
    private val fragment: RecordListFragment,
): () -> Unit {

    override fun invoke() {
        if(file.isFailed) {
            fragment.sendEvent(RecordListUiEvent.FileExpRetry(file))
        } else {
            fragment.sendEvent(RecordListUiEvent.FileExpCancelSingle(file))
        }
    }

}
