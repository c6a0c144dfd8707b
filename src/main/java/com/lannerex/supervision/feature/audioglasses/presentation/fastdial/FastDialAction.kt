/*
 * Sealed set of fast-dial actions: update or set the number, with an optional no-op callback, and
 * toggle the keyboard and usability.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.fastdial

import androidx.annotation.Keep

@Keep
sealed class FastDialAction {
    data class UpdateNumber(val num: String) : FastDialAction()
    data class SetNumber(
        val isOriginNumber: Boolean,
        val action: () -> Unit = {}
    ) : FastDialAction()

    data class ShowKeyboard(val showKeyboard: Boolean) : FastDialAction()
    data class CanUse(val isCanUse: Boolean) : FastDialAction()
}
