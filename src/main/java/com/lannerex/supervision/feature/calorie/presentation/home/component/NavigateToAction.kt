/*
 * Wraps the navigate-to callback as a function object that forwards each invocation.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.component

/**
 * Invokes the navigate-to callback
 */
internal class NavigateToAction(
    private val onNavigateTo: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onNavigateTo()
    }
}
