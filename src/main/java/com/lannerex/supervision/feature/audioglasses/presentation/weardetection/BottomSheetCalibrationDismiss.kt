/*
 * Wraps an optional dismiss callback; invoking it does nothing if none was given.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.weardetection

internal class BottomSheetCalibrationDismiss(private val onDismiss: (() -> Unit)?) :
    () -> Unit {

    override fun invoke() {
        onDismiss?.invoke()
    }
}
