/*
 * Flips the shared expanded flag on each call, so two calls in a row restore the first value.
 */
package com.lannerex.supervision.feature.alipay.streamDialog.fragment

import androidx.compose.runtime.MutableState

private class TextResponseToggleExpandedLambda(private val isExpandedState: MutableState<Boolean>) : () -> Unit {
    @Override
    override fun invoke() {
        isExpandedState.value = !isExpandedState.value
    }
}
