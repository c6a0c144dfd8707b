/*
 * A one-argument callback that wraps the given Float progress, unchanged, in
 * RecordInfoEvent.SeekTo and sends it to the fragment's view model.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.info

import kotlin.jvm.functions.Function1

internal class SeekToChange(
    private val fragment: RecordTranslateInfoFragment,
) : Function1<Float, Unit> {
    override fun invoke(progress: Float) {
        fragment.viewModel.sendEvent(RecordInfoEvent.SeekTo(progress))
    }
}
