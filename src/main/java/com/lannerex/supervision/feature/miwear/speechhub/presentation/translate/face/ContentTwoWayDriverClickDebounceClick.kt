/*
 * Disables further clicks and sends TranslateAction.Reset2; ContentTwoWayDriverClickDebounceEffect
 * turns clicks back on.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

import androidx.compose.runtime.MutableState

fun ContentTwoWayDriverClickDebounceClick(
    isClickEnabled: MutableState<Boolean>,
    fragment: Face2fTranslateFragment
) {
    isClickEnabled.value = false
    fragment.viewModel.sendEvent(TranslateAction.Reset2)
}
