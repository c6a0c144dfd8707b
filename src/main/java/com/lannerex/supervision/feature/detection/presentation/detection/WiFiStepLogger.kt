package com.lannerex.supervision.feature.detection.presentation.detection

import timber.log.Timber

/**
 * Logs the result reported for each WiFi test step.
 */
internal object WiFiStepLogger : (Int, Int) -> Unit {
    /**
     * Only logs, so no test state changes here.
     */
    override fun invoke(step: Int, result: Int) {
        Timber.tag("Detection_Test").d("test--wifi--step=$step--result=$result")
    }
}
