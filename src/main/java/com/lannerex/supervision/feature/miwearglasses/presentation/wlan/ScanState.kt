/*
 * Three singleton scan phases; a when over the sealed ScanState needs no else branch.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan

import androidx.annotation.Keep

@Keep
sealed class ScanState {
    object IdleState : ScanState()
    object ScanningState : ScanState()
    object CompletedState : ScanState()
}
