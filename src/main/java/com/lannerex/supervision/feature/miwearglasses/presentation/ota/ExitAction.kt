/*
 * Wraps the fragment's exit call as a () -> Unit callback bound to one fragment.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

internal class ExitAction(private val fragment: MiWearOTAFragment) : () -> Unit {
    override fun invoke() {
        fragment.exit()
    }
}
