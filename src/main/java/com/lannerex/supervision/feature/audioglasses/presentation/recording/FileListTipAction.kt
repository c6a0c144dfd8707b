/*
 * When invoked, it shows the recordTipToExp string as a toast from the fragment it was built with,
 * keeping no other state.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.library.base.basecommon.extension.launchToast

internal class FileListTipAction(
    private val fragment: RecordListFragment,
): () -> Unit {
    override fun invoke() {
        fragment.launchToast(AudioGlassesResources.StringIds.recordTipToExp)
    }
}
