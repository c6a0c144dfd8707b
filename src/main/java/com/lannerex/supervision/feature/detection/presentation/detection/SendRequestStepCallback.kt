/*
 * Binds step so a one-argument result callback calls feedback(step, result) for that step.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

internal class SendRequestStepCallback(
    private val feedback: (Int, Int) -> Unit,
    private val step: Int
) : (Int) -> Unit {
    override fun invoke(result: Int) {
        feedback(step, result)
    }
}
