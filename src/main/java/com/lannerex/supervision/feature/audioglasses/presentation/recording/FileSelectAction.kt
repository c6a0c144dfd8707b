/*
 * Selection callback bound to one list index: it logs the new value and sends SelectGlassesFile
 * with that index and flag.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import timber.log.Timber

internal class FileSelectAction(
    private val fragment: RecordListFragment,
    private val index: Int,
): (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        Timber.e("selected:$selected")
        fragment.sendEvent(RecordListUiEvent.SelectGlassesFile(index, selected))
    }
}
