/*
 * Share callback that hands the whole job to the fragment's shareFile.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

internal class PhoneScreenShareAction(
    private val fragment: RecordListFragment
) : () -> Unit {
    override fun invoke() {
        fragment.shareFile()
    }
}
