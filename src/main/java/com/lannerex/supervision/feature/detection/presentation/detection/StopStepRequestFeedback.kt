/*
 * Feedback that only logs the step and result under the Detection_Test tag.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import timber.log.Timber

internal object StopStepRequestFeedback : (Int, Int) -> Unit {
    override fun invoke(step: Int, result: Int) {
        Timber.tag("Detection_Test").d("stop--step=$step--result=$result")
    }
}
