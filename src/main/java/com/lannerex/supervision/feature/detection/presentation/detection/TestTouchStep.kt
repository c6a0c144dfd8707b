package com.lannerex.supervision.feature.detection.presentation.detection

import timber.log.Timber

internal suspend fun DetectionItemsViewModel.testTouchStep(
    step: Int,
    skip: Boolean,
    state: DetectionItemsState
) {
    Timber.tag("Detection_Test")
            .d("test--touch--step=$step--skip=$skip--currentPage=${state.currentPage}")
    // All touch handling, including skipping, is left to sendTouchTest.
    sendTouchTest(state, step, skip)
}
