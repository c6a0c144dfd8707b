/*
 * Logs the requested flag and writes it as the value of the flow that getCheckPassedFlow returns.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import timber.log.Timber

internal class SwitchReTestStateBlock(
    private val reTest: Boolean,
    private val model: DetectionItemsViewModel
) {
    suspend operator fun invoke() {
        Timber.tag("Detection_Test").d("switchReTestState--reTest=$reTest")
        model.getCheckPassedFlow().value = reTest
    }
}
