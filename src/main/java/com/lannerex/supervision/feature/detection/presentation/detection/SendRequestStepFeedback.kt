package com.lannerex.supervision.feature.detection.presentation.detection

/**
 * Shared no-op callback for when a step's result needs no handling.
 */
internal object SendRequestStepFeedback : (Int, Int) -> Unit {
    // Default feedback: the step result is ignored.
    override fun invoke(step: Int, result: Int) {
    }
}
