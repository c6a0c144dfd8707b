/*
 * Handler object that forwards each call to HomeFragment.navigateToAlivingPage on the held
 * fragment.
 */
package com.lannerex.supervision.feature.home.presentation.home

import android.view.View

class NavigateToAlivingPageClick6(
    private val clickDebounce: View,
    private val fragment: HomeFragment
) {
    /**
     * The Unit argument carries no data; only the call matters.
     */
    suspend operator fun invoke(value: Unit) {
        fragment.navigateToAlivingPage()
    }
}
