/*
 * A no-argument callback that sends RecordInfoEvent.Stop to the fragment's view model each time it
 * is invoked.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.info

import kotlin.jvm.functions.Function0

internal class StopClick(
    private val fragment: RecordTranslateInfoFragment,
) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.sendEvent(RecordInfoEvent.Stop)
    }
}
