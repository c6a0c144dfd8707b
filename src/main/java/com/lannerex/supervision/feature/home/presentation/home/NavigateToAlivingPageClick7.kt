/*
 * Suspend-callable handler whose every invocation asks the held HomeFragment to navigate to the
 * aliving page.
 */
package com.lannerex.supervision.feature.home.presentation.home

import android.view.View

class NavigateToAlivingPageClick7(
    private val clickDebounce: View,
    private val fragment: HomeFragment
) {
    /**
     * The value parameter is Unit, so only the event matters.
     */
    suspend operator fun invoke(value: Unit) {
        fragment.navigateToAlivingPage()
    }
}
