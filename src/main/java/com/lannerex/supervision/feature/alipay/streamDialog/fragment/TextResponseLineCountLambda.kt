/*
 * Checks a finished text layout and, for items that are not streaming, sets supportActionState to
 * true only when the text wraps to at least four lines.
 */
package com.lannerex.supervision.feature.alipay.streamDialog.fragment

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

private class TextResponseLineCountLambda(
    private val isStreamItem: Boolean,
    private val supportActionState: MutableState<Boolean>,
) : (TextLayoutResult) -> Unit {
    @Override
    override fun invoke(textLayoutResult: TextLayoutResult) {
        // Streaming items leave the action state untouched
        if (!isStreamItem) {
            // For example, a three-line layout sets false and a five-line one sets true.
            supportActionState.value = textLayoutResult.lineCount >= 4
        }
    }
}
