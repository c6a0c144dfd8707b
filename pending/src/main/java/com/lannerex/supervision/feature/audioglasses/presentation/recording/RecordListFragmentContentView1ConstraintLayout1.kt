/*
 * Serves as a semantics block: when invoked on a receiver, it sets that receiver's
 * designInfoProvider to the measurer given at construction.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class RecordListFragmentContentView1ConstraintLayout1(
    private val measurer: Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(it: SemanticsPropertyReceiver) {
        it.designInfoProvider = measurer
    }
}
