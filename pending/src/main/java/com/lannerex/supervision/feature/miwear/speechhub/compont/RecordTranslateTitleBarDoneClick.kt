/*
 * Click handler that disables further title-bar clicks in the shared state and then runs the done
 * callback; a delay helper turns them back on.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.MutableState

internal class RecordTranslateTitleBarDoneClick(
    private val state: MutableState<Boolean>,
    private val onDone: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        RecordTranslateTitleBarClickDebounce.setClickEnabled(state, false)
        onDone()
    }
}
