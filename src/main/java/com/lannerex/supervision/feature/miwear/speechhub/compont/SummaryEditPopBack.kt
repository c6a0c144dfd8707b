/*
 * Pops the navigation back stack once and logs whether anything was popped.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.navigation.NavController
import timber.log.Timber

private class SummaryEditPopBack(
    private val navigator: NavController,
) : Function0<kotlin.Unit> {
    override fun invoke() {
        // This is false when the stack had nothing to pop, and no other handling follows.
        val popBackStack = navigator.popBackStack()
        Timber.tag("NavController").d("pop() $popBackStack")
    }

}
