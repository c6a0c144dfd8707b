/*
 * Asks the view model for the left touch check and writes a status string into Compose state owned
 * by the caller.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import androidx.compose.runtime.MutableState
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources

internal suspend fun AfterSaleTestTouchFragment.checkLeftTouchResult(
    leftText: MutableState<String>,
    leftDoneVisible: MutableState<Boolean>
) {
    val status = viewModel.checkLeftTouch()
    // On failure leftText keeps whatever value it already had.
    if (status.succeeded) {
        // 左耳触摸结果
        val leftStatusText = if (status.leftFine) {
            getString(AudioGlassesResources.StringIds.afterSaleTouchStatusNormal)
        } else {
            getString(AudioGlassesResources.StringIds.afterSaleTouchStatusAbnormal)
        }
        leftText.value = leftStatusText
    }
    // Runs whether or not the check succeeded, so the done control is always hidden afterwards.
    leftDoneVisible.value = false
}
