/*
 * Suspending click action whose invoke has an empty body, so calling it does nothing.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import android.view.View

class EmptyClickAction(private val view: View) {
    suspend operator fun invoke() {}
}
