/*
 * Wraps the fragment's back handling as a no-argument callback.
 */
package com.lannerex.supervision.feature.calorie.presentation.home

internal class ContentViewBackAction(
    private val fragment: BaseCalorieHomeFragment,
) : () -> Unit {
    override fun invoke() = fragment.onBackPressedAction()
}
